/*
 * Stateless predicate with no fields, so one instance can be shared by any number of filters.
 */
package app.ui;

import com.zalrolix.mywallet.model.Item;

import java.util.function.Predicate;

/**
 * Adapts SearchFragment.isExpenseItem to a raw Predicate. Non-Item elements throw
 * ClassCastException.
 */
public final class SearchExpensePredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return SearchFragment.isExpenseItem((Item) obj);
    }
}
