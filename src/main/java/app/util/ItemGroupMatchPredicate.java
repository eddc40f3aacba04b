package app.util;

import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Item;

import java.util.function.Predicate;

/**
 * Keeps Items that AppUtils.matchesSourceTypeOf reports as belonging to the captured group. Input that is
 * not an Item throws ClassCastException.
 */
public final class ItemGroupMatchPredicate implements Predicate {
    public final GroupItem group;

    public ItemGroupMatchPredicate(GroupItem groupItem) {
        this.group = groupItem;
    }

    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object item) {
        return AppUtils.matchesSourceTypeOf(this.group, (Item) item);
    }
}
