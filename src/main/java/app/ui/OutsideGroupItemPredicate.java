/*
 * Tests each item against the SearchFragment captured at construction, leaving the combinators to
 * the interface defaults.
 */
package app.ui;

import com.zalrolix.mywallet.model.Item;

import java.util.function.Predicate;

/**
 * Delegates to SearchFragment.isOutsideGroupOf with the fragment given at construction. Inputs
 * must be Item, or the cast throws ClassCastException.
 */
public final class OutsideGroupItemPredicate implements Predicate {
    /**
     * Held for the predicate's lifetime, so the fragment stays reachable while the predicate is in
     * use.
     */
    public final SearchFragment fragment;
    public OutsideGroupItemPredicate(SearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The default or evaluates the other predicate only when this one is false; negate inverts
     * test.
     */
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
    public final boolean test(Object item) {
        return SearchFragment.isOutsideGroupOf(
                this.fragment,
                (Item) item
        );
    }
}
