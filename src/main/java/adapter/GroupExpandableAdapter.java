/*
 * Backs an expandable list in which each group row is a GroupItem and its child rows are Items.
 * The groups list gives the order of group rows, and childrenByGroup maps each group object to its
 * list of children. A group position is therefore first resolved to its object through groups
 * before any child lookup. Row binding is handed to GroupViewBinder and ItemViewBinder, with the
 * group type passed on to the group binder.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Item;

import java.util.Objects;

import java.util.HashMap;
import java.util.List;

import adapter2.GroupViewBinder;
import adapter2.ItemViewBinder;

import app.type.GroupType;

public class GroupExpandableAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List groups;
    /**
     * Keyed by the same objects held in groups; a group missing from the map has no children.
     */
    private final HashMap childrenByGroup;
    private final GroupType groupActions;

    public GroupExpandableAdapter(Context context, List groups, HashMap childrenByGroup, GroupType groupType) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
        this.groupActions = groupType;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List children = (List) this.childrenByGroup.get(this.groups.get(groupPosition));
        // Returns null rather than failing when the group has no child list.
        return (children != null ? children.get(childPosition) : null);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item, viewGroup, false);
        }

        List children = (List) this.childrenByGroup.get(this.groups.get(groupPosition));
        // Unlike getChild, this throws a NullPointerException when the group has no child list;
        // getChildrenCount reports 0 for such a group.
        Item item = (Item) Objects.requireNonNull(children).get(childPosition);

        (new ItemViewBinder(view, this.context)).bind(item);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List children = (List) this.childrenByGroup.get(this.groups.get(groupPosition));
        return (children != null ? children.size() : 0);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_group, viewGroup, false);
        }

        GroupItem item = (GroupItem) this.groups.get(groupPosition);
        (new GroupViewBinder(view, this.context, this.groupActions)).bind(item);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
