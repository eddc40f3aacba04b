// Stand-in for com.anychart.core.ui.ChartCredits (AnyChart Android, not served here).
package com.anychart.core.ui;

public class ChartCredits {

    private Boolean enabled;

    public void enabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
