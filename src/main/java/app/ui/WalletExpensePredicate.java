/*
 * Wraps WalletManageFragment.filterExpense as a raw Predicate; each object is cast to Item, and
 * any other type throws ClassCastException.
 */
package app.ui;

import com.zalrolix.mywallet.model.Item;

import java.util.function.Predicate;

public final class WalletExpensePredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return WalletManageFragment.filterExpense((Item) obj);
    }
}
