/*
 * Adapts DateSummaryFragment.isIncomeEntry to a raw Predicate, leaving the three combinators to
 * the interface defaults.
 */
package app.ui;

import com.zalrolix.mywallet.model.Item;

import java.util.function.Predicate;

/**
 * Stateless filter that returns true when DateSummaryFragment.isIncomeEntry accepts the item. Any
 * element that is not an Item fails the cast.
 */
public final class IncomeItemPredicate implements Predicate {
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return DateSummaryFragment.isIncomeEntry((Item) obj);
    }

    /**
     * The defaults short-circuit: and skips the other predicate when this one is false, or skips
     * it when this one is true. Both reject a null argument.
     */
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
