// Stand-in for com.anychart.core.ui.Legend (AnyChart Android, not served here).
package com.anychart.core.ui;

import com.anychart.enums.Align;
import com.anychart.enums.LegendLayout;

public class Legend {

    private final Title title = new Title();
    private String position;
    private LegendLayout itemsLayout;
    private Align align;

    public Title title() {
        return title;
    }

    public Legend position(String position) {
        this.position = position;
        return this;
    }

    public Legend itemsLayout(LegendLayout itemsLayout) {
        this.itemsLayout = itemsLayout;
        return this;
    }

    public void align(Align align) {
        this.align = align;
    }
}
