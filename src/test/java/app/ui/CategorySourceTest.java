/*
 * Drives the category and money-source screens of the host activity end to end under Robolectric,
 * checking both what the UI shows and what DatabaseHelper stores. Each test starts from
 * TestSupport.reset() and a fresh host, then navigates by tapping views found through shownView,
 * because pager tabs keep hidden copies of the same ids in the hierarchy. Every tap and back step
 * idles the main looper so fragment transactions and list binding finish before the next lookup.
 * row(), rowNames() and spinnerNames() read the currently bound views and adapters, so they are
 * called again after each change rather than kept.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.type.GroupType;
import app.util.AppUtils;
import data.DatabaseHelper;

/** Issue 5: categories (CategoryTabsFragment/AddCategoryFragment) and money sources (SourceListFragment/AddSourceFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough to show every row of a list
public class CategorySourceTest {
    /**
     * Reassigned after each recreateHost call, since the old instance's views are gone.
     */
    private ManageActivity host;

    @Before
    public void setUp() {
        // Reset comes before starting the host so the database holds only the seeded categories
        // and sources that the assertions rely on.
        TestSupport.reset();
        host = TestSupport.startHost();
    }

    /**
     * Covers the whole category lifecycle: create an expense category with an icon and a keypad
     * target, hide and re-show it while the transaction form's spinner follows, rename it across
     * an activity recreation, then delete two adjacent rows in one pass.
     */
    @Test
    public void categoriesFromTheProfileMenu() {
        tap(R.id.iconProfile);
        tap(R.id.menuCategory);
        // Only the first tab is shown at this point, so the list holds just the four seeded names
        // in that order.
        assertEquals(Arrays.asList("Salary", "Bonus", "Interest", "Others"), rowNames());

        tap(R.id.fabAddNew);
        type("Books");
        tap(R.id.imgIcon);
        pickIcon(4);
        tap(R.id.expense);
        // The keypad taps 5 then 0 enter 50, which is read back below as the target.
        tap(R.id.btnFive);
        tap(R.id.btnZero);
        tap(R.id.btnOk);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        GroupItem books = category("Books");
        assertEquals(5, books.getcImage());
        assertEquals(GroupType.EXPENSE, books.getGroupType());
        assertEquals(50, books.getTarget(), 0);

        back();
        // The new row sits on the expense tab, so the tab is switched before looking the row up.
        expenseTab();
        assertTrue(rowNames().contains("Books"));
        // activedBox hides the row: its eye icon changes to eye_dis_2 and the category must drop
        // out of the transaction form's spinner.
        tap(row("Books"), R.id.activedBox);
        assertEquals(R.drawable.eye_dis_2, eye(row("Books")));
        // Two back steps leave the category list and the profile menu before the transaction form
        // is opened.
        back();
        back();
        tap(R.id.fabAddNew);
        assertFalse(spinnerNames(R.id.spinnerCate).contains("Books"));

        // The edit icon beside the category spinner opens the same list; re-showing Books there
        // and going back must refresh the spinner.
        tap(R.id.imgEditCategoryList);
        tap(row("Books"), R.id.activedBox);
        back();
        assertTrue(spinnerNames(R.id.spinnerCate).contains("Books"));

        tap(R.id.imgEditCategoryList);
        // Tapping the card first reveals the row's edit and delete icons.
        tap(row("Books"), R.id.cardView);
        tap(row("Books"), R.id.imageEdit);
        assertEquals("Books", ((EditText) host.findViewById(R.id.editName)).getText().toString());
        // recreateHost returns a new activity, so every later lookup must go through the new host.
        host = TestSupport.recreateHost(); // a rotation keeps the form editing Books
        type("Novels");
        tap(R.id.btnOk);
        assertNull(category("Books"));
        // The rename keeps the id and the group type, so the record is updated in place rather
        // than replaced.
        assertEquals(books.getcIdGroup(), category("Novels").getcIdGroup());
        assertEquals(GroupType.EXPENSE, category("Novels").getGroupType());
        // Comics is written straight to the database with the next id so that two user rows sit
        // next to each other when the list reloads.
        DatabaseHelper.getInstance().saveCategory(new GroupItem(6, "Comics", "", books.getcIdGroup() + 1, 0, GroupType.EXPENSE));
        back();
        // The snapshot is taken before the deletes so the order of the remaining rows can be
        // compared afterwards.
        List<String> rows = rowNames();
        // Comics' row is not bound again after Novels goes, so its delete must find where it is now
        for (String name : new String[]{"Novels", "Comics"}) {
            // row(name) is resolved again on each pass, so after Novels is removed Comics is found
            // at its new position.
            tap(row(name), R.id.imageDelete);
            TestSupport.confirm(DialogInterface.BUTTON_POSITIVE);
        }
        assertNull(category("Novels"));
        // The other rows must keep their original order.
        rows.removeAll(Arrays.asList("Novels", "Comics"));
        assertEquals(rows, rowNames());
    }

    /**
     * Covers a money source excluded from reports: it is created, used in a transaction that locks
     * the report switch off and lowers its balance, hidden and shown again, renamed across
     * recreation, then deleted along with two adjacent rows.
     */
    @Test
    public void moneySourcesFromTheTransactionForm() {
        tap(R.id.fabAddNew);
        tap(R.id.imgEditSourceList);
        assertEquals(Arrays.asList("Cash", "Card"), rowNames());

        tap(R.id.fabAddNew);
        type("Bank");
        tap(R.id.imgIcon);
        pickIcon(12);
        // Toggling putReport on the add form sets withoutReport, as asserted below.
        tap(R.id.putReport);
        tap(R.id.buttonSave);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        GroupItem bank = source("Bank");
        assertEquals(44, bank.getcImage());
        assertTrue(bank.isWithoutReport());

        back();
        assertTrue(rowNames().contains("Bank"));
        back();
        // The new source must appear in all three source spinners of the transaction form.
        Spinner sources = host.findViewById(R.id.spinnerSource);
        int at = spinnerNames(R.id.spinnerSource).indexOf("Bank");
        assertTrue(spinnerNames(R.id.spinnerSourceFrom).contains("Bank"));
        assertTrue(spinnerNames(R.id.spinnerSourceTo).contains("Bank"));
        sources.setSelection(at);
        TestSupport.idle(500);
        // Selecting a source kept out of reports must force the form's report switch off and
        // disable it.
        MaterialSwitch putReport = host.findViewById(R.id.putReport);
        assertFalse(putReport.isChecked());
        assertFalse(putReport.isEnabled());
        // Enters 20 and saves; Bank's spinner row then shows -20, while the host's expenseDate
        // total still reads 0 because the transaction is kept out of reports.
        tap(R.id.btnTwo);
        tap(R.id.btnZero);
        tap(R.id.btnOk);
        Item saved = (Item) DatabaseHelper.getInstance().getAllItems().get(0);
        assertEquals(bank.getcIdGroup(), saved.getSourceType());
        assertFalse(saved.isPutToReport());
        // The spinner is fetched again after saving, and getView at the same position renders
        // Bank's row with its updated balance.
        sources = host.findViewById(R.id.spinnerSource);
        View bankRow = sources.getAdapter().getView(at, null, sources);
        assertEquals(AppUtils.formatNumber(-20.0), ((TextView) bankRow.findViewById(R.id.txtSub)).getText().toString());
        back();
        assertEquals(AppUtils.formatNumber(0.0), ((TextView) host.findViewById(R.id.expenseDate)).getText().toString());

        tap(R.id.fabAddNew);
        tap(R.id.imgEditSourceList);
        tap(row("Bank"), R.id.activedBox);
        // The asserts pair showStatus 0 with the eye_dis_2 icon and 1 with the row shown again.
        assertEquals(0, source("Bank").getShowStatus());
        assertEquals(R.drawable.eye_dis_2, eye(row("Bank")));
        tap(row("Bank"), R.id.activedBox);
        assertEquals(1, source("Bank").getShowStatus());

        tap(row("Bank"), R.id.imageEdit);
        host = TestSupport.recreateHost(); // a rotation keeps the form editing Bank
        type("Savings");
        // Toggling putReport again while editing leaves the group type at ALL.
        tap(R.id.putReport);
        tap(R.id.buttonSave);
        assertNull(source("Bank"));
        assertEquals(GroupType.ALL, source("Savings").getGroupType());
        // Pocket and Jar take the ids right after Bank so that three user rows follow each other.
        DatabaseHelper.getInstance().saveMoneySource(new GroupItem(6, "Pocket", "", bank.getcIdGroup() + 1, 0, GroupType.ALL));
        DatabaseHelper.getInstance().saveMoneySource(new GroupItem(6, "Jar", "", bank.getcIdGroup() + 2, 0, GroupType.ALL));
        back();
        for (String name : new String[]{"Savings", "Pocket", "Jar"}) {
            tap(row(name), R.id.imageDelete);
            TestSupport.confirm(DialogInterface.BUTTON_POSITIVE);
        }
        assertNull(source("Savings"));
        // After the deletes only the two seeded sources remain, in their original order.
        assertEquals(Arrays.asList("Cash", "Card"), rowNames());
    }

    /**
     * System entries refuse edit, delete and hide with a toast, and empty, blank or digit-only
     * names are rejected without saving anything.
     */
    @Test
    public void refusedNamesAndSystemEntries() {
        tap(R.id.iconProfile);
        tap(R.id.menuCategory);
        int categories = DatabaseHelper.getInstance().getCategories().size();
        tap(row("Salary"), R.id.imageDelete);
        assertEquals("System items cannot be edited or deleted", toast());
        tap(row("Others"), R.id.activedBox);
        assertEquals("System items cannot be hidden", toast());
        // The refused hide must leave the eye icon unchanged.
        assertEquals(R.drawable.eye, eye(row("Others")));
        tap(R.id.fabAddNew);
        // The name is passed as the assert message, so a failure shows which input was accepted.
        for (String name : new String[]{"", "  ", "12"}) {
            type(name);
            tap(R.id.btnOk);
            assertEquals(name, "Please enter a name", toast());
        }
        // None of the refused saves added a category.
        assertEquals(categories, DatabaseHelper.getInstance().getCategories().size());

        back();
        back();
        // The first back leaves the add form and the second leaves the category list, returning to
        // the menu that holds menuSource.
        tap(R.id.menuSource);
        tap(row("Cash"), R.id.imageEdit);
        assertEquals("System items cannot be edited or deleted", toast());
        tap(row("Cash"), R.id.activedBox);
        assertEquals("System items cannot be hidden", toast());
        tap(R.id.fabAddNew);
        type("7");
        tap(R.id.buttonSave);
        assertEquals("Please enter a name", toast());
        // Only the two seeded sources exist, so the digit-only name was not stored.
        assertEquals(2, DatabaseHelper.getInstance().getMoneySources().size());
    }

    // ---- helpers ----
    private void tap(int id) {
        // Searches the host window's whole decor view, toolbar and fragments alike.
        tap(host.getWindow().getDecorView(), id);
    }

    /**
     * shownView returns null when nothing matches, so a missing view fails here with a
     * NullPointerException at the click.
     */
    private void tap(View root, int id) {
        View v = shownView(root, id);
        v.performClick();
        TestSupport.idle(500);
    }

    private void back() {
        // popBackStack is asynchronous, and the idle lets the transaction run before the next
        // lookup.
        host.getSupportFragmentManager().popBackStack();
        TestSupport.idle(600);
    }

    /**
     * findViewById returns the first editName in the hierarchy, which is the form that is
     * currently open.
     */
    private void type(String text) {
        ((EditText) host.findViewById(R.id.editName)).setText(text);
    }

    private void pickIcon(int position) {
        // The icon picker is a dialog, so its grid is read from the latest dialog rather than from
        // the host; position is passed as both the position and the id.
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridIcons);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        TestSupport.idle(300);
    }

    private static String toast() {
        // Resetting clears the recorded toast, so a later check cannot pass on this toast's text.
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    private static int eye(View row) {
        // Robolectric records the resource id a drawable was created from, which lets the eye icon
        // be compared with R.drawable values.
        return shadowOf(((ImageView) row.findViewById(R.id.activedItem)).getDrawable()).getCreatedFromResId();
    }

    private void expenseTab() {
        TabLayout tabs = host.findViewById(R.id.tabLayout);
        // Index 2 is the tab that holds expense categories, where the Books row is expected.
        tabs.getTabAt(2).select();
        TestSupport.idle(500);
    }

    /** The first shown view with this id (the pager keeps the other tabs' lists off screen). */
    private static View shownView(View v, int id) {
        // Depth-first search; isShown skips views on off-screen pager pages or under hidden
        // parents, and the result is null when nothing matches.
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownView(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private RecyclerView list() {
        return (RecyclerView) shownView(host.getWindow().getDecorView(), R.id.listCategory);
    }

    private List<String> rowNames() {
        List<String> names = new ArrayList<>();
        RecyclerView list = list();
        // Only attached children are read, so the tall screen set in @Config is what lets every
        // row be laid out at once.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtNameCategory)).getText().toString());
        }
        return names;
    }

    private View row(String name) {
        RecyclerView list = list();
        // indexOf gives -1 for an unknown name and getChildAt(-1) returns null, so a later tap on
        // that row fails.
        return list.getChildAt(rowNames().indexOf(name));
    }

    private List<String> spinnerNames(int id) {
        Spinner spinner = host.findViewById(id);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // getName takes a context, so the names are read as the UI shows them.
            names.add(((GroupItem) spinner.getAdapter().getItem(i)).getName(host));
        }
        return names;
    }

    private GroupItem category(String name) {
        return find(DatabaseHelper.getInstance().getCategories(), name);
    }

    private GroupItem source(String name) {
        return find(DatabaseHelper.getInstance().getMoneySources(), name);
    }

    private GroupItem find(List<?> groups, String name) {
        for (Object g : groups) {
            // Compares display names; the first match wins and null means no entry has that name.
            if (name.equals(((GroupItem) g).getName(host))) return (GroupItem) g;
        }
        return null;
    }
}
