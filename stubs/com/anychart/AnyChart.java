// Stand-in for com.anychart.AnyChart (AnyChart Android, not served here): makes charts.
package com.anychart;

import com.anychart.charts.Pie;

public class AnyChart {

    private AnyChart() {
    }

    public static Pie pie() {
        return new Pie();
    }
}
