// Stand-in for com.anychart.APIlib (AnyChart Android, not served here): the stand-in's views need no active view,
// so none is kept.
package com.anychart;

public class APIlib {

    private static final APIlib INSTANCE = new APIlib();

    private APIlib() {
    }

    public static APIlib getInstance() {
        return INSTANCE;
    }

    public void setActiveAnyChartView(AnyChartView anyChartView) {
    }
}
