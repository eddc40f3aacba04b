/*
 * Shows the stored notes in a searchable list. createContentView binds the views, reads the
 * removed_ads preference and calls refreshNotes. refreshNotes reloads every note from the
 * database, sets the visibility of the empty-state box, the search view and the ads, and then
 * calls filterNotes. filterNotes builds a new filteredNotes from allNotes by passing each note,
 * with the lower-cased query and its accent-free form, to a NoteConsumer. matchNote is the step
 * that appends a match, and a fresh adapter is then installed over the result. Each search text
 * change or submit reruns filterNotes, and deleting a note from its dialog reruns refreshNotes.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.Note;
import com.zalrolix.mywallet.utils.CustomFloatingActionButton;
import com.zalrolix.mywallet.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import adapter.NoteListAdapter;

import app.dialog.NoteViewDialog;

import app.util.AppUtils;

import data.DatabaseHelper;

public class NoteManageFragment extends BaseFragment {
    RecyclerView notesList;
    DatabaseHelper dataStore;
    NoteListAdapter noteAdapter;
    /**
     * allNotes is the full list read from the database. filteredNotes is replaced by a new list on
     * every filterNotes run, and it is the list the adapter shows.
     */
    List allNotes;
    List filteredNotes;
    SearchView searchView;
    AdView adView,adViewSecond;
    /**
     * Copied from the removed_ads preference in createContentView. When true, the empty-state
     * banners stay hidden.
     */
    private boolean adsRemoved = false;
    private LinearLayout notifyBox;

    /**
     * Static entry point that forwards to the private matchNote, so a matching note ends up in
     * ctx's filteredNotes.
     */
    public static void filterNote(NoteManageFragment ctx, String query, String unaccentedQuery, Note note) {
        ctx.matchNote(
                query,
                unaccentedQuery,
                note
        );
    }

    private void setupAdapter(){
        // Each call builds a new adapter and a new layout manager over the current filteredNotes,
        // and swapAdapter replaces the adapter from the previous run.
        noteAdapter = new NoteListAdapter(getSafeContext(), filteredNotes);
        notesList.setLayoutManager(new WrapContentLinearLayoutManager(getSafeContext(), LinearLayoutManager.VERTICAL, false));
        notesList.swapAdapter(noteAdapter,false);
        // The adapter hands its list to updateNotifyBox, so the empty-state box can follow the
        // filtered list rather than the full one.
        noteAdapter.setDataListener(this::updateNotifyBox);
        noteAdapter.setClickListener(this::showNoteDialog);
    }
    /**
     * The box is hidden when at least one note is present and shown for an empty list.
     */
    private void updateNotifyBox(List notes){
        notifyBox.setVisibility(
                notes.size() >0?
                        View.GONE:
                        View.VISIBLE
        );
    }

    /**
     * The result value is ignored. Any delete reloads from the database and reapplies the current
     * search.
     */
    private void onNoteDeleted(Integer res){
        refreshNotes();
    }

    private void showNoteDialog(Note note){
        NoteViewDialog dialog = new NoteViewDialog(getHostActivity(), note);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        // The dialog window is sized to the full display width and height in pixels, and setLayout
        // is called after show().
        int width = getSafeContext().getResources().getDisplayMetrics().widthPixels;
        int height = getSafeContext().getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(width, height);
        dialog.setOnDeleteListener(this::onNoteDeleted);
    }
    private void onAddNoteClick(View view){
        AppUtils.showFragmentAddToBackStack(
                getHostActivity(),
                new AddNoteFragment(),
                "ADD_NEW_NOTE_FRAGMENT"
        );
    }
    /**
     * Every startsWith and endsWith test is covered by contains. A note matches when either form
     * of the title contains either form of the query.
     */
    private void matchNote(String query, String unaccentedQuery, Note note) {
        try {
            // Because of these empty defaults, a note with no title matches only an empty query,
            // since "" contains no non-empty string.
            String name = "";
            String unaccentedName = "";
            if (note.getNoteContent().getTitle() != null) {
                name = note.getNoteContent().getTitle().toLowerCase();
                unaccentedName = AppUtils.removeAccents(name);
            }

            // The query "bonus" matches the title "My Bonus", because the lower-cased "my bonus"
            // contains it.
            boolean matchCondition =
                    name.startsWith(query)
                            || name.endsWith(query)
                            || name.contains(query)
                            ||
                            unaccentedName.startsWith(query)
                            || unaccentedName.endsWith(query)
                            || unaccentedName.contains(query)
                            ||
                            name.startsWith(unaccentedQuery)
                            || name.endsWith(unaccentedQuery)
                            || name.contains(unaccentedQuery)
                            ||
                            unaccentedName.startsWith(unaccentedQuery)
                            || unaccentedName.endsWith(unaccentedQuery)
                            || unaccentedName.contains(unaccentedQuery)

            ;

            if (matchCondition) {
                filteredNotes.add(note);
            }
        } catch (Exception any) {
            // Any exception, such as a note whose content is null, is logged and that note is left
            // out of the results.
            Log.e(this.logTag, any.toString());
        }


    }
    @Override
    public boolean shouldShowAds() {
        return true;
    }

    private void refreshNotes(){
        allNotes = dataStore.getNotes();
        // Here the box follows the full list, not the filtered one. updateNotifyBox may set it
        // again from the adapter's list.
        int visibility = allNotes.size() > 0 ? View.GONE : View.VISIBLE;
        notifyBox.setVisibility(visibility);
        boolean shouldShowAds = AppUtils.shouldShowAds();

        // When notes exist, both banners are hidden and search is offered. The banners appear only
        // on the empty screen, and only if ads are not removed and AppUtils allows them.
        if (allNotes.size() > 0) {
            adView.setVisibility(View.GONE);
            adViewSecond.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
        } else {
            searchView.setVisibility(View.GONE);
            if(!adsRemoved && shouldShowAds) {
                adView.setVisibility(View.VISIBLE);
                adViewSecond.setVisibility(View.VISIBLE);
                AppUtils.loadBannerAd(adView);
                AppUtils.loadBannerAd(adViewSecond);
            } else {
                adView.setVisibility(View.GONE);
                adViewSecond.setVisibility(View.GONE);
            }
        }
        // Runs last, so the list reflects both the reloaded notes and the current search text.
        filterNotes();
    }
    static void refreshSearch(NoteManageFragment ctx) {
        ctx.filterNotes();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both a submit and every text change rerun the full filter. Returning false leaves the
        // default handling to SearchView. searchView must already be bound by createContentView.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                NoteManageFragment.refreshSearch(NoteManageFragment.this);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                NoteManageFragment.refreshSearch(NoteManageFragment.this);
                return false;
            }
        });


    }
    private void filterNotes(){
        // A fresh list on each run, so matches from an earlier query never carry over.
        filteredNotes = new ArrayList();
        // The query is lower-cased because matchNote compares it with lower-cased titles. An empty
        // query lets every note with a readable title through.
        String query = searchView.getQuery().toString().toLowerCase();
        String unaccentedQuery = AppUtils.removeAccents(query);
       allNotes.forEach(new NoteConsumer(
                this,
                query,
                unaccentedQuery
        ));
        setupAdapter();
    }
    @Override
    public boolean shouldUseCustomNav() {
        return true;
    }
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v=inflater.inflate(R.layout.fragment_note_manage, container, false);
        setTitle(getStringSafe(R.string.note_manage));
        // dataStore and all the view fields below must be set before refreshNotes, which uses
        // every one of them.
        dataStore = DatabaseHelper.getInstance(getSafeContext());
        setProfileIconVisible(true);
        notesList = v.findViewById(R.id.listTemplate);
        notifyBox=v.findViewById(R.id.txtNotifyBox);
        searchView = v.findViewById(R.id.search_view);
        adView=v.findViewById(R.id.adViewNodata);
        adViewSecond=v.findViewById(R.id.adViewNodata_1);
        adsRemoved=prefs.getBoolean("removed_ads",false);
        refreshNotes();

        CustomFloatingActionButton fab=v.findViewById(R.id.fabAddNew);
        fab.setOnClickListener(this::onAddNoteClick);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
