// Stand-in for com.anychart.core.ui.ChartCredits (AnyChart Android, not served here); nothing draws them.
package com.anychart.core.ui;

public class ChartCredits {

    public void enabled(Boolean enabled) {
    }
}
