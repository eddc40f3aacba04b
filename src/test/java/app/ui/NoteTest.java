/*
 * Exercises the notes screen under Robolectric: each test opens it from the host's drawer, adds
 * notes through the form, and checks both the stored Note rows and the list.
 * TestSupport.shown(host) gives the fragment now on top, so the helpers read it again after every
 * navigation instead of keeping views, and list() lays the RecyclerView out before its rows are
 * read. Tapping a note opens a dialog whose more menu, reached through popupItem, shows the text
 * history at row 0 or deletes after a confirmation at row 1.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.TestSupport;
import com.zalrolix.mywallet.activity.ManageActivity;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Note;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import app.util.AppUtils;

import data.DatabaseHelper;

/** Issue 8: the notes screen, opened from the host's drawer. */
@RunWith(RobolectricTestRunner.class)
public class NoteTest {
    /**
     * Reassigned after recreateHost, since the old activity's views are gone.
     */
    private ManageActivity host;

    @Before
    public void openNotes() {
        TestSupport.reset();
        host = TestSupport.startHost();
        // Each test starts on the notes screen.
        host.findViewById(R.id.navNotes).performClick();
    }

    /** Taps the add button, picks the colour frame and the spinner row, types and saves. */
    private void addNote(int colourFrame, int categoryRow, String title, String text) {
        // Screen and form are looked up separately because the add button replaces the shown
        // fragment; both carry a fabAddNew id, and the form's one saves.
        View screen = TestSupport.shown(host).getView();
        screen.findViewById(R.id.fabAddNew).performClick();
        View form = TestSupport.shown(host).getView();
        // A colourFrame of 0 leaves the default colour, which the plain-note test relies on.
        if (colourFrame != 0) form.findViewById(colourFrame).performClick();
        ((Spinner) form.findViewById(R.id.spinnerCate)).setSelection(categoryRow);
        // The idle lets the spinner's selection callback run before the text fields are filled.
        TestSupport.idle(100);
        ((EditText) form.findViewById(R.id.etNoteTitle)).setText(title);
        ((EditText) form.findViewById(R.id.etNoteDesc)).setText(text);
        form.findViewById(R.id.fabAddNew).performClick();
    }

    private RecyclerView list() {
        // laidOut forces measure and layout so that getChildAt returns bound rows.
        return TestSupport.laidOut(TestSupport.shown(host).getView().findViewById(R.id.listTemplate));
    }

