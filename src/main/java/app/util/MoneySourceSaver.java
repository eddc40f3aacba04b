/*
 * A Consumer that passes each GroupItem to saveMoneySource on the DatabaseHelper given at
 * construction, so a single forEach can store a whole list of money sources.
 */
package app.util;

import com.zalrolix.mywallet.model.GroupItem;

import data.DatabaseHelper;

import java.util.function.Consumer;

/**
 * Writes each group directly with saveMoneySource, not through AppUtils.saveGroupItem as
 * CategorySaver does.
 */
public final class MoneySourceSaver implements Consumer<GroupItem> {

    public final DatabaseHelper target;

    public MoneySourceSaver(DatabaseHelper target) {
        this.target = target;
    }

    @Override
    public final void accept(GroupItem groupItem) {
        target.saveMoneySource(groupItem);
    }
}
