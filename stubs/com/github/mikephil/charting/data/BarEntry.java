// Stand-in for com.github.mikephil.charting.data.BarEntry (MPAndroidChart, not served here): one bar; its y is
// kept, the x (its place) is not read.
package com.github.mikephil.charting.data;

public class BarEntry {

    private final float y;

    public BarEntry(float x, float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
