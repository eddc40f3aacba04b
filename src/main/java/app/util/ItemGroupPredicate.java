package app.util;

import com.zalrolix.mywallet.model.Item;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Keeps items for which AppUtils.isTransferItem is true. and, negate and or use the defaults in
 * Predicate$_CC.
 */
public final class ItemGroupPredicate implements Predicate {
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        return AppUtils.isTransferItem((Item) obj);
    }
}
