// Stand-in for com.github.mikephil.charting.formatter.IndexAxisValueFormatter (MPAndroidChart, not served here):
// nothing draws the axis, so the labels are not kept.
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter extends ValueFormatter {

    /**
     * The labels are dropped, so values format as plain numbers and not as the labels
     * MPAndroidChart would give.
     */
    public IndexAxisValueFormatter(String[] values) {
    }
}
