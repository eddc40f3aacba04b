// Stand-in for com.anychart.core.ui.Title (AnyChart Android, not served here); nothing draws it.
package com.anychart.core.ui;

public class Title {

    public void enabled(Boolean enabled) {
    }

    public Title text(String text) {
        return this;
    }

    public void padding(Number value1, Number value2, Number value3, Number value4) {
    }
}
