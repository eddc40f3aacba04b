/*
 * Wraps DateSummaryFragment.matchesDay as a raw Predicate, using the Calendar given at
 * construction. Each tested element is cast to Item, so any element that is not an Item fails the
 * cast. and, negate and or only call the interface defaults.
 */
package app.ui;

import com.zalrolix.mywallet.model.Item;

import java.util.Calendar;
import java.util.function.Predicate;

public final class CalendarItemPredicate implements Predicate {
    public final Calendar calendar;

    public CalendarItemPredicate(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return DateSummaryFragment.matchesDay(this.calendar, (Item) obj);
    }

    @Override // java.util.function.Predicate
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override // java.util.function.Predicate
    public Predicate negate() {
        return Predicate.super.negate();
    }

    @Override // java.util.function.Predicate
    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }
}
