// Stand-in for com.anychart.APIlib (AnyChart Android, not served here): remembers the active chart view.
package com.anychart;

public class APIlib {

    private static final APIlib INSTANCE = new APIlib();

    private AnyChartView activeAnyChartView;

    private APIlib() {
    }

    public static APIlib getInstance() {
        return INSTANCE;
    }

    public void setActiveAnyChartView(AnyChartView anyChartView) {
        activeAnyChartView = anyChartView;
    }
}
