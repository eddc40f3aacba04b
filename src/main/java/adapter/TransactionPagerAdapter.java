/*
 * Pages a ViewPager2 through three CategoryListFragment instances, for income, transfer and
 * expense categories in that order, each built on request with its GroupType.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.type.GroupType;

import app.ui.CategoryListFragment;

public class TransactionPagerAdapter extends FragmentStateAdapter {

    public TransactionPagerAdapter(Fragment fa) {
        super(fa);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;

        // Page 0 is income, 1 is transfer and 2 is expense; the no-argument default is never
        // reached while getItemCount returns 3.
        switch (position) {
            case 0:
                fragment = new CategoryListFragment(GroupType.INCOME);
                break;
            case 1:
                fragment = new CategoryListFragment(GroupType.TRANSFER);
                break;
            case 2:
                fragment = new CategoryListFragment(GroupType.EXPENSE);
                break;
            default:
                fragment = new CategoryListFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
