// Stand-in for com.anychart.core.ui.Legend (AnyChart Android, not served here); nothing draws it.
package com.anychart.core.ui;

import com.anychart.enums.Align;
import com.anychart.enums.LegendLayout;

public class Legend {

    private final Title title = new Title();

    public Title title() {
        return title;
    }

    public Legend position(String position) {
        return this;
    }

    public Legend itemsLayout(LegendLayout itemsLayout) {
        return this;
    }

    public void align(Align align) {
    }
}
