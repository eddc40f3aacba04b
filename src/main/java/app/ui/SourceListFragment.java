/*
 * Builds the money-source screen in createContentView. It sets the title and profile icon, reads
 * the sources from AppUtils and shows them in a vertical list through GroupListAdapter. It also
 * wires the add button and decides whether the banner ad appears. The list is read once per view
 * creation, so a source added elsewhere appears only when the view is created again.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.utils.CustomFloatingActionButton;
import com.zalrolix.mywallet.utils.WrapContentLinearLayoutManager;

import java.util.List;

import adapter.GroupListAdapter;

import app.util.AppUtils;

/**
 * Lists the money sources and opens AddSourceFragment on the back stack when the add button is
 * tapped.
 */
public class SourceListFragment extends BaseFragment {

    @Override
    public View createContentView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_source_list, container, false);
        setTitle(getStringSafe(R.string.money_source));
        setProfileIconVisible(true);
        RecyclerView sourceList = view.findViewById(R.id.listCategory);
        // The same list object feeds both the adapter and the banner check below.
        List sources = AppUtils.getMoneySources(getSafeContext(), false);
        GroupListAdapter adapter
                = new GroupListAdapter(getSafeContext(), sources);
        // A vertical layout that is not reversed.
        WrapContentLinearLayoutManager layoutManager
                = new WrapContentLinearLayoutManager(getSafeContext(), LinearLayoutManager.VERTICAL, false);
        sourceList.setLayoutManager(layoutManager);
        sourceList.setAdapter(adapter);
        CustomFloatingActionButton fab = view.findViewById(R.id.fabAddNew);
        fab.setOnClickListener(this::openAddSource);
        // Example: with five sources the banner is shown and loaded; with six it is hidden and
        // never loaded.
        AdView adView = view.findViewById(R.id.adViewNodata);
        // The banner shows only while there are five or fewer sources; a null list hides it.
        if (sources != null && sources.size() <= 5) {
            adView.setVisibility(View.VISIBLE);
            AppUtils.loadBannerAd(adView);
        } else {
            adView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The view argument is unused; the fragment is pushed onto the back stack through the host
     * activity.
     */
    private void openAddSource(View v) {
        AppUtils.showFragmentAddToBackStack(getHostActivity(), new AddSourceFragment(), "ADD_CATEGORY_FRAGMENT");
    }
}
