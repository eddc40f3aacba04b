/*
 * Holds an app-wide selected date and a today Calendar, plus helpers that split dates into fields
 * or list the days of a month and the months of a year. setSelectedDate stores the date at
 * midnight and also moves today to it, so getCurrentMonth and getCurrentYear report the selected
 * date's month and year, not the clock's. setSelectedDateString changes only the selected date.
 */
package app.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public abstract class SelectedDate {
    private static final Calendar today;
    private static Date selectedDate;

    static {
        today = Calendar.getInstance(LocaleUtils.getLocale());

        // Normalized to midnight, the same form setSelectedDate stores.
        selectedDate = DateFormatUtils.normalizeDate(new Date());
    }

    public static CalendarDay currentDateFilter() {
        return CalendarDay.from(getSelectedDate());
    }

    public static Date getSelectedDate() {
        // When the field is null it becomes the current time, without the time of day being
        // cleared.
        if (selectedDate == null) {
            selectedDate = new Date();
        }
        return selectedDate;
    }

    public static List getDaysOfMonth(Date date) {
        List days = new ArrayList();
        Calendar cal = Calendar.getInstance(LocaleUtils.getLocale());
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int month = cal.get(Calendar.MONTH);

        // Steps one day until the month changes, so a 30-day month gives 30 Calendars; each keeps
        // the time of day of the input date.
        for (; month == cal.get(Calendar.MONTH); cal.add(Calendar.DATE, 1)) {
            days.add((Calendar) cal.clone());
        }
        return days;
    }

    public static String getSelectedDateString() {
        return DateFormatUtils.formatDateOrNow(selectedDate);
    }

    public static int getDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance(LocaleUtils.getLocale());
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getHourOfDay(Date date) {
        Calendar calendar = Calendar.getInstance(LocaleUtils.getLocale());
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinuteOfHour(Date date) {
        Calendar calendar = Calendar.getInstance(LocaleUtils.getLocale());
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE);
    }

    public static int getCurrentMonth() {
        return today.get(Calendar.MONTH);
    }

    public static int getMonthOf(Date date) {
        Calendar calendar = Calendar.getInstance(LocaleUtils.getLocale());
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH);
    }

    public static List getMonthsOfYear(Date date) {
        List months = new ArrayList();
        Calendar cal = Calendar.getInstance(LocaleUtils.getLocale());
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, 0);
        int month = 0;
        // Twelve Calendars, January through December of the date's year, each on day 1 with the
        // input's time of day.
        for (; month <= 11; cal.add(Calendar.MONTH, 1)) {
            months.add((Calendar) cal.clone());
            month++;
        }
        return months;
    }

    public static int getCurrentYear() {
        return today.get(Calendar.YEAR);
    }

    public static int getYearOf(Date date) {
        Calendar calendar = Calendar.getInstance(LocaleUtils.getLocale());
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    public static void setSelectedDateString(String date) {
        Date newSelectedDate = DateFormatUtils.parseDateOrNull(date);
        // An unparseable string leaves the selection unchanged.
        if (newSelectedDate != null)
            selectedDate = newSelectedDate;
    }

    public static void setSelectedDate(Date date) {
        date = DateFormatUtils.normalizeDate(date);
        // normalizeDate returns null when parsing fails; then neither field changes.
        if (date != null) {
            selectedDate = date;
            today.setTime(selectedDate);
        }
    }

}
