// Stand-in for com.anychart.core.ui.CircularLabelsFactory (AnyChart Android, not served here): a pie's labels.
package com.anychart.core.ui;

public class CircularLabelsFactory {

    private String position;

    public void position(String position) {
        this.position = position;
    }
}
