/*
 * Consumer for iterating over groups. Each call hands one group to AppUtils.saveGroupItem, so a
 * forEach stops at the first exception that call throws.
 */
package app.util;

import com.zalrolix.mywallet.model.GroupItem;

import data.DatabaseHelper;

import java.util.function.Consumer;

/**
 * Saves each group through AppUtils.saveGroupItem, using the DatabaseHelper given at construction.
 */
public final class CategorySaver implements Consumer<GroupItem> {

    public final DatabaseHelper target;

    public CategorySaver(DatabaseHelper target) {
        this.target = target;
    }

    @Override
    public final void accept(GroupItem groupItem) {
        AppUtils.saveGroupItem(target, groupItem);
    }
}
