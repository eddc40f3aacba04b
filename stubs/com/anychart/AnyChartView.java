// Stand-in for com.anychart.AnyChartView (AnyChart Android, not served here): a plain view that keeps the chart it is
// given and draws nothing of it; getChart lets a test read it.
package com.anychart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.anychart.core.Chart;

public class AnyChartView extends FrameLayout {

    private Chart chart;
    private View progressBar;

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view shown while the chart loads; the stand-in loads at once, so setChart hides it. */
    public void setProgressBar(View progressBar) {
        this.progressBar = progressBar;
    }

    public void setBackgroundColor(String color) {
        try {
            // Color.parseColor takes only #RRGGBB, #AARRGGBB and a few colour names, so a colour
            // AnyChart would take in another CSS form, such as rgb(), is dropped here.
            setBackgroundColor(Color.parseColor(color));
        } catch (RuntimeException notAColor) {
            // not a colour: the view stays as it was
        }
    }

    public void setChart(Chart chart) {
        this.chart = chart;
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    /** Stand-in only (not in AnyChart): the chart last set, for tests. */
    public Chart getChart() {
        return chart;
    }
}
