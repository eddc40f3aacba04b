package app.util;

import com.zalrolix.mywallet.model.GroupItem;

import data.DatabaseHelper;

import java.util.function.Consumer;

/**
 * Writes each group directly with saveMoneySource, not through AppUtils.saveGroup as
 * GroupItemDispatcher does.
 */
public final class GroupItemSink implements Consumer<GroupItem> {

    public final DatabaseHelper target;

    public GroupItemSink(DatabaseHelper target) {
        this.target = target;
    }

    @Override
    public final void accept(GroupItem groupItem) {
        target.saveMoneySource(groupItem);
    }
}
