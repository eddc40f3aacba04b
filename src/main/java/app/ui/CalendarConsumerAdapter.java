/*
 * A raw Consumer that passes each Calendar to DateSummaryFragment.reloadDayFrom for its target;
 * any other argument type throws ClassCastException.
 */
package app.ui;

import java.util.Calendar;
import java.util.function.Consumer;

public final class CalendarConsumerAdapter implements Consumer {
    public final DateSummaryFragment target;

    public CalendarConsumerAdapter(DateSummaryFragment target) {
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        DateSummaryFragment.reloadDayFrom(target, (Calendar) object);
    }
}
