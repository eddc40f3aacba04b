package app.util;

import com.zalrolix.mywallet.model.GroupItem;

import java.util.function.Predicate;

/**
 * Stateless filter that is true for groups AppUtils.isHidden accepts.
 */
public final class GroupItemPredicate implements Predicate<GroupItem> {

    @Override
    public final boolean test(GroupItem groupItem) {
        return AppUtils.isHidden(groupItem);
    }
}
