package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.AppUtils;

import data.DatabaseHelper;

/** Issue 9: the password vault, opened from the host's drawer. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private ManageActivity host;

    @Before
    public void openPasswords() {
        TestSupport.reset();
        host = TestSupport.startHost();
        host.findViewById(R.id.navPasswords).performClick();
    }

    private View screen() {
        return TestSupport.shown(host).getView();
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the add button, the tab, picks the spinner row, types and saves. */
    private void addEntry(boolean web, String name, int categoryRow, String user, String pass, String note) {
        screen().findViewById(R.id.fabAddNew).performClick();
        View form = screen();
        if (web) form.findViewById(R.id.layoutWeb).performClick();
        ((Spinner) form.findViewById(R.id.spinnerCate)).setSelection(categoryRow);
        TestSupport.idle(500);
        type(form, R.id.editName, name);
        type(form, R.id.editUserName, user);
        type(form, R.id.editPass, pass);
        type(form, R.id.editNote, note);
        form.findViewById(R.id.buttonSave).performClick();
    }

    /** The rows of a list, laid out as on a screen. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private RecyclerView entries() {
        return laidOut(screen().findViewById(R.id.listTemplate));
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < laidOut(list).getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    /** Taps the entry's card; the PasswordDialog opens. */
    private Dialog openEntry(int row) {
        entries().getChildAt(row).findViewById(R.id.cardView).performClick();
        TestSupport.idle(100);
        return ShadowDialog.getLatestDialog();
    }

    private static RecyclerView accounts(Dialog dialog) {
        return laidOut(dialog.findViewById(R.id.list));
    }

    /** Taps a "more" icon and the PowerMenu row at position. */
    private static void menu(View more, int position) {
        more.performClick();
        TestSupport.idle(100);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        findList(popup.getContentView()).performItemClick(null, position, position);
        TestSupport.idle(100);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestSupport.idle(100);
    }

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
        PasswordContent account = DatabaseHelper.getInstance().getPasswordContentsByParent(saved.get(1).getId()).get(0);
        assertEquals(Arrays.asList("bob", "pw2", "mail"), Arrays.asList(account.getUserName(), account.getPassword(), account.getNote()));
        assertEquals(Arrays.asList("Bank", "Gmail"), texts(entries(), R.id.txtName));
        assertEquals(Arrays.asList("1", "1"), texts(entries(), R.id.number));
    }

    @Test
    public void accountsAreAddedAndEntryAndAccountEdited() {
        addEntry(false, "Bank", 0, "ann", "pw1", "");
        Dialog dialog = openEntry(0);
        menu(dialog.findViewById(R.id.more), 0);
        View form = screen();
        assertEquals("Bank", text(form, R.id.editName));
        assertFalse(form.findViewById(R.id.editName).isEnabled());
        type(form, R.id.editUserName, "bob");
        type(form, R.id.editPass, "pw2");
        form.findViewById(R.id.buttonSave).performClick();
        assertEquals(Arrays.asList("2"), texts(entries(), R.id.number));
        assertEquals(Arrays.asList("ann", "bob"), texts(accounts(openEntry(0)), R.id.txtUserName));

        menu(ShadowDialog.getLatestDialog().findViewById(R.id.more), 1);
        form = screen();
        type(form, R.id.editName, "Bank two");
        ((Spinner) form.findViewById(R.id.spinnerCate)).setSelection(3);
        TestSupport.idle(100);
        form.findViewById(R.id.buttonSave).performClick();
        assertEquals(Arrays.asList("Bank two"), texts(entries(), R.id.txtName));
        assertEquals(AppUtils.getGroupsList(host, true, true).get(3).getcIdGroup(), DatabaseHelper.getInstance().getPasswords().get(0).getCategoryId());

        RecyclerView accounts = accounts(openEntry(0));
        menu(accounts.getChildAt(0).findViewById(R.id.more), 0);
        form = screen();
        assertEquals("pw1", text(form, R.id.editPass));
        type(form, R.id.editPass, "pw9");
        form.findViewById(R.id.buttonSave).performClick();
        assertEquals(Arrays.asList("pw9", "pw2"), texts(accounts(openEntry(0)), R.id.txtPass));
    }

    @Test
    public void copyThenDeleteAnAccountAndTheEntry() {
        addEntry(true, "Shop", 0, "ann", "pw1", "");
        menu(openEntry(0).findViewById(R.id.more), 0);
        type(screen(), R.id.editUserName, "bob");
        screen().findViewById(R.id.buttonSave).performClick();
        Dialog dialog = openEntry(0);
        RecyclerView accounts = accounts(dialog);
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        accounts.getChildAt(1).findViewById(R.id.imgUserName).performClick();
        assertEquals("bob", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        accounts.getChildAt(0).findViewById(R.id.imgPass).performClick();
        assertEquals("pw1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(host.getString(R.string.copy_successful), ShadowToast.getTextOfLatestToast());

        menu(accounts.getChildAt(1).findViewById(R.id.more), 1);
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("ann"), texts(accounts(dialog), R.id.txtUserName));
        assertEquals(Arrays.asList("1"), texts(entries(), R.id.number));

        menu(dialog.findViewById(R.id.more), 2);
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, DatabaseHelper.getInstance().getPasswords().size());
        assertEquals(0, DatabaseHelper.getInstance().getPasswordContents().size());
        assertEquals(0, entries().getChildCount());
        assertEquals(View.VISIBLE, screen().findViewById(R.id.txtNotifyBox).getVisibility());
    }

    @Test
    public void searchFindsNamesIgnoringCaseAndAccents() {
        addEntry(false, "Bank", 0, "ann", "pw1", "");
        addEntry(true, "Café web", 0, "bob", "pw2", "");
        SearchView search = screen().findViewById(R.id.search_view);
        search.setQuery("BANK", false);
        assertEquals(Arrays.asList("Bank"), texts(entries(), R.id.txtName));
        search.setQuery("cafe", false);
        assertEquals(Arrays.asList("Café web"), texts(entries(), R.id.txtName));
    }

    @Test
    public void cancelledDeletesKeepTheAccountAndTheEntry() {
        addEntry(false, "Bank", 0, "ann", "pw1", "");
        Dialog dialog = openEntry(0);
        menu(accounts(dialog).getChildAt(0).findViewById(R.id.more), 1);
        confirm(DialogInterface.BUTTON_NEGATIVE);
        menu(dialog.findViewById(R.id.more), 2);
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("ann"), texts(accounts(dialog), R.id.txtUserName));
        assertEquals(1, DatabaseHelper.getInstance().getPasswordContents().size());
        assertEquals(Arrays.asList("Bank"), texts(entries(), R.id.txtName));
        assertEquals(Arrays.asList("1"), texts(entries(), R.id.number));
    }
}
