/*
 * Drives the password vault under Robolectric, opened from the host drawer. An entry (Password)
 * owns one or more PasswordContent accounts: the add form creates both, the entry dialog lists the
 * accounts, and the more menus on the dialog and on each account row add, edit, copy or delete
 * them. Helpers read screen() again after every step because saving or recreating replaces the
 * shown fragment, and entries() and accounts() lay their lists out before rows are read. The
 * number column shows how many accounts an entry holds.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.TestSupport;
import com.zalrolix.mywallet.activity.ManageActivity;
import com.zalrolix.mywallet.model.Password;
import com.zalrolix.mywallet.model.PasswordContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.util.AppUtils;

import data.DatabaseHelper;

/** Issue 9: the password vault, opened from the host's drawer. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * Reassigned after recreateHost, since the old activity's views are gone.
     */
    private ManageActivity host;

    @Before
    public void openPasswords() {
        TestSupport.reset();
        host = TestSupport.startHost();
        // Each test starts on the vault list.
        host.findViewById(R.id.navPasswords).performClick();
    }

    private View screen() {
        // Always the view of the fragment now on top; a view kept from a replaced form would miss
        // updates.
        return TestSupport.shown(host).getView();
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Taps the add button, the tab, picks the spinner row, types and saves. */
    private void addEntry(boolean web, String name, int categoryRow, String user, String pass, String note) {
        screen().findViewById(R.id.fabAddNew).performClick();
        View form = screen();
        // layoutWeb switches the form to web mode, which stores the name as the page name and
        // leaves the app name empty, as asserted in addedEntriesAreListed.
        if (web) form.findViewById(R.id.layoutWeb).performClick();
        ((Spinner) form.findViewById(R.id.spinnerCate)).setSelection(categoryRow);
        // The idle lets the spinner selection settle before the fields are typed.
        TestSupport.idle(500);
        type(form, R.id.editName, name);
        type(form, R.id.editUserName, user);
        type(form, R.id.editPass, pass);
        type(form, R.id.editNote, note);
        form.findViewById(R.id.buttonSave).performClick();
    }

    private RecyclerView entries() {
        // Measures and lays out the list so that its rows exist as children.
        return TestSupport.laidOut(screen().findViewById(R.id.listTemplate));
    }

    /** Taps the entry's card; the PasswordDialog opens. */
    private Dialog openEntry(int row) {
        entries().getChildAt(row).findViewById(R.id.cardView).performClick();
        TestSupport.idle(100);
        return ShadowDialog.getLatestDialog();
    }

    private static RecyclerView accounts(Dialog dialog) {
        // The account list inside the entry dialog, laid out the same way.
        return TestSupport.laidOut(dialog.findViewById(R.id.list));
    }

    /** Taps a "more" icon and the PowerMenu row at position. */
    private static void menu(View more, int position) {
        // more opens a PowerMenu popup, and popupItem taps its row at position.
        more.performClick();
        TestSupport.idle(100);
        TestSupport.popupItem(position);
    }

    /**
     * Adds one app entry and one web entry, then checks the stored names, the category chosen by
     * spinner row 2, the single account's fields, and the list, which shows one account per entry.
     */
    @Test
    public void addedEntriesAreListed() {
        addEntry(false, "Bank", 1, "ann", "pw1", "pin card");
        addEntry(true, "Gmail", 2, "bob", "pw2", "mail");
        List<Password> saved = DatabaseHelper.getInstance().getPasswords();
        assertEquals(2, saved.size());
        assertEquals("Bank", saved.get(0).getPasswordContent().getAppName());
        assertEquals("Gmail", saved.get(1).getPasswordContent().getPageName());
        assertEquals("", saved.get(1).getPasswordContent().getAppName());
        assertEquals(AppUtils.getGroupsList(host, true, true).get(2).getcIdGroup(), saved.get(1).getCategoryId());
        // Accounts are fetched by their parent entry's id.
        PasswordContent account = DatabaseHelper.getInstance().getPasswordContentsByParent(saved.get(1).getId()).get(0);
        assertEquals(Arrays.asList("bob", "pw2", "mail"), Arrays.asList(account.getUserName(), account.getPassword(), account.getNote()));
        assertEquals(Arrays.asList("Bank", "Gmail"), TestSupport.texts(entries(), R.id.txtName));
        assertEquals(Arrays.asList("1", "1"), TestSupport.texts(entries(), R.id.number));
    }

    /**
     * Dialog menu row 0 adds an account to the entry with the name locked; row 1 edits the entry
     * itself across recreation; an account row's menu row 0 edits just that account.
     */
    @Test
    public void accountsAreAddedAndEntryAndAccountEdited() {
        addEntry(false, "Bank", 0, "ann", "pw1", "");
        Dialog dialog = openEntry(0);
        menu(dialog.findViewById(R.id.more), 0);
        View form = screen();
        assertEquals("Bank", TestSupport.text(form, R.id.editName));
        // The name field is disabled because the new account belongs to the existing entry.
        assertFalse(form.findViewById(R.id.editName).isEnabled());
        type(form, R.id.editUserName, "bob");
        type(form, R.id.editPass, "pw2");
        form.findViewById(R.id.buttonSave).performClick();
        assertEquals(Arrays.asList("2"), TestSupport.texts(entries(), R.id.number));
        assertEquals(Arrays.asList("ann", "bob"), TestSupport.texts(accounts(openEntry(0)), R.id.txtUserName));

        // The latest dialog is the one just opened by openEntry on the line above.
        menu(ShadowDialog.getLatestDialog().findViewById(R.id.more), 1);
        host = TestSupport.recreateHost(); // a rotation keeps the form editing the entry
        form = screen();
        type(form, R.id.editName, "Bank two");
        ((Spinner) form.findViewById(R.id.spinnerCate)).setSelection(3);
        TestSupport.idle(100);
        form.findViewById(R.id.buttonSave).performClick();
        assertEquals(Arrays.asList("Bank two"), TestSupport.texts(entries(), R.id.txtName));
        Password entry = DatabaseHelper.getInstance().getPasswords().get(0);
        assertEquals(AppUtils.getGroupsList(host, true, true).get(3).getcIdGroup(), entry.getCategoryId());
        // The entry's rename is checked on its second account record.
        assertEquals("Bank two", DatabaseHelper.getInstance().getPasswordContentsByParent(entry.getId()).get(1).getAppName());

        RecyclerView accounts = accounts(openEntry(0));
        menu(accounts.getChildAt(0).findViewById(R.id.more), 0);
        form = screen();
        assertEquals("pw1", TestSupport.text(form, R.id.editPass));
        type(form, R.id.editPass, "pw9");
        form.findViewById(R.id.buttonSave).performClick();
        // Editing keeps the account order: the first account now shows pw9 and the second still
        // shows pw2.
        assertEquals(Arrays.asList("pw9", "pw2"), TestSupport.texts(accounts(openEntry(0)), R.id.txtPass));
    }

    /**
     * Copies a username and a password from account rows, deletes one account through its menu row
     * 1, then deletes the entry through dialog menu row 2, which also removes its remaining
     * accounts.
     */
    @Test
    public void copyThenDeleteAnAccountAndTheEntry() {
        addEntry(true, "Shop", 0, "ann", "pw1", "");
        menu(openEntry(0).findViewById(R.id.more), 0);
        type(screen(), R.id.editUserName, "bob");
        screen().findViewById(R.id.buttonSave).performClick();
        Dialog dialog = openEntry(0);
        RecyclerView accounts = accounts(dialog);
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each copy replaces the primary clip, so each check directly follows its own tap.
        accounts.getChildAt(1).findViewById(R.id.imgUserName).performClick();
        assertEquals("bob", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        accounts.getChildAt(0).findViewById(R.id.imgPass).performClick();
        assertEquals("pw1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(host.getString(R.string.copy_successful), ShadowToast.getTextOfLatestToast());

        menu(accounts.getChildAt(1).findViewById(R.id.more), 1);
        TestSupport.confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("ann"), TestSupport.texts(accounts(dialog), R.id.txtUserName));
        assertEquals(Arrays.asList("1"), TestSupport.texts(entries(), R.id.number));

        menu(dialog.findViewById(R.id.more), 2);
        TestSupport.confirm(DialogInterface.BUTTON_POSITIVE);
        // Deleting the entry must leave neither password rows nor account rows.
        assertEquals(0, DatabaseHelper.getInstance().getPasswords().size());
        assertEquals(0, DatabaseHelper.getInstance().getPasswordContents().size());
        assertEquals(0, entries().getChildCount());
        assertEquals(View.VISIBLE, screen().findViewById(R.id.txtNotifyBox).getVisibility());
    }

    /**
     * Upper-case queries and unaccented spellings must both match the stored names.
     */
    @Test
    public void searchFindsNamesIgnoringCaseAndAccents() {
        addEntry(false, "Bank", 0, "ann", "pw1", "");
        addEntry(true, "Café web", 0, "bob", "pw2", "");
        SearchView search = screen().findViewById(R.id.search_view);
        search.setQuery("BANK", false);
        assertEquals(Arrays.asList("Bank"), TestSupport.texts(entries(), R.id.txtName));
        search.setQuery("cafe", false);
        assertEquals(Arrays.asList("Café web"), TestSupport.texts(entries(), R.id.txtName));
    }

    /**
     * Negative confirms on both menus leave the account, the entry and its account count
     * unchanged.
     */
    @Test
    public void cancelledDeletesKeepTheAccountAndTheEntry() {
        addEntry(false, "Bank", 0, "ann", "pw1", "");
        Dialog dialog = openEntry(0);
        menu(accounts(dialog).getChildAt(0).findViewById(R.id.more), 1);
        TestSupport.confirm(DialogInterface.BUTTON_NEGATIVE);
        menu(dialog.findViewById(R.id.more), 2);
        TestSupport.confirm(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("ann"), TestSupport.texts(accounts(dialog), R.id.txtUserName));
        assertEquals(1, DatabaseHelper.getInstance().getPasswordContents().size());
        assertEquals(Arrays.asList("Bank"), TestSupport.texts(entries(), R.id.txtName));
        assertEquals(Arrays.asList("1"), TestSupport.texts(entries(), R.id.number));
    }
}
