package app.util;

import com.github.mikephil.charting.formatter.ValueFormatter;

// Labels only positive values; everything else shows as empty.
public class AxisLabelFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        // Zero and negative values both get an empty label.
        if (value > 0)
            return AppUtils.formatNumber(value);

        return "";
    }

}
