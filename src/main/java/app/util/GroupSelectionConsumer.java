package app.util;

import com.zalrolix.mywallet.model.GroupItem;

import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Passes each group to AppUtils.addGroupIfInSet. Both collections are held by reference, so
 * any additions land in the caller's results list.
 */
public final class GroupSelectionConsumer implements Consumer<GroupItem> {

    public final Set<String> selected;
    public final List<GroupItem> results;

    public GroupSelectionConsumer(Set<String> selected, List<GroupItem> results) {
        this.selected = selected;
        this.results = results;
    }

    @Override
    public final void accept(GroupItem groupItem) {
        AppUtils.addGroupIfInSet(selected, results, groupItem);
    }
}
