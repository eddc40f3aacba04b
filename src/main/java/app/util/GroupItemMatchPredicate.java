package app.util;

import com.zalrolix.mywallet.model.GroupItem;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Tests each GroupItem against the group captured at construction, using AppUtils.isSameGroup.
 */
public final class GroupItemMatchPredicate implements Predicate {
    public final GroupItem group;

    public GroupItemMatchPredicate(GroupItem groupItem) {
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
        return AppUtils.isSameGroup(this.group, (GroupItem) obj);
    }
}
