/*
 * Shows the month's or year's income transactions in an expandable list, grouped either by group
 * or by date. Loading starts in onResume: a loading state is shown, and 300 ms later the fragment
 * registers with FilterState. Each filter callback stores the new filter and calendar, then posts
 * refreshList to the main thread. refreshList runs displayData, which rebuilds groupItems and
 * itemsByGroup through loadItems and one of the three grouping methods. It then toggles the empty
 * box and banner ads and installs a fresh adapter.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import java.util.Objects;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import adapter.GroupExpandableAdapter;
import data.DatabaseHelper;

import app.type.GroupType;
import app.type.TransactionType;

import app.util.AppUtils;
import app.util.DateFormatUtils;
import app.util.FilterState;
import app.util.LocaleUtils;
import app.util.PreferencesHolder;

public class IncomeDetailFragment extends BaseFragment {

    /**
     * The queries and date groups are built from this date; each filter callback replaces it, and
     * it starts as the current time in the app locale.
     */
    private Calendar calendar = Calendar.getInstance(LocaleUtils.getLocale());
    private ProgressBar progressBar;
    private AdView adViewPrimary, adViewSecondary;
    private LinearLayout emptyBox;
    private ExpandableListView expandableListView;
    /**
     * Parent rows handed to the adapter; loadItems rebuilds it on every refresh, and it holds only
     * groups that received at least one item.
     */
    private List groupItems;
    /**
     * Maps each GroupItem in groupItems to its child Item list; its size decides whether the empty
     * state or the list is shown.
     */
    private HashMap itemsByGroup;
    /**
     * Month is zero-based as read from Calendar.MONTH; year feeds the yearly query.
     */
    private int month, year;
    private TextView emptyText;
    /**
     * Read once from the removed_ads preference when the view is created, so a later change shows
     * only after the view is rebuilt.
     */
    private boolean adsRemoved = false;
    private FilterObject filter = new FilterObject();

    /**
     * Builds one parent per known group with the income items whose group id matches, skipping
     * deleted and auto-type items. The total counts only items flagged for the report, so a group
     * can appear with a total of 0. For example, items of 100 (reported) and 50 (not reported) in
     * one group give two children and money "100.0". A non-numeric amount throws out to loadItems,
     * which keeps the groups added so far.
     */
    private void groupByGroupId(List items) {
        List groupItem = AppUtils.getAllGroups(getSafeContext());
        for (int i = 0; i < groupItem.size(); ++i) {
            GroupItem group = (GroupItem) groupItem.get(i);
            List child = new ArrayList<>();
            double total = 0;
            for (int j = 0; j < items.size(); ++j) {
                Item item = (Item) items.get(j);
                if (item.getmIdGroup() == group.getcIdGroup() && item.getmType() == TransactionType.INCOME && !item.isDelete() && !item.isAutoType()) {
                    child.add(item);
                    if (item.isPutToReport()) {
                        total += Double.parseDouble(item.getmMoney());
                    }

                }
            }

            // Empty groups are dropped, so the adapter never gets a parent without children.
            if (child.size() > 0) {
                itemsByGroup.put(group, child);
                // Concatenating the double stores its Java text form, such as 100.0.
                group.setcMoney(total + "");
                groupItems.add(group);
            }
        }
    }

    /**
     * An item joins a day group only when its date, formatted by formatDayMonthYear in the app
     * locale, equals the group name as an exact string; an item that matches no group is left out.
     */
    private void groupByDay(List items) {
        List groupItem = AppUtils.getDayEntries(calendar);
        for (int i = 0; i < groupItem.size(); i++) {
            GroupItem group = (GroupItem) groupItem.get(i);
            List child = new ArrayList<>();
            double total = 0;
            for (int j = 0; j < items.size(); j++) {
                Item item = (Item) items.get(j);
                if (DateFormatUtils.formatDayMonthYear(item.getmDate(), LocaleUtils.getLocale()).equals(group.getcName())
                        && item.getmType() == TransactionType.INCOME
                        && !item.isDelete()
                        && !item.isAutoType()) {
                    child.add(item);
                    if (item.isPutToReport()) {
                        total += Double.parseDouble(item.getmMoney());
                    }
                }
            }

            if (child.size() > 0) {
                itemsByGroup.put(group, child);
                group.setcMoney(total + "");
                groupItems.add(group);
            }

        }
    }

    /**
     * Year-mode counterpart of groupByDay: an item joins a month group when formatMonthYear of its
     * date equals the group name exactly, under the same income, deleted, auto-type and report
     * rules.
     */
    private void groupByMonth(List items) {
        List groupItem = AppUtils.getMonthGroups(calendar);
        for (int i = 0; i < groupItem.size(); ++i) {
            GroupItem group = (GroupItem) groupItem.get(i);
            List child = new ArrayList<>();
            double total = 0;
            for (int j = 0; j < items.size(); j++) {
                Item item = (Item) items.get(j);
                if (DateFormatUtils.formatMonthYear(item.getmDate(), LocaleUtils.getLocale()).equals(group.getcName())
                        && item.getmType() == TransactionType.INCOME
                        && !item.isDelete()
                        && !item.isAutoType()) {
                    child.add(item);
                    if (item.isPutToReport()) {
                        total += Double.parseDouble(item.getmMoney());
                    }
                }
            }

            if (child.size() > 0) {
                itemsByGroup.put(group, child);
                group.setcMoney(total + "");
                groupItems.add(group);
            }

        }
    }

    /**
     * Hides the progress bar first; showLoading(false) also shows the empty box, which displayData
     * hides again when there is data.
     */
    private void refreshList() {
        showLoading(false);
        displayData(month, year);
    }

    /**
     * Stores the new filter and calendar and re-derives month and year. It then posts the reload
     * to the main looper, so the list work runs on the UI thread after this callback returns.
     */
    private void onFilterChanged(Calendar cal, FilterObject filterObject) {
        showLoading(true);
        filter = filterObject;
        calendar = cal;
        updateDateFromCalendar();
        new Handler(Looper.getMainLooper()).post(this::refreshList);
    }

    private void listenForFilter() {
        FilterState.setListener(this::onFilterChanged);
    }

    /**
     * Reloads and redraws. With items, the empty box and both banners are hidden. With none,
     * banners load only when ads are not removed and AppUtils allows them, and the no-data text is
     * shown. A new adapter replaces the old one on every call.
     */
    private void displayData(final int month, final int year) {
        this.month = month;
        this.year = year;
        loadItems();
        boolean shouldShowAds = AppUtils.shouldShowAds();
        if (itemsByGroup.size() > 0) {
            emptyBox.setVisibility(View.GONE);
            adViewPrimary.setVisibility(View.GONE);
            adViewSecondary.setVisibility(View.GONE);

        } else {
            if (adsRemoved || !shouldShowAds) {
                adViewPrimary.setVisibility(View.GONE);
                adViewSecondary.setVisibility(View.GONE);
            } else {
                adViewPrimary.setVisibility(View.VISIBLE);
                adViewSecondary.setVisibility(View.VISIBLE);
                AppUtils.loadBannerAd(adViewPrimary);
                AppUtils.loadBannerAd(adViewSecondary);
            }
            emptyBox.setVisibility(View.VISIBLE);
            emptyText.setText(getStringSafe(R.string.no_data_to_display));
        }

        GroupExpandableAdapter listReportAdapter = new GroupExpandableAdapter(getSafeContext(), groupItems, itemsByGroup, GroupType.INCOME);
        expandableListView.setAdapter(listReportAdapter);

        // The count is read once before the loop, so expanding groups inside it doesn't change the
        // bound; every group follows the filter's auto-collapse flag.
        int count = expandableListView.getCount();
        for (int position = 0; position < count; position++)
            if (filter.isAutoCollapse()) {
                expandableListView.collapseGroup(position);
            } else {
                expandableListView.expandGroup(position);
            }
    }

    /**
     * Starts with fresh collections so earlier results never mix in. Year mode queries by the year
     * field; otherwise the query uses the calendar's year-month text. Grouping by date picks
     * months in year mode and days in month mode; any other groupBy value groups by group id. Any
     * exception is reported to Crashlytics, and whatever was collected so far stays, possibly
     * nothing.
     */
    private void loadItems() {
        try {
            groupItems = new ArrayList<>();
            itemsByGroup = new HashMap<>();
            DatabaseHelper db = DatabaseHelper.getInstance(getSafeContext());
            String date = DateFormatUtils.formatYearMonth(calendar.getTime());
            List items;
            if (filter.isYearMode()) {
                items = db.getItemsByYear(year);
            } else {
                items = db.getItemsByMonth(date);
            }
            // Objects.equals keeps a null groupBy from throwing; null falls through to grouping by
            // group id.
            if (Objects.equals(filter.getGroupBy(), FilterObject.GROUP_BY_DATE)) {
                if (filter.isYearMode()) {
                    groupByMonth(items);
                } else {
                    groupByDay(items);
                }
            } else {
                groupByGroupId(items);
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows the loader and registers the filter listener again; the list fills
        // only once that listener is called.
        startDelayedLoad();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_income_screen, container, false);
        // Same preference key that VipStatusFragment writes after a purchase, read through the
        // same PreferencesHolder.
        adsRemoved = PreferencesHolder.getPreferences(getSafeContext()).getBoolean("removed_ads", false);
        adViewPrimary = rootView.findViewById(R.id.adViewNodata);
        adViewSecondary = rootView.findViewById(R.id.adViewNodata_1);
        emptyText = rootView.findViewById(R.id.txtNotify);
        emptyBox = rootView.findViewById(R.id.txtNotifyBox);
        expandableListView = rootView.findViewById(R.id.expandableListView);
        progressBar = rootView.findViewById(R.id.progress_bar);

        return rootView;
    }

    /**
     * Shows exactly one of the progress bar and the empty box.
     */
    void showLoading(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        emptyBox.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Must run after calendar changes, because in year mode loadItems queries by this year field.
     */
    void updateDateFromCalendar() {
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
    }

    /**
     * The 300 ms delay defers listener registration until after the resume; until then the loader
     * stays visible.
     */
    void startDelayedLoad() {
        showLoading(true);
        new Handler(Looper.getMainLooper()).postDelayed(this::listenForFilter, 300);
    }
}
