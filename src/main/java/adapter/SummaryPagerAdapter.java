/*
 * Feeds a two-page ViewPager2 with income details on page 0 and expense details on page 1,
 * creating a new fragment each time a page is requested.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.ExpenseDetailFragment;
import app.ui.IncomeDetailFragment;

public class SummaryPagerAdapter extends FragmentStateAdapter {

    public SummaryPagerAdapter(Fragment fa) {
        super(fa);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;

        // Any other position falls back to the income page, though a count of 2 keeps requests to
        // 0 and 1.
        switch (position) {
            case 0:
                fragment = new IncomeDetailFragment();
                break;
            case 1:
                fragment = new ExpenseDetailFragment();
                break;
            default:
                fragment = new IncomeDetailFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
