// Stand-in for com.anychart.core.ui.Title (AnyChart Android, not served here).
package com.anychart.core.ui;

public class Title {

    private Boolean enabled;
    private String text;
    private Number[] padding;

    public void enabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Title text(String text) {
        this.text = text;
        return this;
    }

    public void padding(Number value1, Number value2, Number value3, Number value4) {
        padding = new Number[]{value1, value2, value3, value4};
    }
}
