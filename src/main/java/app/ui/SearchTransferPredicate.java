/*
 * Keeps transfer items as SearchFragment.isTransferItem decides; it holds no fields, so any
 * instance behaves like any other.
 */
package app.ui;

import com.zalrolix.mywallet.model.Item;

import java.util.function.Predicate;

/**
 * Adapts SearchFragment.isTransferItem to a raw Predicate. Non-Item elements throw
 * ClassCastException.
 */
public final class SearchTransferPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return SearchFragment.isTransferItem((Item) obj);
    }
}
