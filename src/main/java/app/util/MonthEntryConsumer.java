/*
 * A Consumer for forEach over calendars: every call adds one month entry to the same list held in
 * items, so the list fills in the order the calendars arrive.
 */
package app.util;

import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

/**
 * Passes each calendar to AppUtils.addMonthEntry, using the raw list given at construction.
 */
public final class MonthEntryConsumer implements Consumer<Calendar> {

    public final List items;

    public MonthEntryConsumer(List items) {
        this.items = items;
    }

    @Override
    public final void accept(Calendar calendar) {
        AppUtils.addMonthEntry(items, calendar);
    }
}
