// Stand-in for com.anychart.chart.common.dataentry.DataEntry (AnyChart Android, not served here): one data point,
// values by key.
package com.anychart.chart.common.dataentry;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataEntry {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    /** For tests: the value under a key ("x" and "value" for ValueDataEntry). */
    public Object getValue(String key) {
        return values.get(key);
    }
}
