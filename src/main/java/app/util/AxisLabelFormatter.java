package app.util;

import f4.d_2;

// Labels only positive values; everything else shows as empty.
public class AxisLabelFormatter extends d_2 {
    @Override
    public String d(float value) {
        // Zero and negative values both get an empty label.
        if (value > 0)
            return AppUtils.formatNumber(value);

        return "";
    }

}
