/*
 * A Predicate for filtering GroupItem lists or streams; it has no fields, so one instance can
 * serve any number of filters.
 */
package app.util;

import com.zalrolix.mywallet.model.GroupItem;

import java.util.function.Predicate;

/**
 * Stateless filter that delegates entirely to AppUtils.isOthersGroupId.
 */
public final class OthersGroupPredicate implements Predicate<GroupItem> {

    @Override
    public final boolean test(GroupItem groupItem) {
        return AppUtils.isOthersGroupId(groupItem);
    }
}
