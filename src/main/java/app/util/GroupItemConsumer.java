package app.util;

import com.zalrolix.mywallet.model.GroupItem;

import j$.util.function.Consumer$_CC;

import java.util.List;
import java.util.function.Consumer;

/**
 * For each GroupItem, passes the captured lists and flag to AppUtils.setTotalPropertiesForOn. The
 * lists are held by reference, not copied.
 */
public final class GroupItemConsumer implements Consumer {
    public final List itemList;
    public final List groupList;
    public final List dateList;
    public final boolean includeAll;
    public final List resultList;

    public GroupItemConsumer(List itemList, List groupList, List dateList, boolean includeAll, List resultList) {
        this.itemList = itemList;
        this.groupList = groupList;
        this.dateList = dateList;
        this.includeAll = includeAll;
        this.resultList = resultList;
    }

    @Override
    public final void accept(Object obj) {
        // Input that is not a GroupItem throws ClassCastException.
        AppUtils.setTotalPropertiesForOn(this.itemList, this.groupList, this.dateList, this.includeAll, this.resultList, (GroupItem) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
