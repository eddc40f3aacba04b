/*
 * Decides whether a group is kept, through AddPasswordFragment.isMatchingGroup and the fragment
 * captured at construction. The combinators are left to the interface defaults.
 */
package app.ui;

import com.zalrolix.mywallet.model.GroupItem;

import java.util.function.Predicate;

public final class PasswordCategoryPredicate implements Predicate {
    /**
     * Final, so every test call passes the same fragment to the static check.
     */
    public final AddPasswordFragment fragment;

    public PasswordCategoryPredicate(AddPasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * and, negate and or forward to the Predicate defaults.
     */
    @Override
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override
    public Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    /**
     * The argument is cast to GroupItem, so any other type throws ClassCastException.
     */
    @Override
    public final boolean test(Object o) {
        return AddPasswordFragment.isMatchingGroup(this.fragment, (GroupItem) o);
    }
}
