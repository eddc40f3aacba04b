/*
 * Displays a list of expense items in a RecyclerView, or an empty-state box when the list is null
 * or empty. The list comes from the constructor or from setExpenses, and refreshList draws it only
 * after onCreateView has bound the views, which is why onResume calls it again. Banner ads are
 * shown only when the "removed_ads" preference is false and AppUtils.shouldShowAds allows them.
 * They are checked again whenever the cloud setting listener registered in onCreateView fires.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.CloudSetting;
import com.zalrolix.mywallet.utils.WrapContentLinearLayoutManager;

import java.util.List;

import adapter.ExpenseListAdapter;

import app.util.AppUtils;
import app.util.CloudState;
import app.util.PreferencesHolder;

public class ListExpenseFragment extends Fragment {
    /**
     * Raw list that may be null. refreshList and updateEmptyState treat null the same as empty.
     */
    private List expenses;
    static String TAG = "ListExpenseFragment";
    RecyclerView expenseList;
    View dataBox, noDataBox;
    SharedPreferences prefs;
    AdView noDataAdView, noDataAdView2;
    ExpenseListAdapter adapter;

    public ListExpenseFragment() {
    }

    public ListExpenseFragment(List customItems) {
        expenses = customItems;
    }

    private void updateAdsVisibility() {
        // When the preference is absent it reads as false, so only AppUtils.shouldShowAds then
        // decides.
        boolean isAdsRemoved = prefs.getBoolean("removed_ads", false);
        boolean canShowAds = AppUtils.shouldShowAds();
        if (!isAdsRemoved && canShowAds) {
            noDataAdView.setVisibility(View.VISIBLE);
            noDataAdView2.setVisibility(View.VISIBLE);
            AppUtils.loadBannerAd(noDataAdView);
            AppUtils.loadBannerAd(noDataAdView2);
        } else {
            noDataAdView.setVisibility(View.GONE);
            noDataAdView2.setVisibility(View.GONE);
        }
    }

    private void observeSettings() {
        // Registers this fragment's method with CloudState, so later setting changes re-run
        // updateAdsVisibility.
        CloudState.setSettingListener(this::onSettingChanged);
    }

    private void onSettingChanged(CloudSetting cloudSetting) {
        updateAdsVisibility();
    }

    private void refreshList() {
        // Does nothing before the view exists. setExpenses called earlier only stores the list,
        // and the refreshList call in onResume displays it.
        if (expenseList != null) {
            updateEmptyState();
            if (expenses != null && expenses.size() > 0) {
                // A new adapter is built on each refresh. swapAdapter with true removes and
                // recycles the views the old adapter created.
                adapter = new ExpenseListAdapter(getContext(), expenses, false);
                expenseList.setLayoutManager(new WrapContentLinearLayoutManager(getContext(),
                        RecyclerView.VERTICAL, false));
                expenseList.swapAdapter(adapter, true);
            } else {
                // Ads are refreshed only on the empty path of a refresh.
                updateAdsVisibility();
            }
        }
    }

    private void updateEmptyState() {
        boolean hasData = expenses != null && expenses.size() > 0;
        // Exactly one of the two boxes is visible at any time.
        dataBox.setVisibility(hasData ? View.VISIBLE : View.GONE);
        noDataBox.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_expense, container, false);
        rootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        expenseList = rootView.findViewById(R.id.listExpenses);
        dataBox = rootView.findViewById(R.id.dataBox);
        noDataBox = rootView.findViewById(R.id.noDataBox);
        // prefs must be assigned before updateAdsVisibility runs, because that method reads it.
        // The settings listener that can call it is registered just below.
        prefs = PreferencesHolder.getPreferences(getContext());
        noDataAdView = rootView.findViewById(R.id.adViewNodata);
        noDataAdView2 = rootView.findViewById(R.id.adViewNodata2);
        observeSettings();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    public void setExpenses(List customItems) {
        // The list is assigned before refreshList, so it is kept even if the refresh throws. Any
        // such exception is logged and not rethrown.
        try {
            expenses = customItems;
            refreshList();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
