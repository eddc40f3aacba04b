package app.ui;

import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

/**
 * Hands each Calendar element to DateSummaryFragment.aggregate, together with the captured result
 * and items lists. Any element that is not a Calendar fails the cast.
 */
public final class CalendarConsumer implements Consumer {
    public final List result;
    public final List items;

    public CalendarConsumer(List list, List items) {
        this.result = list;
        this.items = items;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        DateSummaryFragment.aggregate(this.result, this.items, (Calendar) obj);
    }

    @Override // java.util.function.Consumer
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
