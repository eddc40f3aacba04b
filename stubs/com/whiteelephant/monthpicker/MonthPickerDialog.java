// Stand-in for com.whiteelephant.monthpicker.MonthPickerDialog (monthandyearpicker, not served here): a small dialog
// with a month wheel (tag "month", 0-11) and a year wheel (tag "year", between the builder's min and max year); OK
// hands the chosen month and year to the OnDateSetListener, Cancel hands nothing.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;

public class MonthPickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    private MonthPickerDialog(Builder builder) {
        super(builder.context);
        Context context = builder.context;

        NumberPicker monthPicker = new NumberPicker(context);
        monthPicker.setTag("month");
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
        // An out-of-range month is pulled into 0-11 here, so 14 shows as 11 and -2 as 0; the
        // library's setActivatedMonth throws an IllegalArgumentException for such a month instead.
        monthPicker.setValue(Math.max(0, Math.min(11, builder.activatedMonth)));
        monthPicker.setVisibility(builder.yearOnly ? View.GONE : View.VISIBLE);

        NumberPicker yearPicker = new NumberPicker(context);
        yearPicker.setTag("year");
        yearPicker.setMinValue(builder.minYear);
        yearPicker.setMaxValue(Math.max(builder.minYear, builder.maxYear));
        yearPicker.setValue(builder.activatedYear);
        yearPicker.setWrapSelectorWheel(false);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER);
        box.addView(monthPicker);
        box.addView(yearPicker);

        if (builder.title != null) setTitle(builder.title);
        setView(box);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), (dialog, which) ->
                builder.listener.onDateSet(monthPicker.getValue(), yearPicker.getValue()));
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (dialog, which) -> dialog.cancel());
    }

    public static class Builder {

        private final Context context;
        private final OnDateSetListener listener;
        private int activatedMonth;
        private int activatedYear;
        private int minYear = 1;
        private int maxYear = 9999;
        private String title;
        private boolean yearOnly;

        public Builder(Context context, OnDateSetListener onDateSetListener, int year, int month) {
            this.context = context;
            this.listener = onDateSetListener;
            this.activatedYear = year;
            this.activatedMonth = month;
        }

        /**
         * Any value is accepted and only clamped when the dialog is built, unlike the library's
         * builder, which rejects a month outside 0-11.
         */
        public Builder setActivatedMonth(int activatedMonth) {
            this.activatedMonth = activatedMonth;
            return this;
        }

        public Builder setActivatedYear(int activatedYear) {
            this.activatedYear = activatedYear;
            return this;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** Only the year wheel shows; the activated month is handed back unchanged. */
        public Builder showYearOnly() {
            this.yearOnly = true;
            return this;
        }

        public MonthPickerDialog build() {
            return new MonthPickerDialog(this);
        }
    }
}
