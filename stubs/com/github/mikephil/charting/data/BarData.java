// Stand-in for com.github.mikephil.charting.data.BarData (MPAndroidChart, not served here): keeps its data sets;
// getDataSets lets a test read them.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {

    private final List<BarDataSet> dataSets;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public void setBarWidth(float mBarWidth) {
    }
}
