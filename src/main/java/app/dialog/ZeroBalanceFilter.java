package app.dialog;

import com.zalrolix.mywallet.model.GroupItem;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class ZeroBalanceFilter implements Predicate {
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Any element that is not a GroupItem throws ClassCastException. A true result removes the
        // group in BalanceDialog.
        return BalanceDialog.isZeroAmount((GroupItem) obj);
    }
}
