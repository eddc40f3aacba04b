/*
 * Draws a pie chart of spending per category for one month, and shows a no-data box with banner
 * ads when that month has no entries. onViewCreated binds the views, builds the chart once with
 * setupChart and registers onDateFiltered with FilterState. Each date the filter reports stores
 * month and year and runs applyFilter. applyFilter rebuilds groupsWithExpenses and itemsByGroup in
 * computeExpenses and then pushes them to the chart through updateChartData. Until the first
 * filter callback, month and year keep their default of 0.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.anychart.APIlib;
import com.anychart.AnyChart;
import com.anychart.AnyChartView;
import com.anychart.chart.common.dataentry.ValueDataEntry;
import com.anychart.charts.Pie;
import com.anychart.enums.Align;
import com.anychart.enums.LegendLayout;
import com.google.android.gms.ads.AdView;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.FilterObject;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Item;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.type.TransactionType;
import app.util.AppUtils;
import app.util.FilterState;
import app.util.LocaleUtils;
import app.util.PreferencesHolder;
import data.DatabaseHelper;

public class SummaryFragment extends BaseFragment {

    private AnyChartView chartView;
    private LinearLayout noDataBox;
    private TextView noDataText;
    private AdView adNoData, adSmallNoData;

    private Pie chart;
    private Calendar calendar = Calendar.getInstance(LocaleUtils.getLocale());

    private int month, year;
    private List groupsWithExpenses;
    /**
     * Maps each group to its items in the selected month; its size decides whether the no-data box
     * appears.
     */
    private HashMap itemsByGroup;
    private boolean adsRemoved = false;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_summary, container, false);
        return view;
    }

    private void updateChartData() {
        // Makes this view AnyChart's active view before the data and title change, so the calls
        // reach this chart.
        APIlib.getInstance().setActiveAnyChartView(chartView);

        List data = new ArrayList<>();
        if (groupsWithExpenses != null && groupsWithExpenses.size() > 0) {
            for (GroupItem group : (List<GroupItem>) groupsWithExpenses) {
                String name = group.getName(getSafeContext());
                double amount = group.getMoneyValue();
                data.add(new ValueDataEntry(name, amount));
            }
            chartView.setVisibility(View.VISIBLE);
        } else {
            // With nothing to show, the chart is hidden and gets one placeholder slice instead of
            // an empty list.
            data.add(new ValueDataEntry("", 1));
            chartView.setVisibility(View.GONE);
        }

        chart.data(data);
        chart.title(String.format("%s %s", getStringSafe(R.string.expense_for), AppUtils.formatMonthYearString(month, year)));
    }

    void registerFilterListener() {
        FilterState.setListener(this::onDateFiltered);
    }

    private void onDateFiltered(Calendar cal, FilterObject filterObject) {
        calendar = cal;
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        applyFilter(month, year);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the callback again on each resume, in addition to the registration in
        // onViewCreated.
        registerFilterListener();
    }

    private void applyFilter(int month, int year) {
        this.month = month;
        this.year = year;

        computeExpenses();

        boolean shouldShowAds = AppUtils.shouldShowAds();

        // A month with items hides the no-data box and both banners. A month without items shows
        // the box, and shows and loads the banners only when ads are neither removed nor turned
        // off.
        if (itemsByGroup.size() > 0) {
            noDataBox.setVisibility(View.GONE);
            adNoData.setVisibility(View.GONE);
            adSmallNoData.setVisibility(View.GONE);
        } else {
            if (adsRemoved || !shouldShowAds) {
                adNoData.setVisibility(View.GONE);
                adSmallNoData.setVisibility(View.GONE);
            } else {
                adNoData.setVisibility(View.VISIBLE);
                adSmallNoData.setVisibility(View.VISIBLE);
                AppUtils.loadBannerAd(adNoData);
                AppUtils.loadBannerAd(adSmallNoData);
            }

            noDataBox.setVisibility(View.VISIBLE);
            noDataText.setText(getStringSafe(R.string.no_data_to_display));
        }

        updateChartData();
    }

    /**
     * Rebuilds both collections from scratch on each call, scanning every stored item once per
     * group.
     */
    private void computeExpenses() {
        groupsWithExpenses = new ArrayList();
        itemsByGroup = new HashMap();

        DatabaseHelper db = DatabaseHelper.getInstance(getSafeContext());
        List groups = AppUtils.getAllGroups(getSafeContext());
        List items = db.getAllItems();

        for (GroupItem group : (List<GroupItem>) groups) {
            List matchingItems = new ArrayList();
            double totalExpense = 0;

            for (Item item : (List<Item>) items) {
                if (item.getmIdGroup() == group.getcIdGroup()) {
                    Calendar itemCalendar = Calendar.getInstance(LocaleUtils.getLocale());
                    itemCalendar.setTime(item.getmDate());

                    // Calendar.MONTH counts from 0, the same scale as the month stored from the
                    // filter's Calendar.
                    if (itemCalendar.get(Calendar.MONTH) == month && itemCalendar.get(Calendar.YEAR) == year) {
                        matchingItems.add(item);

                        // Every item of the month counts toward whether the group appears. Only
                        // expense items that are not auto type and are put to report add to the
                        // total, so a group with only income that month shows with 0.0.
                        if (item.getmType() == TransactionType.EXPENSE && !item.isAutoType() && item.isPutToReport()) {
                            // The amount string is parsed as a double; two qualifying items of
                            // "12.5" and "7.5" give 20.0.
                            totalExpense += Double.parseDouble(item.getmMoney());
                        }
                    }
                }
            }

            if (matchingItems.size() > 0) {
                itemsByGroup.put(group, matchingItems);
                // String.valueOf stores the total as text, e.g. "20.0", on the group object
                // itself.
                group.setcMoney(String.valueOf(totalExpense));
                groupsWithExpenses.add(group);
            }
        }
    }

    /**
     * Creates the pie once per view; later filter changes only replace its data and title through
     * updateChartData. When no groups have been computed yet, the chart starts hidden with a
     * placeholder slice.
     */
    private void setupChart() {
        chart = AnyChart.pie();
        chart.background(getStringSafe(R.color.chartColor));
        chart.credits().enabled(false);

        List data = new ArrayList();
        if (groupsWithExpenses != null && groupsWithExpenses.size() > 0) {
            for (GroupItem group : (List<GroupItem>) groupsWithExpenses) {
                String name = group.getName(getSafeContext());
                double amount = group.getMoneyValue();
                data.add(new ValueDataEntry(name, amount));
            }
            chartView.setVisibility(View.VISIBLE);
        } else {
            data.add(new ValueDataEntry("No", 1));
            chartView.setVisibility(View.GONE);
        }

        chart.data(data);
        chart.title(String.format("%s %s", getStringSafe(R.string.expense_for), AppUtils.formatMonthYearString(month, year)));

        // Labels go outside the slices, and the legend sits centered under the chart in a
        // horizontal row with a titled header.
        chart.labels().position("outside");

        chart.legend().title().enabled(true);
        chart.legend().title().text(getStringSafe(R.string.category_channels)).padding(0.0, 0.0, 10.0, 0.0);
        chart.legend().position("center-bottom").itemsLayout(LegendLayout.HORIZONTAL).align(Align.CENTER);

        chartView.setChart(chart);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SharedPreferences prefs = PreferencesHolder.getPreferences(getSafeContext());
        adsRemoved = prefs.getBoolean("removed_ads", false);

        chartView = view.findViewById(R.id.any_chart_view);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        adNoData = view.findViewById(R.id.adViewNodata);
        adSmallNoData = view.findViewById(R.id.adViewSNodata_1);
        noDataText = view.findViewById(R.id.txtNotify);
        noDataBox = view.findViewById(R.id.txtNotifyBox);

        chartView.setProgressBar(progressBar);
        chartView.setBackgroundColor(getStringSafe(R.color.chartColor));

        // The chart must exist before the filter listener is registered, since each callback ends
        // in updateChartData, which uses chart.
        setupChart();
        registerFilterListener();
    }
}
