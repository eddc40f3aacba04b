package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.utils.WrapContentLinearLayoutManager;

import java.util.List;

import app.type.GroupType;

import adapter.CategoryListAdapter;

import app.util.AppUtils;

/**
 * Lists the categories of one GroupType. It is INCOME unless another type is passed to the
 * constructor.
 */
public class CategoryListFragment extends BaseFragment {

    GroupType categoryType = GroupType.INCOME;

    View rootView;

    RecyclerView categoryList;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cate_list, container, false);
        rootView = view;

        setTitle(getStringSafe(R.string.categories));
        setProfileIconVisible(true);

        categoryList = view.findViewById(R.id.listCategory);
        categoryList.setLayoutManager(new WrapContentLinearLayoutManager(
                getSafeContext(), LinearLayoutManager.VERTICAL, false
        ));

        loadCategories();
        return view;
    }

    /**
     * Reloads the groups and replaces the adapter on each call, keeping only groups of
     * categoryType.
     */
    void loadCategories() {
        List<GroupItem> groups = AppUtils.getGroupsList(getSafeContext(), false, true);

        List filteredGroups = AppUtils.filterByGroupType(groups, categoryType);

        CategoryListAdapter adapter = new CategoryListAdapter(getSafeContext(), filteredGroups);
        categoryList.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) categoryType = (GroupType) savedInstanceState.getSerializable("categoryType");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("categoryType", categoryType);
    }

    /**
     * Used when the framework re-creates the fragment, and onCreate takes the type back from the
     * saved state. A list made with it and never saved shows INCOME categories.
     */
    public CategoryListFragment() {
    }

    public CategoryListFragment(GroupType categoryType) {
        this.categoryType = categoryType;
    }
}
