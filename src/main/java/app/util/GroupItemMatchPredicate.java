/*
 * Adapts AppUtils.isSameGroupId to a raw Predicate so GroupItems can be filtered against one fixed
 * group.
 */
package app.util;

import com.zalrolix.mywallet.model.GroupItem;

import java.util.function.Predicate;

/**
 * Tests each GroupItem against the group captured at construction, using AppUtils.isSameGroupId.
 */
public final class GroupItemMatchPredicate implements Predicate {
    public final GroupItem group;

    public GroupItemMatchPredicate(GroupItem groupItem) {
        this.group = groupItem;
    }

    /**
     * and, negate and or only forward to the interface defaults.
     */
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
    public final boolean test(Object groupItem) {
        // Input that is not a GroupItem throws ClassCastException.
        return AppUtils.isSameGroupId(this.group, (GroupItem) groupItem);
    }
}
