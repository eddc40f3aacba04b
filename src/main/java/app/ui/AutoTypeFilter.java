/*
 * Predicate that keeps an item only when its isAutoType is true. test casts its argument to Item,
 * so any other type throws ClassCastException. and, negate and or only delegate to the interface
 * defaults.
 */
package app.ui;

import com.zalrolix.mywallet.model.Item;

import java.util.function.Predicate;

public final class AutoTypeFilter implements Predicate {
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object object) {
        return ((Item) object).isAutoType();
    }
}
