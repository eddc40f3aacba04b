package app.ui;

import com.zalrolix.mywallet.model.Item;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Accepts only Item inputs, whose isAutoType() result is returned. Any other type throws
 * ClassCastException.
 */
public final class AutoTypeFilter implements Predicate {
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
    public final boolean test(Object object) {
        return ((Item) object).isAutoType();
    }
}
