/*
 * Drives the wallet reports through the live screens of a started host and checks what they
 * display against items the test writes straight into the database. Every test begins from
 * `TestSupport.reset` and a fresh host, saves a few items dated relative to `now`, then opens a
 * screen: the month report or detail lists from the balance dialog, or the history list from the
 * navigation bar. Each test clicks through sheets, tabs and pickers and reads back labels, totals,
 * chart entries and list rows. Most steps are followed by `TestSupport.idle` so posted work and
 * loaders finish before reading. The tall `h1200dp` screen lets every row be laid out, since the
 * `rows` and `listed` helpers count only child views that exist.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.anychart.AnyChartView;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.charts.Pie;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.tabs.TabLayout;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.TestSupport;
import com.zalrolix.mywallet.activity.ManageActivity;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.dialog.DetailBottomSheet;
import app.dialog.WalletBottomSheet;
import app.type.TransactionType;
import app.util.AppUtils;
import app.util.DateFormatUtils;
import data.DatabaseHelper;

/** Issue 7: the month report, the detail lists and the search history, on items the test saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ReportsTest {
    /**
     * Replaced in the detail test after `recreateHost`, so helpers that read views always use the
     * current host.
     */
    private ManageActivity activity;
    /**
     * Captured once per test so every date the test saves and every label it expects come from the
     * same month and year.
     */
    private final Calendar now = Calendar.getInstance();
    /**
     * Gives each saved item a distinct id, counting from 1 in each test.
     */
    private int nextId = 1;

    @Before
    public void setUp() {
        // Clears shared state before a host is started, so one test's items, filters or
        // preferences never reach the next.
        TestSupport.reset();
        activity = TestSupport.startHost();
    }

    @Test
    public void monthReportGivesDailyBarsTotalsAndCategoryPie() {
        // Expense total 12.5 + 7.5 + 4 = 24. Day 10 holds two items, which makes one day bar a sum
        // rather than a single value.
        save("Lunch", day(3, 0), "12.5", TransactionType.EXPENSE, 1, 0, 0);
        save("Taxi", day(10, 0), "7.5", TransactionType.EXPENSE, 1, 0, 0);
        save("Book", day(10, 0), "4", TransactionType.EXPENSE, 2, 0, 0);
        save("Salary", day(5, 0), "100", TransactionType.INCOME, 15, 0, 0);
        // Returns the fragment shown, which is needed later to reach its own tab layout.
        Fragment report = openFromBalance(R.id.buttonSummary);

        assertEquals(AppUtils.formatMonthYearString(now.get(Calendar.MONTH), now.get(Calendar.YEAR)), label());
        assertEquals("24", text(R.id.expenseTotal));
        assertEquals("100", text(R.id.incomeTotal));
        List<Float> expense = bars(R.id.bar_chart), income = bars(R.id.bar_chart_income);
        // There is one bar per day of the month, so a bar's index is the day minus one.
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), expense.size());
        assertEquals(expense.size(), income.size());
        assertEquals(12.5f, expense.get(2), 0f);
        // Index 9 is day 10: Taxi 7.5 plus Book 4 gives 11.5.
        assertEquals(11.5f, expense.get(9), 0f);
        assertEquals(100f, income.get(4), 0f);
        // Days with no income still get a zero bar, which keeps both charts the same length.
        assertEquals(0f, income.get(2), 0f);
        assertEquals(activity.getString(R.string.income),
                ((BarChart) activity.findViewById(R.id.bar_chart_income)).getData().getDataSets().get(0).getLabel());

        ((TabLayout) report.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting a tab only posts the change, so the pie is read after waiting.
        TestSupport.idle(1000);
        List<String> slices = new ArrayList<>();
        for (DataEntry entry : ((Pie) ((AnyChartView) activity.findViewById(R.id.any_chart_view)).getChart()).getData()) {
            slices.add(entry.getValue("x") + "=" + entry.getValue("value"));
        }
        // Expense slices are summed per category: category 1 is 12.5 + 7.5 = 20 and category 2 is
        // 4. The income category 15 still gets a slice, with 0.
        assertEquals(Arrays.asList(category(1) + "=20.0", category(2) + "=4.0", category(15) + "=0.0"), slices);
    }

    @Test
    public void monthReportMovesByBackNextAndPickerAndRefusesYearsPast2100() {
        // `day(1, 1)` falls on the first of next month, so the current month opens with no
        // expense.
        save("Rent", day(1, 1), "30", TransactionType.EXPENSE, 1, 0, 0);
        openFromBalance(R.id.buttonSummary);
        assertEquals("0", text(R.id.expenseTotal));

        activity.findViewById(R.id.nextIconBox).performClick();
        TestSupport.idle(1000);
        // Cloned so that `now` itself stays on the current month for the other helpers.
        Calendar next = (Calendar) now.clone();
        next.add(Calendar.MONTH, 1);
        assertEquals(AppUtils.formatMonthYearString(next.get(Calendar.MONTH), next.get(Calendar.YEAR)), label());
        assertEquals("30", text(R.id.expenseTotal));
        activity.findViewById(R.id.backIconBox).performClick();
        TestSupport.idle(1000);
        assertEquals("0", text(R.id.expenseTotal));

        // Month index 11 is December, because the picker's month is zero-based like
        // `Calendar.MONTH`.
        pick(11, 2100);
        assertEquals("December 2100", label());
        activity.findViewById(R.id.nextIconBox).performClick();
        TestSupport.idle(1000);
        // The next arrow still steps past 2100, but the picker then refuses to open for a year
        // above it and shows the date error toast instead.
        assertEquals("January 2101", label());
        activity.findViewById(R.id.monthSelectSummary).performClick();
        assertEquals(activity.getString(R.string.dialog_date_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailListsGroupByCategoryOrDayForMonthOrYear() {
        save("Salary", day(5, 0), "100", TransactionType.INCOME, 15, 0, 0);
        // Dated outside this month, so the month-wide detail lists below leave Bonus out until the
        // period becomes the year.
        save("Bonus", otherMonth(), "40", TransactionType.INCOME, 15, 0, 0);
        save("Lunch", day(3, 0), "12.5", TransactionType.EXPENSE, 1, 0, 0);
        save("Snack", day(3, 0), "2.5", TransactionType.EXPENSE, 1, 0, 0);
        Fragment detail = openFromBalance(R.id.buttonDetail);

        // Tab 0 holds income and shows one group row, "category total", followed by its expanded
        // items.
        assertEquals(Arrays.asList(category(15) + " 100", "Salary"), rows(detail, 0));
        ((TabLayout) detail.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestSupport.idle(1000);
        // Tab 1 holds expenses: 12.5 + 2.5 gives 15 for category 1.
        assertEquals(Arrays.asList(category(1) + " 15", "Lunch", "Snack"), rows(detail, 1));

        chooseInSheet(R.id.groupDate, R.id.timeMonth, false);
        // Grouped by date, both expenses fall on day 3, so the group header becomes that date with
        // the same total of 15.
        assertEquals(Arrays.asList(DateFormatUtils.formatDayMonthYear(day(3, 0), Locale.US) + " 15", "Lunch", "Snack"), rows(detail, 1));

        // Switching to a year with auto-collapse on also changes the period label to the bare
        // year.
        chooseInSheet(R.id.groupDate, R.id.timeYear, true);
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), label());
        ((TabLayout) detail.getView().findViewById(R.id.tabLayout)).getTabAt(0).select();
        TestSupport.idle(1000);
        // By year, income groups by month with totals 40 and 100. Only group rows are listed
        // because the groups are collapsed.
        List<String> months = Arrays.asList(DateFormatUtils.formatMonthYear(otherMonth(), Locale.US) + " 40",
                DateFormatUtils.formatMonthYear(now.getTime(), Locale.US) + " 100");
        // `otherMonth` is January unless now is January, in which case it is February. Months are
        // listed in calendar order, so in January the current month comes first.
        if (now.get(Calendar.MONTH) == 0) months = Arrays.asList(months.get(1), months.get(0));
        assertEquals(months, rows(detail, 0));

        activity.findViewById(R.id.imgMore).performClick();
        TestSupport.idle(500);
        activity = TestSupport.recreateHost(); // the sheet brought back without its screen closes
        // After recreation the sheet is no longer attached to the fragment manager.
        assertNull(sheet(DetailBottomSheet.DETAIL_TAG));
    }

    @Test
    public void detailListsShowTheLabelsPeriodAndSavedCollapseFromTheStart() {
        // Salary counts for this month and Bonus for the year, so the category total tells which
        // period is in force: 100 for the month, 140 for the year.
        save("Salary", day(5, 0), "100", TransactionType.INCOME, 15, 0, 0);
        save("Bonus", otherMonth(), "40", TransactionType.INCOME, 15, 0, 0);
        openFromBalance(R.id.buttonDetail);
        chooseInSheet(R.id.groupCategory, R.id.timeYear, true);
        // Collapse is on, so only the group row is there: 100 + 40 = 140.
        assertEquals(Arrays.asList(category(15) + " 140"), rows(TestSupport.shown(activity), 0));
        activity.onBackPressed();

        // Opened again from the balance dialog: the year chosen before is gone from label and lists alike.
        Fragment detail = openFromBalance(R.id.buttonDetail);
        assertEquals(AppUtils.formatMonthYearString(now.get(Calendar.MONTH), now.get(Calendar.YEAR)), label());
        assertEquals(Arrays.asList(category(15) + " 100"), rows(detail, 0));
        activity.onBackPressed();

        // Through the month report (which resets the shared filter) the saved auto-collapse still holds.
        openFromBalance(R.id.buttonSummary);
        // The report's own detail button opens the detail screen, so the test no longer goes
        // through the balance dialog.
        activity.findViewById(R.id.buttonDetail).performClick();
        // Only the group row appears, so the collapse setting saved earlier survives the month
        // report's reset of the filter.
        assertEquals(Arrays.asList(category(15) + " 100"), rows(TestSupport.shown(activity), 0));
    }

    @Test
    public void searchHistoryFindsByTextOrAmountAndReachesTheYear() {
        // Accented on purpose, so that the upper-case, unaccented query below shows the search
        // ignores both case and accents.
        save("Café Crème", day(3, 0), "12.5", TransactionType.EXPENSE, 1, 0, 0);
        save("Salary", day(5, 0), "100", TransactionType.INCOME, 15, 0, 0);
        save("Bonus", otherMonth(), "40", TransactionType.INCOME, 15, 0, 0);
        activity.findViewById(R.id.navHistory).performClick();
        TestSupport.shown(activity);
        TestSupport.idle(1000);
        // Bonus is dated in another month, so the default month interval leaves it out of the list
        // and the totals.
        assertEquals(Arrays.asList("Café Crème", "Salary"), listed());
        assertEquals("100", text(R.id.incomeDate));
        assertEquals("12.5", text(R.id.expenseDate));

        search("CAFE CREME");
        assertEquals(Arrays.asList("Café Crème"), listed());
        // A numeric query matches the amount, not only the name.
        search("100");
        assertEquals(Arrays.asList("Salary"), listed());
        // Clears the query so the interval change below is seen on an unfiltered list.
        search("");

        activity.findViewById(R.id.imgMore).performClick();
        TestSupport.idle(500);
        DialogFragment sheet = sheet(WalletBottomSheet.WALLET_TAG);
        // The wallet sheet shows its interval choices in history mode.
        assertEquals(View.VISIBLE, sheet.getDialog().findViewById(R.id.intervalGroup).getVisibility());
        sheet.getDialog().findViewById(R.id.timeYearInterval).performClick();
        sheet.dismiss();
        // Dismissing the sheet is what applies the choice, so the list is read only after a longer
        // wait.
        TestSupport.idle(1500);
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), label());
        // `containsAll` is used because the order across months is not what this test checks.
        assertTrue(listed().containsAll(Arrays.asList("Bonus", "Café Crème", "Salary")));
        // The year interval brings Bonus in: 100 + 40 = 140.
        assertEquals("140", text(R.id.incomeDate));
    }

    @Test
    public void searchSheetFiltersTypesSortsOrdersHidesAutoAndPicksSource() {
        // The arguments after the type are group, source and system. Carry alone has system 1,
        // which marks it as an auto item, and Cash alone has source 0.
        save("Small", day(2, 0), "5", TransactionType.EXPENSE, 1, 1, 0);
        save("Big", day(3, 0), "50", TransactionType.EXPENSE, 1, 1, 0);
        save("Cash", day(4, 0), "20", TransactionType.EXPENSE, 1, 0, 0);
        save("Pay", day(5, 0), "70", TransactionType.INCOME, 15, 1, 0);
        save("Carry", day(6, 0), "30", TransactionType.EXPENSE, 1, 1, 1);
        activity.findViewById(R.id.navHistory).performClick();
        TestSupport.shown(activity);
        TestSupport.idle(1000);
        // Auto items are hidden until the switch is turned off.
        assertEquals(Arrays.asList("Small", "Big", "Cash", "Pay"), listed());

        activity.findViewById(R.id.imgMore).performClick();
        TestSupport.idle(500);
        DialogFragment sheet = sheet(WalletBottomSheet.WALLET_TAG);
        // Each view is clicked once: `income` turns income off, the two sort buttons order by
        // value from largest down, and `hideAutoDump` turns the auto-item hiding off.
        for (int id : new int[] {R.id.income, R.id.sortValue, R.id.valueDesc, R.id.hideAutoDump}) {
            sheet.getDialog().findViewById(id).performClick();
        }
        Spinner sources = sheet.getDialog().findViewById(R.id.spinnerSource);
        // Selects whichever spinner entry has group id 1. If several matched, the last one would
        // stay selected.
        for (int i = 0; i < sources.getCount(); i++) {
            if (((GroupItem) sources.getItemAtPosition(i)).getcIdGroup() == 1) sources.setSelection(i);
        }
        sheet.dismiss();
        TestSupport.idle(1000);
        // Cash is gone through its source and Pay through its type. The rest are ordered by value,
        // 50, 30, 5.
        assertEquals(Arrays.asList("Big", "Carry", "Small"), listed());
        assertEquals("0", text(R.id.incomeDate));
        // The total is 50 + 5 = 55, so Carry's 30 is listed but not counted.
        assertEquals("55", text(R.id.expenseDate));
    }

    private void save(String name, Date date, String money, TransactionType type, long group, long source, long system) {
        // Written through the database helper, so the screens opened afterwards read these items
        // on load.
        DatabaseHelper.getInstance(activity).saveItem(new Item(name, date, nextId++, money, type, group, source, system, 0));
    }

    /** The given day of this month plus some months. */
    private Date day(int dayOfMonth, int months) {
        // Day is set before months are added, so `Calendar.add` can pin a day that the target
        // month lacks to its last day.
        Calendar c = (Calendar) now.clone();
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        c.add(Calendar.MONTH, months);
        return c.getTime();
    }

    /** A day in another month of this year. */
    private Date otherMonth() {
        Calendar c = (Calendar) now.clone();
        // Day 15 is set before the month changes, so moving to February never rolls over into
        // March.
        c.set(Calendar.DAY_OF_MONTH, 15);
        // Picks January, or February when now is January, so the result is always in this year and
        // never in the current month.
        c.set(Calendar.MONTH, now.get(Calendar.MONTH) == 0 ? 1 : 0);
        return c.getTime();
    }

    private String category(long id) {
        // Names come from the app's own group list, so expectations follow the strings the screens
        // use. A missing id fails the test.
        for (GroupItem group : AppUtils.getAllGroups(activity)) {
            if (group.getcIdGroup() == id) return group.getName(activity);
        }
        throw new AssertionError("no category " + id);
    }

    /** The wallet screen's balance icon, then a button of the balance dialog. */
    private Fragment openFromBalance(int button) {
        activity.findViewById(R.id.imgBalance).performClick();
        // Lets the balance dialog show before `getLatestDialog` is read.
        TestSupport.idle(100);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Captured before the wait, while the opened screen is on top.
        Fragment shown = TestSupport.shown(activity);
        TestSupport.idle(1000);
        return shown;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String label() {
        return text(R.id.monthSelectSummary);
    }

    private List<Float> bars(int chart) {
        List<Float> values = new ArrayList<>();
        // Reads only the first data set of the chart.
        for (BarEntry entry : ((BarChart) activity.findViewById(chart)).getData().getDataSets().get(0).getValues()) {
            values.add(entry.getY());
        }
        return values;
    }

    private void pick(int month, int year) {
        activity.findViewById(R.id.monthSelectSummary).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) picker.getWindow().getDecorView().findViewWithTag("month")).setValue(month);
        ((NumberPicker) picker.getWindow().getDecorView().findViewWithTag("year")).setValue(year);
        // The report changes month only when the positive button is pressed.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(1000);
    }

    /**
     * Returns null when no fragment carries the tag, which the detail test relies on.
     */
    private DialogFragment sheet(String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Opens the detail sheet, checks the grouping and the period, sets auto-collapse, and closes it. */
    private void chooseInSheet(int groupBy, int period, boolean collapse) {
        activity.findViewById(R.id.imgMore).performClick();
        TestSupport.idle(500);
        DialogFragment sheet = sheet(DetailBottomSheet.DETAIL_TAG);
        for (int id : new int[] {groupBy, period}) {
            View button = sheet.getDialog().findViewById(id);
            // Clicking only unchecked buttons means an option that is already chosen is left as it
            // is.
            if (!((Checkable) button).isChecked()) button.performClick();
        }
        ((android.widget.CompoundButton) sheet.getDialog().findViewById(R.id.autoCollapse)).setChecked(collapse);
        sheet.dismiss();
        TestSupport.idle(1000);
    }

    /** The rows of a detail tab as shown: "group total" for groups, the name for items. */
    private List<String> rows(Fragment detail, int tab) {
        // Pages are looked up by the tag `"f" + position` that a fragment-backed ViewPager2 gives
        // its pages.
        View page = detail.getChildFragmentManager().findFragmentByTag("f" + tab).getView();
        ExpandableListView list = page.findViewById(R.id.expandableListView);
        List<String> rows = new ArrayList<>();
        // Only laid-out children are counted, so collapsed groups contribute just their header
        // row.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView group = row.findViewById(R.id.textNameGroup);
            // A row with a group name view is a header and gives "name total". Any other row is an
            // item and gives its name.
            rows.add(group != null ? group.getText() + " " + ((TextView) row.findViewById(R.id.textMoney)).getText()
                    : ((TextView) row.findViewById(R.id.textNameItem)).getText().toString());
        }
        return rows;
    }

    private void search(String query) {
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery(query, false);
        TestSupport.idle(1000);
    }

    /** The names in the history list, top to bottom. */
    private List<String> listed() {
        RecyclerView list = activity.findViewById(R.id.listExpenses);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads the name view of every laid-out row, top to bottom, so items scrolled out of
            // view would not appear.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtExpense)).getText().toString());
        }
        return names;
    }
}
