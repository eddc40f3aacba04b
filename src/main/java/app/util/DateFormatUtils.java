/*
 * Turns Dates into strings and back. It uses shared formatters with fixed numeric patterns in the
 * US locale, plus locale-dependent forms that spell out months or follow the JVM default locale.
 * The day-month-year pattern is the round trip: normalizeDate formats a date with it and parses it
 * back, which drops the time of day. Most failures return a fallback value instead of throwing.
 */
package app.util;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public abstract class DateFormatUtils {
    static String TAG = "DateFormatUtils";

    private static final SimpleDateFormat fullDateFormat = new SimpleDateFormat("dd-MM-yyyy", AppUtils.getUsLocale());
    private static final SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd-MM", AppUtils.getUsLocale());
    private static final SimpleDateFormat dayFormat = new SimpleDateFormat("dd", AppUtils.getUsLocale());
    private static final SimpleDateFormat monthFormat = new SimpleDateFormat("MM", AppUtils.getUsLocale());
    /**
     * Four-digit year then two-digit month, so these strings sort in date order.
     */
    private static final SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyyMM", AppUtils.getUsLocale());
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", AppUtils.getUsLocale());

    public static String formatDateTime(Date date) {
        Date displayDate = date != null ? date : new Date();
        // Built per call from the JVM default locale, which LocaleUtils.setLocale can change.
        DateFormat f = SimpleDateFormat.getDateTimeInstance();
        return f.format(displayDate);
    }

    public static String formatMonthYear(Date date, Locale locale) {
        // A new formatter is made per call, so month names follow the locale passed in.
        SimpleDateFormat f = new SimpleDateFormat("MMMM, yyyy", locale);

        return f.format(date);
    }

    public static String formatYearMonth(Date date) {
        return yearMonthFormat.format(date);
    }

    public static String formatDayMonthYear(Date date, Locale locale) {
        SimpleDateFormat f = new SimpleDateFormat("dd MMMM, yyyy", locale);

        return f.format(date);
    }

    public static Date toDate(CalendarDay d) {
        return d.getDate();
    }

    /**
     * @return String value of a date
     */
    public static String formatDate(Date date) {
        return fullDateFormat.format(date);
    }

    public static Date parseDate(String s) {
        try {
            return fullDateFormat.parse(s);
        } catch (ParseException e) {
            // An unparseable string yields the current time, whereas parseDateOrNull returns null
            // for the same input.
            return new Date();
        }
    }

    public static String formatLocalDate(Date d) {
        try {
            // A null pattern falls back to the long date style of the default locale; otherwise
            // the pattern is applied with US locale symbols.
            String datePattern = AppUtils.getDatePattern();
            if (datePattern == null) {
                return DateFormat.getDateInstance(DateFormat.LONG).format(d);
            }
            SimpleDateFormat f = new SimpleDateFormat(datePattern, AppUtils.getUsLocale());

            return f.format(d);
        } catch (Exception e) {
            Log.e(DateFormatUtils.TAG, e.toString());
            return "error!";
        }
    }

    public static String formatDateOrNow(Date date) {
        Date displayDate = date != null ? date : new Date();
        return fullDateFormat.format(displayDate);
    }

    public static String formatMediumDate(Date d) {
        try {
            return DateFormat.getDateInstance(DateFormat.MEDIUM).format(d);
        } catch (Exception e) {
            Log.e(DateFormatUtils.TAG, e.toString());
            return "error!";
        }
    }

    public static String formatDayOfMonth(Date date) {
        return dayFormat.format(date);
    }

    public static String formatTime(Calendar hm) {
        // HH is the 24-hour hour, 00 to 23.
        return timeFormat.format(hm.getTime());
    }

    public static Date normalizeDate(Date date) {
        // A null date becomes today; the result is midnight of that day in the formatter's time
        // zone, or null if parsing fails.
        return parseDateOrNull(formatDateOrNow(date));
    }

    public static Date parseDateOrNull(String date) {
        try {
            return fullDateFormat.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
