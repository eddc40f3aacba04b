// Stand-in for com.anychart.core.Chart (AnyChart Android, not served here): the base of charts.
package com.anychart.core;

public abstract class Chart {
}
