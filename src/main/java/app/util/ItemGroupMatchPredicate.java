package app.util;

import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Item;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Keeps Items that AppUtils.isFromGroup reports as belonging to the captured group. Input that is
 * not an Item throws ClassCastException.
 */
public final class ItemGroupMatchPredicate implements Predicate {
    public final GroupItem group;

    public ItemGroupMatchPredicate(GroupItem groupItem) {
        this.group = groupItem;
    }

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
        return AppUtils.isFromGroup(this.group, (Item) obj);
    }
}
