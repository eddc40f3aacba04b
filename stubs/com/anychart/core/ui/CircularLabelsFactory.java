// Stand-in for com.anychart.core.ui.CircularLabelsFactory (AnyChart Android, not served here): a pie's labels;
// nothing draws them.
package com.anychart.core.ui;

public class CircularLabelsFactory {

    public void position(String position) {
    }
}
