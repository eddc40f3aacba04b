/*
 * A text field that also holds a Calendar for the date or time it shows. The setters replace the
 * stored calendar and the getters read it; getTime and getCalendarWithoutNull use the current
 * moment when nothing is stored.
 */
package com.zalrolix.mywallet.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Calendar;
import java.util.Date;

/**
 * A date or time field that keeps the picked moment. The calendar stays null until a date or
 * time is set, and callers read that as "nothing picked".
 */
public class CustomEditText extends AppCompatEditText {
    private Calendar calendar;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(Date date) {
        // Builds a new Calendar on each call, so a calendar handed out earlier by getCalendar
        // keeps its old moment. A null date throws NullPointerException in setTime.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        calendar = cal;
    }

    /**
     * The picked moment, or now when nothing is set.
     */
    public Date getTime() {
        return calendar != null ? calendar.getTime() : new Date();
    }

    public Calendar getCalendar() {
        // Returns the stored object itself, so changing it changes the field's moment;
        // setCalendar(null) returns the field to "nothing picked".
        return calendar;
    }

    /**
     * The field's own calendar, or a new one set to now; the new one is not kept.
     */
    public Calendar getCalendarWithoutNull() {
        return calendar != null ? calendar : Calendar.getInstance();
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }
}
