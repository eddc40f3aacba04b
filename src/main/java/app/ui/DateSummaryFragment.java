/*
 * Shows one month's hand-entered income and expenses as two day-by-day bar charts, each with a
 * total, an empty-state view and a banner ad. After resume it waits 500 ms and then registers a
 * FilterState listener. Each filter event rebuilds dayItems for the chosen month and passes each
 * entry to a CalendarConsumerAdapter. reloadDay reads the month's items from DatabaseHelper, and a
 * CalendarConsumer for each entry of dayItems fills the list both charts draw. incomeSum and
 * expenseSum are shared state: filterByDate zeroes them, renderExpenseChart fills them, and the
 * empty-state and ad toggles read them, so reloadDay must keep that order.
 */
package app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.android.gms.ads.AdView;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.FilterObject;
import com.zalrolix.mywallet.model.Item;
import com.zalrolix.mywallet.model.ItemByDate;

import data.DatabaseHelper;

import app.type.TransactionType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import app.util.AppUtils;
import app.util.AxisLabelFormatter;
import app.util.DateFormatUtils;
import app.util.FilterState;
import app.util.SelectedDate;

public class DateSummaryFragment extends BaseFragment {
    BarChart expenseChart;
    BarChart incomeChart;
    TextView incomeTotal;
    TextView expenseTotal;
    /**
     * Running totals for the month on screen. They are zeroed in filterByDate, summed in
     * renderExpenseChart, then read by updateNoDataVisibility and updateAdVisibility.
     */
    double incomeSum = 0;
    double expenseSum = 0;
    /**
     * Entries for the month being shown, replaced on each filter event. filterByDate walks this
     * list, so it stays empty until onDataFiltered has run.
     */
    List dayItems = new ArrayList<>();
    View noDataIncome;
    View noDataExpense;
    View progressBar;
    View progressBar2;
    AdView expenseAd;
    AdView incomeAd;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sumary_date, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        expenseChart = view.findViewById(R.id.bar_chart);
        incomeChart = view.findViewById(R.id.bar_chart_income);
        incomeTotal = view.findViewById(R.id.incomeTotal);
        expenseTotal = view.findViewById(R.id.expenseTotal);
        noDataIncome = view.findViewById(R.id.noDataIncome);
        noDataExpense = view.findViewById(R.id.noDataExpense);
        expenseAd = view.findViewById(R.id.adExpense);
        incomeAd = view.findViewById(R.id.adIncome);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBar2 = view.findViewById(R.id.progress_bar2);
    }

    /**
     * Both moments are compared as DateFormatUtils.formatDate strings, so an item matches when its
     * formatted text equals the calendar's, and any part of the time the format leaves out is
     * ignored.
     */
    private static boolean isSameDay(Calendar calendar, Item item) {
        String filterDate = DateFormatUtils.formatDate(calendar.getTime());
        String entryDate = DateFormatUtils.formatDate(item.getmDate());

        return entryDate.equals(filterDate);
    }

    /**
     * Auto-typed items are excluded so that only entries added by hand count; isManualExpense
     * applies the same rule to expenses.
     */
    private static boolean isManualIncome(Item item) {
        return item.getmType() == TransactionType.INCOME && !item.isAutoType();
    }

    private static boolean isManualExpense(Item item) {
        return item.getmType() == TransactionType.EXPENSE && !item.isAutoType();
    }

    /**
     * Zeroes both totals and loads only the items for date's year-month key. It then hands that
     * list and an empty result to a CalendarConsumer for each entry of dayItems. The returned list
     * is what both charts draw, one bar per element.
     */
    private List filterByDate(Date date) {
        expenseSum = 0;
        incomeSum = 0;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(getSafeContext());

        List items = dbHelper.getItemsByMonth(DateFormatUtils.formatYearMonth(date));
        List result = new ArrayList();
        dayItems.forEach(new CalendarConsumer(items, result));

        return result;
    }

    private void listenForFilter() {
        FilterState.setListener((aCalendar, aFilterObject) -> onDataFiltered(aCalendar, aFilterObject));
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the caller's thread must have one.
     * reloadDay runs as a later message on that looper, not inline.
     */
    private void reloadDayLater(Calendar calendar) {
        new Handler().post(() -> DateSummaryFragment.this.reloadDay(calendar));
    }

    /**
     * Both empty-state views and both spinners are shown first; reloadDay later hides the spinners
     * and sets the empty-state views from the new totals. dayItems is replaced before the forEach
     * so that filterByDate, which walks dayItems, sees the new month's days.
     */
    private void onDataFiltered(Calendar calendar, FilterObject aFilterObject) {
        noDataExpense.setVisibility(View.VISIBLE);
        noDataIncome.setVisibility(View.VISIBLE);
        setProgressVisible(true);
        dayItems = SelectedDate.getDaysOfMonth(calendar.getTime());
        dayItems.forEach(new CalendarConsumerAdapter(this));
    }

    /**
     * Draws getIncomeValue of each ItemByDate as a bar at x equal to its index, labelled with
     * formatDayOfMonth of its date. For example, the fifth element gets x = 4, and
     * IndexAxisValueFormatter shows labels[4] under it. Unlike renderExpenseChart, it leaves the
     * totals untouched.
     */
    private void renderIncomeChart(List dailyItems) {
        int textColor = ContextCompat.getColor(getSafeContext(), R.color.black);

        incomeChart.setBackgroundColor(Color.TRANSPARENT);
        incomeChart.setDrawBarShadow(false);
        incomeChart.getDescription().setEnabled(false);
        incomeChart.setPinchZoom(false);
        incomeChart.setDrawGridBackground(false);
        List<Double> entries = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (Object dailyItem : dailyItems) {
            labels.add(DateFormatUtils.formatDayOfMonth(((ItemByDate) dailyItem).getDate()));
            entries.add(((ItemByDate) dailyItem).getIncomeValue());
        }

        String[] xAxisLabels = AppUtils.toStringArray(labels);

        XAxis xAxis = incomeChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(textColor);
        xAxis.setTextSize(12);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisLabels));
        // This overrides the setDrawGridLines(true) above, so the x-axis draws no grid lines.
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        YAxis leftAxis = incomeChart.getAxisLeft();
        leftAxis.setTextColor(textColor);
        leftAxis.setTextSize(12);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularity(1f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Fixes the bottom of the value axis at 0 so bar heights stay proportional to the amounts.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = incomeChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend legend = incomeChart.getLegend();
        legend.setEnabled(false);

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            barEntries.add(new BarEntry(i, entries.get(i).floatValue()));
        }

        BarDataSet incomeDataSet = new BarDataSet(barEntries, getStringSafe(R.string.income));
        incomeDataSet.setColor(TransactionType.INCOME.getColor(getSafeContext()));
        incomeDataSet.setHighlightEnabled(true);
        incomeDataSet.setDrawValues(true);
        incomeDataSet.setValueFormatter(new AxisLabelFormatter());
        incomeDataSet.setValueTextColor(textColor);

        BarData barData = new BarData(incomeDataSet);
        // Each bar fills 0.2 of the one-unit slot its index owns, leaving gaps between days.
        barData.setBarWidth(0.2f);

        // One label per element, for example 30 labels for a 30-day list.
        xAxis.setLabelCount(xAxisLabels.length);
        incomeChart.setData(barData);

        incomeChart.setScaleEnabled(true);
        // Set after setData because the visible range depends on the loaded x span. At most seven
        // days show at once and the rest are reached by dragging.
        incomeChart.setVisibleXRangeMaximum(7f);
        incomeChart.invalidate();
    }

    /**
     * Uses the same chart setup as renderIncomeChart but draws getExpenseValue. It also adds every
     * element's income and expense into the two totals and writes them to the total labels, so it
     * must run after filterByDate has zeroed them and before the visibility updates.
     */
    private void renderExpenseChart(List dailyItems) {
        int textColor = ContextCompat.getColor(getSafeContext(), R.color.black);

        expenseChart.setBackgroundColor(Color.TRANSPARENT);
        expenseChart.setDrawBarShadow(false);
        expenseChart.getDescription().setEnabled(false);
        expenseChart.setPinchZoom(false);
        expenseChart.setDrawGridBackground(false);
        List<Double> entries = new ArrayList<>();
        List<String> labels = new ArrayList<>();


        for (Object dailyItem : dailyItems) {
            labels.add(DateFormatUtils.formatDayOfMonth(((ItemByDate) dailyItem).getDate()));
            entries.add(((ItemByDate) dailyItem).getExpenseValue());
            // Adds to whatever filterByDate left, so the totals are correct only when filterByDate
            // ran just before this.
            expenseSum += ((ItemByDate) dailyItem).getExpenseValue();
            incomeSum += ((ItemByDate) dailyItem).getIncomeValue();
        }
        incomeTotal.setText(AppUtils.formatNumber(incomeSum));
        incomeTotal.setTextColor(TransactionType.INCOME.getColor(getSafeContext()));
        expenseTotal.setText(AppUtils.formatNumber(expenseSum));
        expenseTotal.setTextColor(TransactionType.EXPENSE.getColor(getSafeContext()));
        String[] xAxisLabels = AppUtils.toStringArray(labels);

        XAxis xAxis = expenseChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(textColor);
        xAxis.setTextSize(12);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisLabels));
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        YAxis leftAxis = expenseChart.getAxisLeft();
        leftAxis.setTextColor(textColor);
        leftAxis.setTextSize(12);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularity(1f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = expenseChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend legend = expenseChart.getLegend();
        legend.setEnabled(false);

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            barEntries.add(new BarEntry(i, entries.get(i).floatValue()));
        }

        BarDataSet expensesDataSet = new BarDataSet(barEntries, getStringSafe(R.string.expense));
        expensesDataSet.setColor(TransactionType.EXPENSE.getColor(getSafeContext()));
        expensesDataSet.setHighlightEnabled(true);
        expensesDataSet.setDrawValues(true);
        expensesDataSet.setValueFormatter(new AxisLabelFormatter());
        expensesDataSet.setValueTextColor(textColor);

        BarData barData = new BarData(expensesDataSet);
        barData.setBarWidth(0.2f);

        xAxis.setLabelCount(xAxisLabels.length);
        expenseChart.setData(barData);

        expenseChart.setScaleEnabled(true);
        expenseChart.setVisibleXRangeMaximum(7f);
        expenseChart.invalidate();
    }

    /**
     * Shows or hides both spinners together; GONE also removes them from the layout.
     */
    void setProgressVisible(boolean visible) {
        progressBar2.setVisibility(visible ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleLoad();
    }

    /**
     * The filter listener is registered on the main thread 500 ms after resume, and the spinners
     * stay visible until reloadDay hides them.
     */
    void scheduleLoad() {
        setProgressVisible(true);
        new Handler(Looper.getMainLooper()).postDelayed(() -> listenForFilter(), 500);
    }

    /**
     * Only an exact zero total marks a panel as empty. For example, incomeSum 0 and expenseSum
     * 12.5 show only the income no-data view.
     */
    void updateNoDataVisibility() {
        noDataIncome.setVisibility(incomeSum == 0d ? View.VISIBLE : View.GONE);

        noDataExpense.setVisibility(expenseSum == 0d ? View.VISIBLE : View.GONE);
    }

    /**
     * Within each panel, a banner is shown and loaded only when that panel's total is not above
     * zero. For example, incomeSum 0 and expenseSum 12.5 show and load only the income ad. When
     * shouldShowAds is false, both banners stay hidden.
     */
    void updateAdVisibility() {
        if (AppUtils.shouldShowAds()) {
            if (incomeSum > 0d) {
                incomeAd.setVisibility(View.GONE);
            } else {
                incomeAd.setVisibility(View.VISIBLE);
                AppUtils.loadBannerAd(incomeAd);
            }
            if (expenseSum > 0d) {
                expenseAd.setVisibility(View.GONE);
            } else {
                expenseAd.setVisibility(View.VISIBLE);
                AppUtils.loadBannerAd(expenseAd);
            }
        } else {

            expenseAd.setVisibility(View.GONE);
            incomeAd.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters here: filterByDate resets the totals, renderExpenseChart refills them, and
     * only then are the empty-state and ad toggles read from them.
     */
    private void reloadDay(Calendar calendar) {
        List day = filterByDate(calendar.getTime());
        renderExpenseChart(day);
        renderIncomeChart(day);
        updateNoDataVisibility();
        updateAdVisibility();
        setProgressVisible(false);
    }

    /**
     * Static wrapper exposing reloadDayLater to code outside the class.
     */
    public static void reloadDayFrom(DateSummaryFragment dateSummaryFragment, Calendar calendar) {
        dateSummaryFragment.reloadDayLater(calendar);
    }

    public static boolean matchesDay(Calendar calendar, Item item) {
        return isSameDay(calendar, item);
    }

    public static boolean isExpenseEntry(Item item) {
        return isManualExpense(item);
    }

    public static void aggregate(List list, List result, Calendar calendar) {
        aggregateByDay(list, result, calendar);

    }

    /**
     * Keeps the items CalendarItemPredicate accepts for this calendar and splits them with
     * IncomeItemPredicate and ExpenseItemPredicate. It then sums getmMoney over those that are not
     * auto-typed and are marked for the report. For example, reportable manual incomes "10.5" and
     * "4" plus an unreported "3" give totalIncome 14.5. One ItemByDate is appended per call even
     * when both totals are 0. A money string that is not a number makes parseDouble throw
     * NumberFormatException.
     */
    private static void aggregateByDay(List items, List result, Calendar calendar) {
        List calendarItems = (List) items.stream().filter(new CalendarItemPredicate(calendar)).collect(Collectors.toList());

        List incomeTypeList = (List) calendarItems.stream().filter(new IncomeItemPredicate()).collect(Collectors.toList());
        List expenseTypeList = (List) calendarItems.stream().filter(new ExpenseItemPredicate()).collect(Collectors.toList());

        double totalIncome = 0;
        double totalExpense = 0;

        for (Object item : incomeTypeList) {
            if (!((Item) item).isAutoType() && ((Item) item).isPutToReport())
                totalIncome += Double.parseDouble(((Item) item).getmMoney());
        }

        for (Object item : expenseTypeList) {
            if (!((Item) item).isAutoType() && ((Item) item).isPutToReport())
                totalExpense += Double.parseDouble(((Item) item).getmMoney());
        }

        result.add(new ItemByDate(calendar.getTime(), totalIncome, totalExpense));
    }

    public static boolean isIncomeEntry(Item item) {
        return isManualIncome(item);
    }
}
