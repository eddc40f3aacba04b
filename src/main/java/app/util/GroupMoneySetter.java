/*
 * Consumer for iterating over groups. The raw list is held by reference and passed unchanged, with
 * each group, to AppUtils.setGroupMoney.
 */
package app.util;

import com.zalrolix.mywallet.model.GroupItem;

import java.util.List;
import java.util.function.Consumer;

/**
 * Hands each group, together with the list held by reference, to AppUtils.setGroupMoney.
 */
public final class GroupMoneySetter implements Consumer<GroupItem> {

    public final List items;

    public GroupMoneySetter(List items) {
        this.items = items;
    }

    @Override
    public final void accept(GroupItem groupItem) {
        AppUtils.setGroupMoney(items, groupItem);
    }
}
