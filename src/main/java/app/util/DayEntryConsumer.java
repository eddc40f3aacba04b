/*
 * Consumer over Calendar values. The list is held by reference, so every call passes the caller's
 * same list to AppUtils.addDayEntry.
 */
package app.util;

import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

/**
 * Passes each calendar to AppUtils.addDayEntry, using the raw list given at construction.
 */
public final class DayEntryConsumer implements Consumer<Calendar> {

    public final List items;

    public DayEntryConsumer(List items) {
        this.items = items;
    }

    @Override
    public final void accept(Calendar calendar) {
        AppUtils.addDayEntry(items, calendar);
    }
}
