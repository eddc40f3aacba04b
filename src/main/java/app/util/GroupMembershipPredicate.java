package app.util;

import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Item;

import java.util.function.Predicate;

/**
 * Keeps items for which AppUtils.matchesSourceGroup holds against the group fixed at construction.
 */
public final class GroupMembershipPredicate implements Predicate<Item> {

    public final GroupItem group;

    public GroupMembershipPredicate(GroupItem group) {
        this.group = group;
    }

    @Override
    public final boolean test(Item item) {
        return AppUtils.matchesSourceGroup(group, item);
    }
}
