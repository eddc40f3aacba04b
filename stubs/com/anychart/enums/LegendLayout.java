// Stand-in for com.anychart.enums.LegendLayout (AnyChart Android, not served here).
package com.anychart.enums;

public enum LegendLayout {
    HORIZONTAL
}
