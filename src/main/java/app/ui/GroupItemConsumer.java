/*
 * Adapts AddTransactionFragment.computeGroupTotal to a Consumer by passing the captured items list
 * along with each accepted GroupItem.
 */
package app.ui;

import com.zalrolix.mywallet.model.GroupItem;

import java.util.List;
import java.util.function.Consumer;

public final class GroupItemConsumer implements Consumer<GroupItem> {
    public final List items;

    public GroupItemConsumer(List items) {
        this.items = items;
    }

    @Override
    public final void accept(GroupItem it) {
        AddTransactionFragment.computeGroupTotal(items, it);
    }
}
