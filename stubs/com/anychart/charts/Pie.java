// Stand-in for com.anychart.charts.Pie (AnyChart Android, not served here): keeps its data and hands out its parts;
// the stand-in getter getData lets a test read the data. Title and background are not kept.
package com.anychart.charts;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.core.Chart;
import com.anychart.core.ui.ChartCredits;
import com.anychart.core.ui.CircularLabelsFactory;
import com.anychart.core.ui.Legend;

import java.util.ArrayList;
import java.util.List;

public class Pie extends Chart {

    private final List<DataEntry> data = new ArrayList<>();
    private final ChartCredits credits = new ChartCredits();
    private final CircularLabelsFactory labels = new CircularLabelsFactory();
    private final Legend legend = new Legend();

    public void data(List<DataEntry> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    public void title(String settings) {
    }

    public void background(String settings) {
    }

    public ChartCredits credits() {
        return credits;
    }

    public CircularLabelsFactory labels() {
        return labels;
    }

    public Legend legend() {
        return legend;
    }

    /** Stand-in only (not in AnyChart): the data last set, for tests. */
    public List<DataEntry> getData() {
        return data;
    }
}
