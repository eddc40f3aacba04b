/*
 * Robolectric tests of the wallet screen: browsing by day and month, adding, editing, deleting,
 * copying rows, filtering, the month balance dialog and the carried balance. Most tests write
 * items straight to the database through save, then start the activity and read what the list and
 * totals show; the form test instead drives the keypad and spinners and reads back the stored
 * items. Shared state is the host activity, which is replaced on start and recreateHost, and the
 * nextId counter giving every saved item its own id. Calendar views are reached by walking the
 * view tree and matching class names, since the tests read them without ids.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.TestSupport;
import com.zalrolix.mywallet.activity.ManageActivity;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.dialog.BalanceDialog;
import app.dialog.WalletBottomSheet;
import app.type.TransactionType;
import app.util.PreferencesHolder;
import app.util.SelectedDate;
import data.DatabaseHelper;

/** Issue 4: the wallet screen, its add/edit form, the filter sheet, the month balance and the carried balance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class WalletTest {
    /**
     * Source ids used for both the item's source and its from-source.
     */
    private static final long CASH = 0, CARD = 1;
    /**
     * Starts at 1000 and grows with each save or template, so ids never repeat within a test.
     */
    private long nextId = 1000;
    /**
     * Null until start runs; tests save their items first so the screen loads them on creation.
     */
    private ManageActivity host;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Pins the selected day to today so day and month views start from the current date.
        SelectedDate.setSelectedDate(new Date());
    }

    // ---- job 1 -------------------------------------------------------------------------------

    @Test
    public void browsesTheWalletByDayAndMonth() {
        // Picks a different day of this month: day 2 when today is the 1st, else day 1.
        Calendar other = day(0, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        // Today holds income 200, an expense 30, an expense 7 kept out of the report, and an auto
        // row of 999.
        save("Pay", day(0, 0), "200", TransactionType.INCOME, CARD, CASH, 1, false);
        save("Lunch", day(0, 0), "30", TransactionType.EXPENSE, CASH, CASH, 1, false);
        save("Gift", day(0, 0), "7", TransactionType.EXPENSE, CASH, CASH, 0, false);
        save("Carried", day(0, 0), "999", TransactionType.INCOME, CASH, CASH, 1, true);
        save("Taxi", other, "40", TransactionType.EXPENSE, CASH, CASH, 1, false);
        save("Rent", day(1, 3), "60", TransactionType.EXPENSE, CASH, CASH, 1, false);
        start();
        // The auto row is hidden by default, so three rows show; the day totals are 200 and 30
        // because Gift is not put to report.
        assertEquals(List.of("Pay", "Lunch", "Gift"), rows());
        assertEquals("200", text(R.id.incomeDate));
        assertEquals("30", text(R.id.expenseDate));

        dayView(other.get(Calendar.DAY_OF_MONTH)).performClick();
        assertEquals(List.of("Taxi"), rows());
        assertEquals(format("dd MMMM, yyyy", other.getTime()), text(R.id.detailForDate));

        // The second direction button moves one month ahead, where only Rent on the 3rd shows and
        // the title switches to month form.
        clickCalendar("DirectionButton", 1);
        assertEquals(List.of("Rent"), rows());
        assertEquals(format("MMMM, yyyy", day(1, 3).getTime()), text(R.id.detailForDate));

        // the same month a year back, then that month in this year again: each shows
        Calendar now = day(0, 0);
        // A year back in the same month shows the month title with no rows.
        pickMonth(now.get(Calendar.MONTH), now.get(Calendar.YEAR) - 1);
        assertEquals(format("MMMM, yyyy", day(-12, 1).getTime()), text(R.id.detailForDate));
        assertEquals(List.of(), rows());
        pickMonth(now.get(Calendar.MONTH), now.get(Calendar.YEAR));
        assertEquals(format("MMMM, yyyy", now.getTime()), text(R.id.detailForDate));
        // Back in this month, all four shown rows of the month appear; Carried stays hidden and
        // Rent is next month.
        assertEquals(List.of("Gift", "Lunch", "Pay", "Taxi"), sorted(rows()));

        save("Late", day(0, 0), "5", TransactionType.EXPENSE, CASH, CASH, 1, false);
        // Late is saved behind the screen's back and appears only after the refresh listener runs.
        pullToRefresh();
        assertTrue(rows().contains("Late"));

        // January 1900 is the first month the picker offers; one page back the title refuses
        pickMonth(0, 1900);
        // One page back from January 1900 is before the first offered month, so tapping the title
        // shows the date error toast.
        clickCalendar("DirectionButton", 0);
        clickCalendar("TextView", 0);
        assertEquals(host.getString(R.string.dialog_date_error), ShadowToast.getTextOfLatestToast());
    }

    // ---- job 2 -------------------------------------------------------------------------------

    @Test
    public void addsAnExpenseAnIncomeAndATransfer() {
        start();
        host.findViewById(R.id.fabAddNew).performClick();
        TestSupport.idle(600);
        // The title text on the toolbar must reach a contrast ratio of at least 3 against the
        // toolbar colour.
        int bar = ((ColorDrawable) host.findViewById(R.id.toolbar).getBackground()).getColor();
        assertTrue(ColorUtils.calculateContrast(((TextView) host.findViewById(R.id.txtTitle)).getCurrentTextColor(), bar) >= 3);
        // OK with nothing typed is refused with the zero-value toast and stores nothing.
        keys(R.id.btnOk);
        assertEquals(host.getString(R.string.save_error_0_value), ShadowToast.getTextOfLatestToast());
        assertEquals(0, items().size());

        keys(R.id.btnTwo, R.id.btnFive);
        choose(R.id.spinnerSource, "Cash");
        type(R.id.editNote, "Lunch");
        keys(R.id.btnOk);
        assertEquals(host.getString(R.string.saved), ShadowToast.getTextOfLatestToast());

        host.findViewById(R.id.layoutIncome).performClick();
        TestSupport.idle(600);
        // One followed by the triple-zero key enters 1000, shown later as "1,000".
        keys(R.id.btnOne, R.id.btn3Zero);
        choose(R.id.spinnerCate, "Salary");
        choose(R.id.spinnerSource, "Card");
        type(R.id.editNote, "Pay");
        keys(R.id.btnOk);

        host.findViewById(R.id.layoutTransfer).performClick();
        TestSupport.idle(600);
        // The transfer moves 100 from Cash to Card; the stored item keeps Card as source and Cash
        // as from-source.
        keys(R.id.btnOne, R.id.btnZero, R.id.btnZero);
        choose(R.id.spinnerSourceFrom, "Cash");
        choose(R.id.spinnerSourceTo, "Card");
        keys(R.id.btnOk);

        // the last one on the 1st of the month, not put to report
        keys(R.id.btnFive);
        type(R.id.editNote, "Tip");
        ((android.widget.CompoundButton) host.findViewById(R.id.putReport)).setChecked(false);
        host.findViewById(R.id.editDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar first = day(0, 1);
        // The date picker is set to the 1st of this month before the last save.
        picker.updateDate(first.get(Calendar.YEAR), first.get(Calendar.MONTH), 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(100);
        keys(R.id.btnOk);

        List<Item> saved = items();
        assertEquals(4, saved.size());
        // Items come back in save order, so index 2 is the transfer; its name is whatever the app
        // gave it.
        Item tip = find(saved, "Tip"), transfer = saved.get(2);
        assertEquals(0, tip.getIsPutToReport());
        assertEquals(format("dd-MM-yyyy", first.getTime()), format("dd-MM-yyyy", tip.getmDate()));
        assertEquals(TransactionType.INCOME, find(saved, "Pay").getmType());
        assertEquals(TransactionType.TRANSFER, transfer.getmType());
        assertEquals(CARD, transfer.getSourceType());
        assertEquals(CASH, transfer.getFromSourceType());

        host.onBackPressed();
        TestSupport.idle(600);
        List<String> names = rows();
        assertTrue(names.containsAll(List.of("Lunch", "Pay", transfer.getmName())));
        // Day income is 1,000 and day expense 25: the transfer is in neither, and Tip is out of
        // report even when today is the 1st.
        assertEquals("1,000", text(R.id.incomeDate));
        assertEquals("25", text(R.id.expenseDate));
    }

    // ---- job 3 -------------------------------------------------------------------------------

    @Test
    public void editsDeletesAndCopiesRows() {
        // Auto rows are shown in this test so Carried can be edited and kept in the list.
        PreferencesHolder.getPreferences().edit().putBoolean("hide_auto_dump_items", false).apply();
        save("Lunch", day(0, 0), "50", TransactionType.EXPENSE, CASH, CASH, 1, false);
        save("Taxi", day(0, 0), "12", TransactionType.EXPENSE, CASH, CASH, 1, false);
        save("Snack", day(0, 0), "4", TransactionType.EXPENSE, CASH, CASH, 1, false);
        save("Carried", day(0, 0), "80", TransactionType.INCOME, CASH, CASH, 1, true);
        start();

        tap(row("Lunch"), R.id.mEdit);
        assertTrue(TestSupport.shown(host) instanceof AddTransactionFragment);
        // After rebuilding the host the form still holds Lunch's amount and note.
        host = TestSupport.recreateHost(); // a rotation keeps the form editing Lunch
        assertEquals("50", text(R.id.txtAddMoney));
        assertEquals("Lunch", text(R.id.editNote));
        // Two deletes clear the 50 digit by digit, then seven and five enter 75; the item is
        // updated, not added, so four remain.
        keys(R.id.btnDelete, R.id.btnDelete, R.id.btnSeven, R.id.btnFive);
        type(R.id.editNote, "Dinner");
        keys(R.id.btnOk);
        assertEquals(4, items().size());
        assertEquals("75", find(items(), "Dinner").getmMoney());
        host.onBackPressed();
        assertEquals(List.of("Dinner", "Taxi", "Snack", "Carried"), rows());

        // Snack's row is not bound again after Taxi goes, so its delete must find where it is now
        for (String name : new String[]{"Taxi", "Snack"}) {
            tap(row(name), R.id.mDelete);
            TestSupport.confirm(DialogInterface.BUTTON_POSITIVE);
        }
        assertEquals(List.of("Dinner", "Carried"), rows());
        assertEquals(2, items().size());

        // Editing the carried row refreshes its balance with a toast and stays on the wallet
        // screen instead of opening the form.
        tap(row("Carried"), R.id.mEdit);
        assertEquals(host.getString(R.string.balance_refresh_success), ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.shown(host) instanceof WalletManageFragment);

        // copy: two templates ticked in the picker land on the day shown
        for (String name : new String[]{"Coffee", "Bus"}) {
            DatabaseHelper.getInstance(host).saveTemplateItem(new Item(name, new Date(), nextId++, "3", TransactionType.EXPENSE, 1, CASH, 0, CASH));
        }
        host.findViewById(R.id.fabAddNewFromTemplate).performClick();
        TestSupport.idle(600);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView templates = picker.findViewById(R.id.listTemplate);
        // Every visible template card is ticked, and the new rows follow the existing ones in the
        // list.
        for (int i = 0; i < templates.getChildCount(); i++) {
            templates.getChildAt(i).findViewById(R.id.cardView).performClick();
        }
        picker.findViewById(R.id.btnOk).performClick();
        assertEquals(List.of("Dinner", "Carried", "Coffee", "Bus"), rows());
    }

    // ---- job 4 -------------------------------------------------------------------------------

    @Test
    public void filtersAndSortsTheList() {
        save("A", day(0, 0), "100", TransactionType.EXPENSE, CASH, CASH, 1, false);
        save("B", day(0, 0), "20", TransactionType.EXPENSE, CASH, CASH, 1, false);
        save("C", day(0, 0), "9", TransactionType.EXPENSE, CASH, CASH, 1, false);
        save("D", day(0, 0), "50", TransactionType.INCOME, CASH, CASH, 1, false);
        // E is an auto row, hidden at first because the hide setting defaults on.
        save("E", day(0, 0), "5", TransactionType.EXPENSE, CASH, CASH, 1, true);
        start();
        assertEquals(List.of("A", "B", "C", "D"), rows());

        host.findViewById(R.id.imgMore).performClick();
        TestSupport.idle(600);
        // A filter sheet restored after rotation closes itself, so it is opened again on the new
        // host.
        host = TestSupport.recreateHost(); // the sheet brought back without its list closes
        assertNull(host.getSupportFragmentManager().findFragmentByTag(WalletBottomSheet.WALLET_TAG));
        host.findViewById(R.id.imgMore).performClick();
        TestSupport.idle(600);
        BottomSheetDialogFragment sheet = (BottomSheetDialogFragment) host.getSupportFragmentManager().findFragmentByTag(WalletBottomSheet.WALLET_TAG);
        // These taps drop income rows, sort by value in descending order and stop hiding auto
        // rows.
        for (int id : new int[]{R.id.income, R.id.sortValue, R.id.valueDesc, R.id.hideAutoDump}) {
            sheet.requireView().findViewById(id).performClick();
        }
        sheet.requireDialog().cancel();
        // Cancelling the sheet applies it: D, the income, is gone, E appears, and values 100, 20,
        // 9, 5 fall in descending order.
        assertEquals(List.of("A", "B", "C", "E"), rows());
        assertEquals(false, PreferencesHolder.getPreferences().getBoolean("hide_auto_dump_items", true));
    }

    // ---- job 5 -------------------------------------------------------------------------------

    @Test
    public void showsTheMonthBalanceAndEachSource() {
        // Pay 1000 to Cash, Shop 300 from Cash, Move 100 from Cash to Card, and Bonus 50 to Card
        // left out of the report.
        save("Pay", day(0, 0), "1000", TransactionType.INCOME, CASH, CASH, 1, false);
        save("Shop", day(0, 0), "300", TransactionType.EXPENSE, CASH, CASH, 1, false);
        save("Move", day(0, 0), "100", TransactionType.TRANSFER, CARD, CASH, 1, false);
        save("Bonus", day(0, 0), "50", TransactionType.INCOME, CARD, CASH, 0, false);
        start();
        host.findViewById(R.id.imgBalance).performClick();
        TestSupport.idle(600);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BalanceDialog);
        assertEquals("1,000", ((TextView) dialog.findViewById(R.id.txtDialogIncome)).getText().toString());
        assertEquals("300", ((TextView) dialog.findViewById(R.id.txtDialogExpense)).getText().toString());
        // Income shows 1,000 without Bonus, yet the balance counts it: 1000 plus 50 minus 300
        // gives 750.
        assertEquals("750", ((TextView) dialog.findViewById(R.id.txtDialogBalance)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.activedItem)).getDrawable());
        GridView grid = dialog.findViewById(R.id.listBalance);
        List<String> sources = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            sources.add(((TextView) cell.findViewById(R.id.balanceTitle)).getText() + " " + ((TextView) cell.findViewById(R.id.balanceValue)).getText());
        }
        // Per source: Cash is 1000 minus 300 minus 100 = 600, Card is 100 plus 50 = 150; the cells
        // are sorted before comparing.
        assertEquals(List.of("Card 150", "Cash 600"), sorted(sources));
    }

    // ---- job 6 -------------------------------------------------------------------------------

    /** app.util instrumented: its System.currentTimeMillis() reads Robolectric's clock, which stands still. */
    @Test
    @Config(instrumentedPackages = "app.util")
    public void carriesLastMonthsBalanceWhenTheSettingIsOn() {
        // With the carry setting off, starting the screen creates no carried rows, so only the two
        // saved items exist.
        PreferencesHolder.getPreferences().edit().putBoolean("hide_auto_dump_items", false).putBoolean("auto_add_income", false).apply();
        // Last month Cash ends at +500 and Card at -200.
        save("Pay", day(-1, 5), "500", TransactionType.INCOME, CASH, CASH, 1, false);
        save("Rent", day(-1, 5), "200", TransactionType.EXPENSE, CARD, CASH, 1, false);
        start();
        assertEquals(2, items().size());

        PreferencesHolder.getPreferences().edit().putBoolean("auto_add_income", true).apply();
        start();
        // Each source gets one carried row: a positive end becomes income, a negative one an
        // expense of its absolute value.
        Item cash = carried(CASH), card = carried(CARD);
        assertEquals(TransactionType.INCOME, cash.getmType());
        assertEquals(500, cash.getmMoneyValue(), 0);
        assertEquals(TransactionType.EXPENSE, card.getmType());
        assertEquals(200, card.getmMoneyValue(), 0);
        assertEquals(sorted(new ArrayList<>(List.of(cash.getmName(), card.getmName()))), sorted(rows()));
        // Carried rows do not count toward the day's income, which stays 0.
        assertEquals("0", text(R.id.incomeDate));

        // Card ends last month at +100 now: refreshing its row turns it into income
        save("Refund", day(-1, 6), "300", TransactionType.INCOME, CARD, CASH, 1, false);
        // Editing Card's carried row recomputes it from last month: minus 200 plus the 300 refund
        // gives income of 100.
        tap(row(card.getmName()), R.id.mEdit);
        card = carried(CARD);
        assertEquals(TransactionType.INCOME, card.getmType());
        assertEquals(100, card.getmMoneyValue(), 0);
    }

    // ---- helpers -----------------------------------------------------------------------------

    private void start() {
        host = TestSupport.startHost();
        TestSupport.idle(600);
    }

    /**
     * Returns now when dayOfMonth is 0, ignoring monthsAhead; otherwise moves to the first of the
     * month before adding months, then sets the day.
     */
    private Calendar day(int monthsAhead, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        if (dayOfMonth > 0) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, monthsAhead);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        }
        return c;
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private Item save(String name, Calendar date, String money, TransactionType type, long source, long from, int report, boolean auto) {
        // Income items get 12 and others 1 in that position; the auto flag becomes 1 or 0.
        Item item = new Item(name, date.getTime(), nextId++, money, type, type == TransactionType.INCOME ? 12 : 1, report, source, auto ? 1 : 0, from);
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).saveItem(item);
        return item;
    }

    private void keys(int... ids) {
        for (int id : ids) host.findViewById(id).performClick();
        // One idle after the whole sequence, since keypad taps act at once and only the save needs
        // settling.
        TestSupport.idle(600);
    }

    private void type(int id, String text) {
        ((EditText) host.findViewById(id)).setText(text);
    }

    /** Picks the spinner entry shown with this name. */
    private void choose(int id, String name) {
        Spinner spinner = host.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Entries are matched by their displayed name, since spinner positions depend on
            // stored groups.
            if (((GroupItem) spinner.getItemAtPosition(i)).getName(host).equals(name)) {
                spinner.setSelection(i);
                TestSupport.idle(100);
                return;
            }
        }
        // An unknown name fails the test instead of leaving the spinner unchanged.
        throw new AssertionError("no " + name);
    }

    private static Item carried(long source) {
        // Returns the first auto-type item of that source; failing means no carried row was
        // created.
        for (Item item : items()) if (item.isAutoType() && item.getSourceType() == source) return item;
        throw new AssertionError("nothing carried for " + source);
    }

    /** Reveals the row's actions and taps one. */
    private void tap(View row, int action) {
        row.findViewById(R.id.cardView).performClick();
        row.findViewById(action).performClick();
        TestSupport.idle(600);
    }

    private static List<Item> items() {
        // Reads every stored item directly from the database, independent of what the screen
        // shows.
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getItems(true);
    }

    private static Item find(List<Item> items, String name) {
        for (Item item : items) if (name.equals(item.getmName())) return item;
        throw new AssertionError("no item " + name);
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /** Names of the rows the wallet list shows. */
    private List<String> rows() {
        // Waits first so the list reflects the latest change before it is read.
        TestSupport.idle(600);
        List<String> names = new ArrayList<>();
        // When the data box is hidden the list is empty on screen, so an empty list is returned.
        if (host.findViewById(R.id.dataBox).getVisibility() != View.VISIBLE) return names;
        RecyclerView list = host.findViewById(R.id.listExpenses);
        // Only child views are read, so the result is the rows currently laid out, in screen
        // order.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtExpense)).getText().toString());
        }
        return names;
    }

    private static List<String> sorted(List<String> names) {
        // Sorts in place with natural order and returns the same list.
        names.sort(null);
        return names;
    }

    private View row(String name) {
        RecyclerView list = host.findViewById(R.id.listExpenses);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only laid-out rows are searched, and the first match by exact name wins.
            if (((TextView) row.findViewById(R.id.txtExpense)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError("no row " + name);
    }

    /** The day cell of the month on screen. */
    private View dayView(int dayOfMonth) {
        List<View> found = new ArrayList<>();
        // Day cells are CheckedTextViews inside the calendar, found by walking its view tree.
        collect(host.findViewById(R.id.calendar), CheckedTextView.class, found);
        int[] at = new int[2];
        for (View v : found) {
            v.getLocationOnScreen(at);
            // A cell counts only if visible, enabled, with its left edge inside the window width,
            // so cells placed outside the screen are skipped.
            if (v.isShown() && v.isEnabled() && at[0] >= 0 && at[0] < host.getWindow().getDecorView().getWidth()
                    && ((TextView) v).getText().toString().equals(String.valueOf(dayOfMonth))) return v;
        }
        throw new AssertionError("no day " + dayOfMonth);
    }

    private static void collect(View v, Class<?> type, List<View> out) {
        // Depth-first walk that adds the view itself before its children, so results are in tree
        // order.
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** Taps the n-th view in the calendar whose class is named so (the arrows, the title). */
    private void clickCalendar(String simpleName, int n) {
        List<View> found = new ArrayList<>();
        collect(host.findViewById(R.id.calendar), View.class, found);
        for (View v : found) {
            // n counts down over matches of the class name, so n = 0 takes the first match and 1
            // the second.
            if (v.getClass().getSimpleName().equals(simpleName) && n-- == 0) {
                v.performClick();
                TestSupport.idle(600);
                return;
            }
        }
        throw new AssertionError("no " + simpleName);
    }

    /** Taps the calendar title, turns the month and year wheels and confirms. */
    private void pickMonth(int month, int year) {
        // The calendar's first TextView is its title, which opens the month and year picker.
        clickCalendar("TextView", 0);
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(android.R.id.content).findViewWithTag("month")).setValue(month);
        ((NumberPicker) picker.findViewById(android.R.id.content).findViewWithTag("year")).setValue(year);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(600);
    }

    /** Pulls the list down: the end of the pull calls the screen's refresh listener. */
    private void pullToRefresh() {
        SwipeRefreshLayout swipe = host.findViewById(R.id.swipe_container);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        TestSupport.idle(600);
    }
}
