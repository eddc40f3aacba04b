/*
 * Feeds a two-page ViewPager2 hosted by a fragment: page 0 is a DateSummaryFragment and page 1 a
 * SummaryFragment, each created new when the pager asks for it.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.DateSummaryFragment;
import app.ui.SummaryFragment;

public class ReportPagerAdapter extends FragmentStateAdapter {

    public ReportPagerAdapter(Fragment fa) {
        super(fa);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;

        // The default repeats page 0, but with a count of 2 only positions 0 and 1 are requested.
        switch (position) {
            case 0:
                fragment = new DateSummaryFragment();
                break;
            case 1:
                fragment = new SummaryFragment();
                break;
            default:
                fragment = new DateSummaryFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
