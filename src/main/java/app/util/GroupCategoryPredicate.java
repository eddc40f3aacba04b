/*
 * Adapts AppUtils.matchesGroupType to a raw Predicate so GroupItems can be filtered by a fixed
 * GroupType.
 */
package app.util;

import com.zalrolix.mywallet.model.GroupItem;

import java.util.function.Predicate;

import app.type.GroupType;

/**
 * Keeps GroupItems for which AppUtils.matchesGroupType(source, item) holds. source is fixed at
 * construction.
 */
public final class GroupCategoryPredicate implements Predicate {
    public final GroupType source;

    public GroupCategoryPredicate(GroupType groupType) {
        this.source = groupType;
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
        return AppUtils.matchesGroupType(this.source, (GroupItem) groupItem);
    }
}
