// Stand-in for com.anychart.enums.Align (AnyChart Android, not served here).
package com.anychart.enums;

public enum Align {
    CENTER
}
