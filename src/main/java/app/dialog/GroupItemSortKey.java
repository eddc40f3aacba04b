/*
 * Maps a GroupItem to its getMoneyValue as a boxed Double, ready to use as a comparator key.
 */
package app.dialog;

import com.zalrolix.mywallet.model.GroupItem;

import java.util.function.Function;

/**
 * Sort key for BalanceDialog's per-source grid: the group's balance, so the grid runs from the
 * lowest balance to the highest.
 */
public final class GroupItemSortKey implements Function<GroupItem, Double> {
    @Override
    public Double apply(GroupItem item) {
        return item.getMoneyValue();
    }
}