    /** Taps the note's card in the list; the NoteViewDialog opens. */
    private Dialog openNote(int row) {
        list().getChildAt(row).findViewById(R.id.cardView).performClick();
        TestSupport.idle(100);
        // The card opens a dialog, which is read back as the latest one Robolectric recorded.
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's more icon and the menu row at position. */
    private static void menu(Dialog dialog, int position) {
        // more opens a popup, and popupItem taps the row at the given position in it.
        dialog.findViewById(R.id.more).performClick();
        TestSupport.idle(100);
        TestSupport.popupItem(position);
    }

    /**
     * The red frame is stored as "#d50000" and the card shows that colour; spinner row 2 is
     * expected to match the third entry of AppUtils.getGroupsList(host, true, true).
     */
    @Test
    public void addedNoteIsListedWithItsColourAndTitle() {
        addNote(R.id.fNoteRed, 2, "Shopping list", "milk, bread");
        GroupItem category = AppUtils.getGroupsList(host, true, true).get(2);
        List<Note> notes = DatabaseHelper.getInstance().getNotes();
        assertEquals(1, notes.size());
        assertEquals("#d50000", notes.get(0).getColor());
        assertEquals(category.getcIdGroup(), notes.get(0).getCategoryId());
        assertEquals("milk, bread", notes.get(0).getNoteContent().getContent());
        RecyclerView list = list();
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Shopping list", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        assertEquals(Color.parseColor("#d50000"), ((CardView) row.findViewById(R.id.cardView)).getCardBackgroundColor().getDefaultColor());
    }

    /**
     * Editing from the dialog opens the form pre-filled, survives recreation, and on saving keeps
     * the colour and category while the earlier text moves into the history, which menu row 0
     * lists newest first.
     */
    @Test
    public void editKeepsTheEarlierTextInTheHistory() {
        addNote(R.id.fNoteBlue, 2, "Plan", "first text");
        Dialog dialog = openNote(0);
        assertEquals(Arrays.asList("first text"), TestSupport.texts(dialog.findViewById(R.id.list), R.id.txtContent));
        dialog.findViewById(R.id.fabAddNew).performClick();
        host = TestSupport.recreateHost(); // a rotation keeps the form editing Plan
        View form = TestSupport.shown(host).getView();
        assertEquals("Plan", ((EditText) form.findViewById(R.id.etNoteTitle)).getText().toString());
        assertEquals("first text", ((EditText) form.findViewById(R.id.etNoteDesc)).getText().toString());
        ((EditText) form.findViewById(R.id.etNoteDesc)).setText("second text");
        form.findViewById(R.id.fabAddNew).performClick();

        Note saved = (Note) DatabaseHelper.getInstance().getNotes().get(0);
        assertEquals("#2196f3", saved.getColor());
        assertEquals(AppUtils.getGroupsList(host, true, true).get(2).getcIdGroup(), saved.getCategoryId());
        dialog = openNote(0);
        assertEquals(Arrays.asList("second text"), TestSupport.texts(dialog.findViewById(R.id.list), R.id.txtContent));
        menu(dialog, 0);
        assertEquals(Arrays.asList("second text", "first text"), TestSupport.texts(dialog.findViewById(R.id.list), R.id.txtContent));
    }

    /**
     * Upper-case queries and unaccented spellings must both match the stored titles.
     */
    @Test
    public void searchFindsTitlesIgnoringCaseAndAccents() {
        addNote(R.id.fNoteGreen, 0, "Shopping list", "milk");
        addNote(R.id.fNoteCyan, 0, "Café plans", "friday");
        SearchView search = TestSupport.shown(host).getView().findViewById(R.id.search_view);
        // setQuery with submit false still changes the query text, so the list is filtered without
        // submitting.
        search.setQuery("SHOP", false);
        assertEquals(Arrays.asList("Shopping list"), TestSupport.texts(list(), R.id.txtName));
        search.setQuery("cafe", false);
        assertEquals(Arrays.asList("Café plans"), TestSupport.texts(list(), R.id.txtName));
    }

    /**
     * Menu row 1 with a positive confirm removes the note, empties the list and shows
     * txtNotifyBox.
     */
    @Test
    public void deleteFromTheDialogReloadsTheList() {
        addNote(R.id.fNoteOrange, 0, "Old", "gone soon");
        Dialog dialog = openNote(0);
        menu(dialog, 1);
        TestSupport.confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, DatabaseHelper.getInstance().getNotes().size());
        assertEquals(0, list().getChildCount());
        assertEquals(View.VISIBLE, TestSupport.shown(host).getView().findViewById(R.id.txtNotifyBox).getVisibility());
    }

    /**
     * With no colour frame the card uses background_item, and a negative confirm leaves the note
     * in both the database and the list.
     */
    @Test
    public void noteWithoutColourIsPlainAndCancelledDeleteKeepsIt() {
        addNote(0, 0, "Plain", "no colour");
        assertEquals(host.getColor(R.color.background_item), ((CardView) list().getChildAt(0).findViewById(R.id.cardView)).getCardBackgroundColor().getDefaultColor());
        Dialog dialog = openNote(0);
        menu(dialog, 1);
        TestSupport.confirm(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, DatabaseHelper.getInstance().getNotes().size());
        assertEquals(Arrays.asList("Plain"), TestSupport.texts(list(), R.id.txtName));
    }
}
