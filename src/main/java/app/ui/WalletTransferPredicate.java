/*
 * Stateless predicate with no fields, so one instance can serve any filter over items.
 */
package app.ui;

import com.zalrolix.mywallet.model.Item;

import java.util.function.Predicate;

/**
 * Adapts WalletManageFragment.filterTransfer to a raw Predicate. Non-Item elements throw
 * ClassCastException.
 */
public final class WalletTransferPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return WalletManageFragment.filterTransfer((Item) obj);
    }
}
