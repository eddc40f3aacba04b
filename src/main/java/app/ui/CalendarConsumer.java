package app.ui;

import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

/**
 * Hands each Calendar element to DateSummaryFragment.aggregate, together with the captured items
 * and result lists. Any element that is not a Calendar fails the cast.
 */
public final class CalendarConsumer implements Consumer {
    public final List items;
    public final List result;

    public CalendarConsumer(List items, List result) {
        this.items = items;
        this.result = result;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        DateSummaryFragment.aggregate(this.items, this.result, (Calendar) obj);
    }

    @Override // java.util.function.Consumer
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
