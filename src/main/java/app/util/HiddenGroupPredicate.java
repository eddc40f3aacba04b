/*
 * Typed predicate over GroupItem with no fields, so one instance can be shared by any filter over
 * groups.
 */
package app.util;

import com.zalrolix.mywallet.model.GroupItem;

import java.util.function.Predicate;

/**
 * Stateless filter that is true for groups AppUtils.isHiddenStatus accepts.
 */
public final class HiddenGroupPredicate implements Predicate<GroupItem> {

    @Override
    public final boolean test(GroupItem groupItem) {
        return AppUtils.isHiddenStatus(groupItem);
    }
}
