/*
 * Predicate that tests an object as a GroupItem and returns true for exactly zero amounts, through
 * BalanceDialog.isZeroAmount; BalanceDialog's removeIf uses it.
 */
package app.dialog;

import com.zalrolix.mywallet.model.GroupItem;

import java.util.function.Predicate;

public final class ZeroBalanceFilter implements Predicate {
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return BalanceDialog.isZeroAmount((GroupItem) obj);
    }
}
