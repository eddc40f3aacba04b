/*
 * Each resume shows a progress bar and, 300 ms later on the main looper, registers onFilterChanged
 * with FilterState. Each callback stores the calendar and filter, derives month and year, and
 * posts reloadData, which hides the progress bar and calls populateList. populateList has
 * loadItems fetch items and bucket them by day, month or category into groups and itemsByGroup. It
 * then binds those to a new expandable adapter and expands or collapses every group. When nothing
 * matched, it shows a no-data box with optional banner ads instead.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.FilterObject;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Item;

import adapter.GroupExpandableAdapter;
import data.DatabaseHelper;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.type.GroupType;
import app.type.TransactionType;

import app.util.AppUtils;
import app.util.DateFormatUtils;
import app.util.FilterState;
import app.util.LocaleUtils;
import app.util.PreferencesHolder;

/**
 * Shows expenses for one month or one year, grouped by date or by category. Loading starts only
 * once the filter listener registered in listenForFilter is called.
 */
public class ExpenseDetailFragment extends BaseFragment {

    private int month, year;
    private Calendar calendar = Calendar.getInstance(LocaleUtils.getLocale());
    private ProgressBar progressBar;
    private ExpandableListView listView;
    /**
     * Holds only groups with at least one matching item, each also a key in itemsByGroup. Both are
     * replaced at the start of every loadItems.
     */
    private List groups;
    private HashMap itemsByGroup;
    private AdView adViewNoData, adViewNoData2;
    private LinearLayout noDataBox;
    private TextView noDataText;
    private boolean isRemovedAds = false;
    /**
     * Default used until FilterState's listener supplies a filter.
     */
    private FilterObject filter = new FilterObject();

    public ExpenseDetailFragment() {
    }

    /**
     * Keeps an item in a category when the ids match, its type is EXPENSE, and it is neither
     * deleted nor auto-type. Only items flagged put-to-report count toward the total, which is
     * negated. For example, reported items of "12.5" and "7.5" give -20.0, stored as the string
     * "-20.0". Categories without matching items are left out.
     */
    private void groupByCategory(List<Item> items) {
        List<GroupItem> allGroupItem = AppUtils.getAllGroups(getSafeContext());
        for (final GroupItem groupItem : allGroupItem) {
            List<Item> matchingItems = new ArrayList<Item>();
            double total = 0;
            for (Item item : items) {
                if (item.getmIdGroup() == groupItem.getcIdGroup()
                        && item.getmType() == TransactionType.EXPENSE && !item.isDelete() && !item.isAutoType()) {
                    matchingItems.add(item);
                    if (item.isPutToReport())
                        total -= Double.parseDouble(item.getmMoney());
                }
            }
            if (matchingItems.size() > 0) {
                itemsByGroup.put(groupItem, matchingItems);
                groupItem.setcMoney(total + "");
                groups.add(groupItem);
            }
        }
    }

    /**
     * Same filter and total as groupByCategory, but an item joins a day only when its date,
     * formatted by formatDayMonthYear in the app locale, equals the day entry's name exactly.
     */
    private void groupByDay(List<Item> items) {
        List<GroupItem> allGroupItem = AppUtils.getDayEntries(calendar);
        for (final GroupItem groupItem : allGroupItem) {
            List<Item> matchingItems = new ArrayList<Item>();
            double total = 0;
            for (Item item : items) {
                if (DateFormatUtils.formatDayMonthYear(item.getmDate(), LocaleUtils.getLocale()).equals(groupItem.getcName())
                        && item.getmType() == TransactionType.EXPENSE && !item.isDelete() && !item.isAutoType()) {
                    matchingItems.add(item);
                    if (item.isPutToReport())
                        total -= Double.parseDouble(item.getmMoney());
                }
            }
            if (matchingItems.size() > 0) {
                itemsByGroup.put(groupItem, matchingItems);
                groupItem.setcMoney(total + "");
                groups.add(groupItem);
            }
        }
    }

    /**
     * Year-mode counterpart of groupByDay: dates are formatted with formatMonthYear and matched
     * against the month groups' names.
     */
    private void groupByMonth(List<Item> items) {
        List<GroupItem> allGroupItem = AppUtils.getMonthGroups(calendar);
        for (final GroupItem groupItem : allGroupItem) {
            List<Item> matchingItems = new ArrayList<Item>();
            double total = 0;
            for (Item item : items) {
                if (DateFormatUtils.formatMonthYear(item.getmDate(), LocaleUtils.getLocale()).equals(groupItem.getcName())
                        && item.getmType() == TransactionType.EXPENSE && !item.isDelete() && !item.isAutoType()) {
                    matchingItems.add(item);
                    if (item.isPutToReport())
                        total -= Double.parseDouble(item.getmMoney());
                }
            }
            if (matchingItems.size() > 0) {
                itemsByGroup.put(groupItem, matchingItems);
                groupItem.setcMoney(total + "");
                groups.add(groupItem);
            }
        }
    }

