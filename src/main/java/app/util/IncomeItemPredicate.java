/*
 * Raw predicate adapting AppUtils.isIncome; each element is cast to Item, so a non-Item throws
 * ClassCastException.
 */
package app.util;

import com.zalrolix.mywallet.model.Item;

import java.util.function.Predicate;

/**
 * Keeps items for which AppUtils.isIncome is true. and, negate and or use the defaults in
 * Predicate.
 */
public final class IncomeItemPredicate implements Predicate {
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    /**
     * The default or evaluates the other predicate only when this one is false; negate inverts
     * test.
     */
    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object item) {
        return AppUtils.isIncome((Item) item);
    }
}
