/*
 * Tests each group against the AddNoteFragment it was built with, leaving the combinators to the
 * interface defaults.
 */
package app.ui;

import com.zalrolix.mywallet.model.GroupItem;

import java.util.function.Predicate;

/**
 * Delegates to AddNoteFragment.isNoteCategory with the fragment given at construction. Inputs must
 * be GroupItem, or the cast throws ClassCastException.
 */
public final class NoteCategoryPredicate implements Predicate {
    /**
     * Passed as the first argument of the static check on every test call.
     */
    public final AddNoteFragment owner;
    public NoteCategoryPredicate(AddNoteFragment owner) {
        this.owner =
                owner;
    }

    /**
     * The default and evaluates the other predicate only when this one is true; negate inverts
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
    public final boolean test(Object groupItem) {
        return AddNoteFragment.isNoteCategory(this.owner,(GroupItem) groupItem);
    }
}
