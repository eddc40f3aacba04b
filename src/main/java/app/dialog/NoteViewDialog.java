/*
 * Shows one note in a dialog with its current content in a list, its creation time, an optional
 * banner ad and a menu to view history or delete it. onCreate inflates the layout; bindViews
 * caches the views and wires the close, add and menu buttons, and updateAds then shows or hides
 * the banner. The list starts with only the note's current content; choosing history swaps in
 * every stored version. Deleting asks for confirmation, removes the note from the database, closes
 * the dialog and informs the listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.skydoves.powermenu.PowerMenu;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.Note;
import com.zalrolix.mywallet.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.PowerMenuItem;

import adapter.NoteContentAdapter;

import app.ui.AddNoteFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import data.DatabaseHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.util.AppUtils;
import app.util.DateFormatUtils;
import app.util.PreferencesHolder;

public class NoteViewDialog extends Dialog {
    OnNoteDeletedListener listener;
    private final Note note;
    /**
     * Starts empty and gets the current content in setupList; loadHistory replaces it with a new
     * list from the database.
     */
    private List contents = new ArrayList<>();
    RecyclerView historyList;
    NoteContentAdapter historyAdapter;
    FloatingActionButton addButton;
    LinearLayout moreButton;
    LinearLayout cancelButton;
    PowerMenu menu;
    boolean adsRemoved = false;
    TextView updatedText;
    AdView adView;
    FragmentActivity host;

    public NoteViewDialog(FragmentActivity host, Note note) {
        super(host);
        this.note = note;
        getWindow().setWindowAnimations(R.style.DialogAnimation);
        this.host = host;
    }

    private void showDeleteConfirmation() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
        builder.setTitle(R.string.delete_confirmation);
        builder.setMessage(getContext().getString(R.string.are_you_sure_to_delete_this_item) + " " + note.getNoteContent().getTitle() + " ?");
        builder.setPositiveButton(getContext().getResources().getText(R.string.ok_continue), this::deleteNote);
        // The negative button adds no action of its own; the alert still closes on click, as alert
        // buttons do by default.
        builder.setNegativeButton(getContext().getResources().getText(R.string.cancel), NoteViewDialog::ignoreClick);
        builder.show();
    }

    private static void ignoreClick(DialogInterface dialog, int which) {
    }

    private void dismissMenu() {
        if(menu != null) {
            menu.dismiss();
        }
    }

    private void setupList() {
        contents.add(note.getNoteContent());
        historyAdapter = new NoteContentAdapter(getContext(), contents);
        historyList.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        historyList.setAdapter(historyAdapter);

        addButton.setOnClickListener(this::onAddClicked);
        moreButton.setOnClickListener(this::showMenu);
    }

    private void bindViews() {
        // Ads are shown unless the removed_ads preference is true; a missing key counts as false.
        adsRemoved = PreferencesHolder.getPreferences().getBoolean("removed_ads", false);
        adView = findViewById(R.id.adView);
        updatedText = findViewById(R.id.txtUpdated);
        cancelButton = findViewById(R.id.cancel);
        moreButton = findViewById(R.id.more);
        addButton = findViewById(R.id.fabAddNew);
        historyList = findViewById(R.id.list);
        // note.getId() is read as milliseconds since the epoch, so the note id also serves as the
        // creation time shown in this label.
        updatedText.setText(String.format("%s: %s", getContext().getString(R.string.created), DateFormatUtils.formatDateTime(new Date(note.getId()))));

        cancelButton.setOnClickListener(this::onCloseClicked);
        setupList();
    }

    /**
     * Any exception from the database delete or from the listener call is recorded to Crashlytics
     * and not rethrown. If the delete throws, the dialog stays open and the listener is not
     * called. setOnDeleteListener must have been called before a delete, and the position passed
     * is always 0.
     */
    private void deleteNote(DialogInterface dialog, int which) {
        try {
            DatabaseHelper.getInstance().deleteNote(note);
            dismiss();
            listener.onDeleted(0);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void onAddClicked(View view) {
        // The dialog closes first, so it does not stay on top of the add screen.
        dismiss();
        AppUtils.showFragmentAddToBackStack(host, new AddNoteFragment(note), "ADD_NEW_NOTE_FRAGMENT");
    }

    private void onMenuItemSelected(int position, PowerMenuItem item) {
        // Positions follow the order of addItem in showMenu: 0 is view history and 1 is delete;
        // any other position only closes the menu.
        if(position == 0) {
            loadHistory();
        }
        else if(position == 1) {
            showDeleteConfirmation();
        }
        dismissMenu();
    }

    private void showMenu(View view) {
        // A new menu is built on every tap and kept in menu so that onMenuItemSelected can close
        // it afterwards.
        menu = new PowerMenu.Builder(getContext())
                .addItem(new PowerMenuItem(getContext().getString(R.string.view_history), false, R.drawable.history))
                .addItem(new PowerMenuItem(getContext().getString(R.string.delete_note), false, R.drawable.delete_note))
                .setAnimation(MenuAnimation.SHOWUP_TOP_LEFT)
                .setMenuRadius(10.0F)
                .setMenuShadow(10.0F)
                .setWidth(600)
                .setTextSize(13)
                .setTextGravity(Gravity.START)
                .setTextColor(ContextCompat.getColor(getContext(), R.color.almostBlack))
                .setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.goodGrayTranslucent)))
                .setDividerHeight(1)
                .setSelectedTextColor(Color.WHITE)
                .setMenuColor(ContextCompat.getColor(getContext(), R.color.background))
                .setSelectedMenuColor(ContextCompat.getColor(getContext(), R.color.colorPrimary))
                .setOnMenuItemClickListener((position, item) -> onMenuItemSelected(position, (PowerMenuItem) item))
                .build();
        menu.showAsDropDown(view);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void updateAds() {
        if(!adsRemoved) {
            adView.setVisibility(View.VISIBLE);
            AppUtils.loadBannerAd(adView);
        }
        else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads every stored content whose parent is this note. Example: with no stored versions, the
     * list falls back to the one current content, so it is never shown empty. A new adapter is
     * swapped in, and the old item views are removed and recycled.
     */
    private void loadHistory() {
        contents = DatabaseHelper.getInstance().getNoteContentsByParent(note.getId());
        if(contents.size() == 0) {
            contents.add(note.getNoteContent());
        }
        historyAdapter = new NoteContentAdapter(getContext(), contents);
        historyList.swapAdapter(historyAdapter, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires requestWindowFeature to come before setContentView; bindViews must
        // run before updateAds because it assigns adView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_view_note);
        bindViews();
        updateAds();
    }

    public void setOnDeleteListener(OnNoteDeletedListener listener) {
        this.listener = listener;
    }

    public interface OnNoteDeletedListener {
        void onDeleted(Integer position);
    }
}
