/*
 * Shows a form for creating or editing a note: a title, a description, one of nine colour swatches
 * and a category picked from a spinner. createContentView restores any saved note and loads the
 * category list, then calls bindViews. bindViews finds every view, wires the click, selection and
 * editor listeners and, when a note is being edited, fills the form from it. Tapping a swatch
 * updates selectedColor and the colour preview, and the spinner keeps selectedCategory current.
 * The add button runs saveNote, which writes a note and its content through DatabaseHelper and
 * then pops the back stack.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Note;
import com.zalrolix.mywallet.model.NoteContent;

import java.util.List;

import adapter.GroupItemAdapter;
import data.DatabaseHelper;

import app.util.AppUtils;
import app.util.ToastUtils;

public class AddNoteFragment extends BaseFragment {

    FrameLayout blueFrame;
    FrameLayout cyanFrame;
    FrameLayout greenFrame;
    FrameLayout orangeFrame;
    FrameLayout purpleFrame;
    FrameLayout redFrame;
    FrameLayout yellowFrame;
    FrameLayout brownFrame;
    FrameLayout indigoFrame;
    ImageView blueCheck;
    ImageView cyanCheck;
    ImageView greenCheck;
    ImageView orangeCheck;
    ImageView purpleCheck;
    ImageView redCheck;
    ImageView yellowCheck;
    ImageView brownCheck;
    ImageView indigoCheck;
    View colorPreview;
    EditText titleEdit;
    EditText descEdit;
    View contentCard;
    FloatingActionButton addButton;
    /**
     * Hex colour string of the chosen swatch. Only onColorSelected or the edit branch sets it, so
     * on a new note it stays null until a swatch is tapped, and saveNote stores whatever it holds.
     */
    String selectedColor;
    private Spinner categorySpinner;
    private List categories;
    /**
     * Starts as the Others group, and saveNote uses it unless the spinner listener or the edit
     * branch in bindViews replaces it.
     */
    private GroupItem selectedCategory = AppUtils.getOthersGroup();
    /**
     * Note being edited; null means the form creates a new note.
     */
    private Note note;

    public AddNoteFragment() {
    }

    /**
     * Opens the form in edit mode for the given note.
     */
    public AddNoteFragment(Note note) {
        this.note = note;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the key that createContentView reads back. A null note is stored as null, so a
        // recreated form stays in create mode.
        outState.putSerializable("note", note);
    }

    private void saveNote(View view) {
        // Editing keeps the existing id so the save targets the same note; a new note takes the
        // current time in milliseconds as its id.
        long id = note != null ? note.getId() : System.currentTimeMillis();
        // The content always gets a fresh time-based id, even when editing, and is linked to the
        // note through setNoteId below. For a new note the two ids can be equal.
        long contentId = System.currentTimeMillis();
        // This local shadows the note field, so the edited note object is left unchanged and a new
        // Note is built from the form on each save.
        Note note = new Note();
        note.setColor(selectedColor);
        note.setCategoryId(selectedCategory.getcIdGroup());
        note.setId(id);
        NoteContent noteContent = new NoteContent();
        noteContent.setContent(descEdit.getText().toString());
        noteContent.setTitle(titleEdit.getText().toString());
        noteContent.setId(contentId);
        noteContent.setNoteId(id);
        note.setNoteContent(noteContent);
        DatabaseHelper.getInstance().saveNote(note);
        DatabaseHelper.getInstance().saveNoteContent(noteContent);
        getHostActivity().getSupportFragmentManager().popBackStack();
        ToastUtils.showTintedToast(getSafeContext(), getStringSafe(R.string.saved));
    }

    private void showKeyboard() {
        descEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(descEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    private void applyColor() {
        // Color.parseColor accepts the swatches' #RRGGBB strings and throws
        // IllegalArgumentException for a string it cannot parse.
        colorPreview.setBackgroundColor(Color.parseColor(selectedColor));
    }

    private void clearColorChecks() {
        // A transparent colour resource hides the tick on each of the nine swatches, so only the
        // one set afterwards in onColorSelected shows.
        blueCheck.setImageResource(android.R.color.transparent);
        brownCheck.setImageResource(android.R.color.transparent);
        cyanCheck.setImageResource(android.R.color.transparent);
        greenCheck.setImageResource(android.R.color.transparent);
        orangeCheck.setImageResource(android.R.color.transparent);
        purpleCheck.setImageResource(android.R.color.transparent);
        redCheck.setImageResource(android.R.color.transparent);
        yellowCheck.setImageResource(android.R.color.transparent);
        indigoCheck.setImageResource(android.R.color.transparent);
    }

    /**
     * Precondition: categories must already be loaded and note already restored, because the
     * spinner adapter and the edit branch read them. createContentView calls this only after both.
     */
    private void bindViews(View view) {
        blueFrame = view.findViewById(R.id.fNoteBlue);
        cyanFrame = view.findViewById(R.id.fNoteCyan);
        greenFrame = view.findViewById(R.id.fNoteGreen);
        orangeFrame = view.findViewById(R.id.fNoteOrange);
        purpleFrame = view.findViewById(R.id.fNotePurple);
        redFrame = view.findViewById(R.id.fNoteRed);
        yellowFrame = view.findViewById(R.id.fNoteYellow);
        brownFrame = view.findViewById(R.id.fNoteBrown);
        indigoFrame = view.findViewById(R.id.fNoteIndigo);
        // All nine swatches share one handler, which tells them apart by comparing the clicked
        // view with each frame field.
        blueFrame.setOnClickListener(this::onColorSelected);
        cyanFrame.setOnClickListener(this::onColorSelected);
        greenFrame.setOnClickListener(this::onColorSelected);
        orangeFrame.setOnClickListener(this::onColorSelected);
        purpleFrame.setOnClickListener(this::onColorSelected);
        redFrame.setOnClickListener(this::onColorSelected);
        yellowFrame.setOnClickListener(this::onColorSelected);
        brownFrame.setOnClickListener(this::onColorSelected);
        indigoFrame.setOnClickListener(this::onColorSelected);
        blueCheck = view.findViewById(R.id.imgNoteBlue);
        cyanCheck = view.findViewById(R.id.imgNoteCyan);
        greenCheck = view.findViewById(R.id.imgNoteGreen);
        orangeCheck = view.findViewById(R.id.imgNoteOrange);
        purpleCheck = view.findViewById(R.id.imgNotePurple);
        redCheck = view.findViewById(R.id.imgNoteRed);
        yellowCheck = view.findViewById(R.id.imgNoteYellow);
        brownCheck = view.findViewById(R.id.imgNoteBrown);
        indigoCheck = view.findViewById(R.id.imgNoteIndigo);
        colorPreview = view.findViewById(R.id.colorView);
        titleEdit = view.findViewById(R.id.etNoteTitle);
        descEdit = view.findViewById(R.id.etNoteDesc);
        addButton = view.findViewById(R.id.fabAddNew);
        addButton.setOnClickListener(this::saveNote);
        ImageView imgEditCategoryList = view.findViewById(R.id.imgEditCategoryList);
        imgEditCategoryList.setOnClickListener(this::openCategoryList);
        categorySpinner = view.findViewById(R.id.spinnerCate);
        // The adapter wraps the same list the edit branch searches, so indexOf there gives a
        // matching spinner position.
        GroupItemAdapter adapter = new GroupItemAdapter(getSafeContext(), categories);
        categorySpinner.setAdapter(adapter);
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every selection, whether from the user or from setSelection in the edit branch,
                // replaces the category that saveNote will store.
                selectedCategory = (GroupItem) adapterView.getItemAtPosition(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Edit note
        if (note != null) {
            // Assumes the edited note carries its NoteContent. The colour is copied without
            // ticking any swatch.
            titleEdit.setText(note.getNoteContent().getTitle());
            descEdit.setText(note.getNoteContent().getContent());
            selectedColor = note.getColor();
            setTitle(getStringSafe(R.string.edit_a_note));
            try {
                // Picks the first category whose id equals the note's category id. When none
                // matches, Optional.get throws NoSuchElementException and the catch swallows it.
                // The spinner selection and applyColor are then skipped, and selectedCategory
                // keeps its previous value.
                selectedCategory = (GroupItem) categories.stream()
                        .filter(gi -> matchesNoteCategory((GroupItem) gi))
                        .findFirst()
                        .get();
                int pos = categories.indexOf(selectedCategory);
                categorySpinner.setSelection(pos);
                // Inside the try, so a saved colour that Color.parseColor rejects is also
                // swallowed and the preview stays unpainted.
                applyColor();
            } catch (Exception ignored) {
            }
        }
        titleEdit.setOnEditorActionListener(this::onEditorAction);
    }

    private void openCategoryList(View v) {
        AppUtils.showFragmentAddToBackStack(getHostActivity(), new CategoryTabsFragment(), "LIST_CATEGORY_FRAGMENT");
    }

    private boolean matchesNoteCategory(GroupItem gi) {
        // Requires note to be non-null, as it is in the edit branch; isNoteCategory passes the
        // same requirement on to its callers.
        return gi.getcIdGroup() == note.getCategoryId();
    }

    static boolean isNoteCategory(AddNoteFragment fragment, GroupItem gi) {
        return fragment.matchesNoteCategory(gi);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Next action is handled: it focuses the description and opens the keyboard, and
        // returning true marks the action as consumed. Any other action returns false, so the
        // default handling runs.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            showKeyboard();
            return true;
        } else {
            return false;
        }
    }

    private void onCardClick(View v) {
        showKeyboard();
    }

    private void onColorSelected(View v) {
        clearColorChecks();
        ImageView target;
        // Example: tapping the red frame sets selectedColor to "#d50000", puts the check drawable
        // on redCheck and repaints the preview.
        if (blueFrame.equals(v)) {
            selectedColor = "#2196f3";
            target = blueCheck;
        } else if (cyanFrame.equals(v)) {
            selectedColor = "#00e5ff";
            target = cyanCheck;
        } else if (greenFrame.equals(v)) {
            selectedColor = "#00c853";
            target = greenCheck;
        } else if (orangeFrame.equals(v)) {
            selectedColor = "#ff6d00";
            target = orangeCheck;
        } else if (purpleFrame.equals(v)) {
            selectedColor = "#aa00ff";
            target = purpleCheck;
        } else if (redFrame.equals(v)) {
            selectedColor = "#d50000";
            target = redCheck;
        } else if (yellowFrame.equals(v)) {
            selectedColor = "#bba700";
            target = yellowCheck;
        } else if (brownFrame.equals(v)) {
            selectedColor = "#5D4037";
            target = brownCheck;
        } else if (indigoFrame.equals(v)) {
            selectedColor = "#303F9F";
            target = indigoCheck;
        } else {
            // A view that matches no frame leaves selectedColor as it was; the preview is
            // repainted with the current colour and no tick is shown.
            applyColor();
            return;
        }
        target.setImageResource(R.drawable.check);
        applyColor();
    }

    @Override
    public boolean shouldShowAds() {
        return true;
    }

    @Override
    public boolean shouldUseCustomNav() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the interstitial ad once the view exists.
        refreshTheme();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_new_note, container, false);
        // A recreated form comes through the no-argument constructor and takes the note it edits
        // back from the saved state.
        if (savedInstanceState != null) note = (Note) savedInstanceState.getSerializable("note");
        // The add title is set even when editing. bindViews replaces it with the edit title when a
        // note is present, so bindViews must run after this line.
        setTitle(getStringSafe(R.string.add_new_note_item));
        setProfileIconVisible(true);
        categories = AppUtils.getGroupsList(getSafeContext(), true, true);
        bindViews(view);
        contentCard = view.findViewById(R.id.cardViewContent);
        contentCard.setOnClickListener(this::onCardClick);
        return view;
    }
}
