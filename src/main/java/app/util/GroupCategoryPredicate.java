package app.util;

import com.zalrolix.mywallet.model.GroupItem;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import types.GroupType;

/**
 * Keeps GroupItems for which AppUtils.matchesGroupTypeOf(source, item) holds. source is fixed at
 * construction.
 */
public final class GroupCategoryPredicate implements Predicate {
    public final GroupType source;

    public GroupCategoryPredicate(GroupType groupType) {
        this.source = groupType;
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
        return AppUtils.matchesGroupTypeOf(this.source, (GroupItem) obj);
    }
}