    private void reloadData() {
        // setLoading(false) makes the no-data box visible and populateList hides it again when
        // there is data, so this order must stay.
        setLoading(false);
        populateList(month, year);
    }

    private void onFilterChanged(Calendar calendar, FilterObject filter) {
        setLoading(true);
        this.calendar = calendar;
        this.filter = filter;
        updateDate();
        // The reload runs as a later message on the current thread's looper, after this callback
        // has returned.
        new Handler().post(this::reloadData);
    }

    private void listenForFilter() {
        FilterState.setListener(this::onFilterChanged);
    }

    private void populateList(int month, int year) {
        this.month = month;
        this.year = year;
        loadItems();
        boolean isShowAds = AppUtils.shouldShowAds();
        // itemsByGroup is empty both when nothing matched and when loadItems failed before filling
        // it.
        if (itemsByGroup.size() > 0) {
            noDataBox.setVisibility(View.GONE);
            adViewNoData.setVisibility(View.GONE);
            adViewNoData2.setVisibility(View.GONE);
        } else {
            // Banners show only when the removed-ads preference is unset and
            // AppUtils.shouldShowAds agrees; otherwise both stay hidden.
            if (!isRemovedAds && isShowAds) {
                adViewNoData.setVisibility(View.VISIBLE);
                adViewNoData2.setVisibility(View.VISIBLE);
                AppUtils.loadBannerAd(adViewNoData);
                AppUtils.loadBannerAd(adViewNoData2);
            } else {
                adViewNoData.setVisibility(View.GONE);
                adViewNoData2.setVisibility(View.GONE);
            }
            noDataBox.setVisibility(View.VISIBLE);
            noDataText.setText(getStringSafe(R.string.no_data_to_display));
        }
        GroupExpandableAdapter adapter = new GroupExpandableAdapter(getSafeContext(),
                groups,
                itemsByGroup,
                GroupType.EXPENSE);
        listView.setAdapter(adapter);
        // The count is read once before the loop, so child rows added by expanding a group do not
        // change how many positions are visited.
        int groupCount = listView.getCount();
        for (int i = 0; i < groupCount; i++) {
            if (filter.isAutoCollapse()) {
                listView.collapseGroup(i);
            } else {
                listView.expandGroup(i);
            }
        }
    }

    private void loadItems() {
        try {
            // Both collections are reset first, so an exception below leaves them empty or partly
            // filled rather than holding the previous results.
            groups = new ArrayList<>();
            itemsByGroup = new HashMap<>();
            DatabaseHelper db = DatabaseHelper.getInstance(getSafeContext());
            List<Item> items;
            String strMonth = DateFormatUtils.formatYearMonth(calendar.getTime());
            // Year mode queries by the year field; month mode queries by the calendar formatted
            // with formatYearMonth.
            if (filter.isYearMode()) {
                items = db.getItemsByYear(year);
            } else {
                items = db.getItemsByMonth(strMonth);
            }

            // Objects.equals lets a null group-by value fall through to grouping by category, like
            // any value other than GROUP_BY_DATE.
            if (Objects.equals(filter.getGroupBy(), FilterObject.GROUP_BY_DATE)) {
                if (filter.isYearMode()) groupByMonth(items);
                else groupByDay(items);
            } else {
                groupByCategory(items);
            }

        } catch (Exception e) {
            Log.e(logTag, e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the listener is registered again each time the screen returns.
        scheduleFilterListener();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_expense_screen,
                container, false);
        // The removed-ads preference is read once here, not on each reload.
        isRemovedAds = PreferencesHolder.getPreferences(getSafeContext()).getBoolean("removed_ads", false);
        adViewNoData = rootView.findViewById(R.id.adViewNodata);
        adViewNoData2 = rootView.findViewById(R.id.adViewNodata_1);
        noDataText = rootView.findViewById(R.id.txtNotify);
        noDataBox = rootView.findViewById(R.id.txtNotifyBox);
        listView = rootView.findViewById(R.id.expandableListView);
        progressBar = rootView.findViewById(R.id.progress_bar);
        return rootView;
    }

    /**
     * The progress bar and the no-data box are always set to opposite visibility.
     */
    void setLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        noDataBox.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    void updateDate() {
        // Calendar.MONTH is zero-based, so January is 0.
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
    }

    void scheduleFilterListener() {
        setLoading(true);
        new Handler(Looper.getMainLooper()).postDelayed(this::listenForFilter, 300);
    }

}
