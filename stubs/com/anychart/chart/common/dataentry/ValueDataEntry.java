// Stand-in for com.anychart.chart.common.dataentry.ValueDataEntry (AnyChart Android, not served here): a point
// with a name ("x") and a value ("value").
package com.anychart.chart.common.dataentry;

public class ValueDataEntry extends DataEntry {

    public ValueDataEntry(String x, Number value) {
        setValue("x", x);
        setValue("value", value);
    }
}
