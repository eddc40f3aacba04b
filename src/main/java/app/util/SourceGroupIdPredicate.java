/*
 * A Predicate for a stream filter or removeIf over items. The group reference is fixed at
 * construction, so later changes to that object are seen, but reassigning the caller's variable is
 * not.
 */
package app.util;

import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Item;

import java.util.function.Predicate;

/**
 * Keeps items for which AppUtils.matchesSourceGroupId holds against the group fixed at
 * construction.
 */
public final class SourceGroupIdPredicate implements Predicate<Item> {

    public final GroupItem group;

    public SourceGroupIdPredicate(GroupItem group) {
        this.group = group;
    }

    @Override
    public final boolean test(Item item) {
        return AppUtils.matchesSourceGroupId(group, item);
    }
}
