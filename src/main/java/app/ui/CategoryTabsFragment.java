/*
 * Shows categories in three tabs backed by a ViewPager2 and a TransactionPagerAdapter. A
 * TabLayoutMediator sets the tab labels, and a button opens AddCategoryFragment on the back stack.
 * onViewCreated wires the pager, tabs and button, then moves to the tab for categoryType. The
 * starting kind comes from the constructor. A fragment the system recreates goes through the
 * no-argument constructor, so it starts on income.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.utils.CustomFloatingActionButton;

import adapter.TransactionPagerAdapter;

import app.type.GroupType;

import app.util.AppUtils;

/**
 * Category tabs for income, transfer and expense. categoryType picks the tab shown first and
 * defaults to income.
 */
public class CategoryTabsFragment extends BaseFragment {

    GroupType categoryType = GroupType.INCOME;
    ViewPager2 pager;
    TransactionPagerAdapter pagerAdapter;

    public CategoryTabsFragment() {
    }

    public CategoryTabsFragment(GroupType categoryType) {
        this.categoryType = categoryType;
    }

    /**
     * This order must match getCurrentTabIndex: 0 is income, 1 is transfer, 2 is expense.
     */
    private void configureTab(TabLayout.Tab tab, int position) {
        // Any other position leaves the tab without text.
        switch (position) {
            case 0:
                tab.setText(getString(R.string.income));
                break;
            case 1:
                tab.setText(getString(R.string.transfer));
                break;
            case 2:
                tab.setText(getString(R.string.expense));
        }
    }

    /**
     * The view argument is unused. requireActivity throws IllegalStateException if the fragment is
     * no longer attached when the button is tapped.
     */
    private void onAddCategoryClicked(View view) {
        AppUtils.showFragmentAddToBackStack(requireActivity(),
            new AddCategoryFragment(), "ADD_CATEGORY_FRAGMENT");
    }

    /**
     * setCurrentItem with one argument scrolls smoothly from tab 0. Example: EXPENSE gives index
     * 2, so the pager moves to the expense tab.
     */
    private void selectCurrentTab() {
        pager.setCurrentItem(getCurrentTabIndex());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(R.string.categories));

        pager = view.findViewById(R.id.pager);
        pagerAdapter = new TransactionPagerAdapter(this);
        pager.setAdapter(pagerAdapter);

        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        // attach must run after setAdapter, because TabLayoutMediator throws if the pager has no
        // adapter yet.
        new TabLayoutMediator(tabLayout, pager, this::configureTab).attach();

        // add button
        CustomFloatingActionButton fabAdd = view.findViewById(R.id.fabAddNew);
        fabAdd.setOnClickListener(this::onAddCategoryClicked);

        // The tab switch is posted to the main looper, so it runs after this setup returns and the
        // pager has its adapter and mediator. Index 0 is the pager's default, so nothing is posted
        // for income.
        if (getCurrentTabIndex() > 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(this::selectCurrentTab);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters for the inflated
        // root.
        return inflater.inflate(R.layout.fragment_category_list_main, container, false);
    }

    /**
     * Maps categoryType to its tab position; income, or any other value including null, gives 0.
     */
    int getCurrentTabIndex() {
        if (this.categoryType == GroupType.EXPENSE) {
            return 2;
        } else if (this.categoryType == GroupType.TRANSFER) {
            return 1;
        }
        return 0;
    }
}
