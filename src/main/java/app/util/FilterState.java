/*
 * Holds one app-wide calendar and FilterObject and pushes both to a single listener whenever
 * either changes; a new listener is called at once with the current state.
 */
package app.util;

import com.zalrolix.mywallet.model.FilterObject;

import java.util.Calendar;

public abstract class FilterState {
    private static Calendar calendar = Calendar.getInstance(LocaleUtils.getLocale());
    private static FilterObject filter = new FilterObject();
    private static FilterListener listener;

    public interface FilterListener {
        void onFilterChanged(Calendar calendar, FilterObject filter);
    }

    public static void setListener(FilterListener listener) {
        FilterState.listener = listener;
        // calendar starts non-null and setCalendar ignores null, so the listener is always called
        // here, and a null listener throws.
        if (calendar != null) {
            listener.onFilterChanged(calendar, filter);
        }
    }

    public static void resetFilter() {
        // The listener is not told; it sees the new filter on the next setCalendar or setFilter.
        filter = new FilterObject();
    }

    public static void setCalendar(Calendar calendar) {
        if (calendar != null) {
            FilterState.calendar = calendar;
            if (FilterState.listener != null) {
                FilterState.listener.onFilterChanged(calendar, filter);
            }
        }
    }

    public static void setFilter(FilterObject newFilter) {
        filter = newFilter;
        if (listener != null) {
            listener.onFilterChanged(calendar, filter);
        }
    }

}
