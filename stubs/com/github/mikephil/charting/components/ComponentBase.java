// Stand-in for com.github.mikephil.charting.components.ComponentBase (MPAndroidChart, not served here): nothing
// draws, so its settings are not kept.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
    }

    public void setTextColor(int color) {
    }

    public void setTextSize(float size) {
    }
}
