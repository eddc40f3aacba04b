/*
 * Lists notes in a RecyclerView, showing each note with the group its category id points to. The
 * groups are loaded once when the adapter is built, and a note whose category matches none of them
 * is shown with the others group. Card taps go to an optional click listener. An optional data
 * listener receives the note list whenever the item count is read.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Note;

import java.util.Optional;

import java.util.List;

import adapter2.NoteHolder;

import app.util.AppUtils;

public class NoteListAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final List notes;
    private final List groups;
    private OnNoteClickListener clickListener;
    private OnDataChangedListener dataListener;

    public NoteListAdapter(Context context, List notes) {
        this.context = context;
        this.notes = notes;
        // Loaded once, so groups added or changed later are not seen by this adapter.
        this.groups = AppUtils.getAllGroups(context);
    }

    public static boolean matchesCategory(Note note, GroupItem groupItem) {
        return hasCategoryId(note, groupItem);
    }

    private static boolean hasCategoryId(Note note, GroupItem groupItem) {
        return groupItem.getcIdGroup() == note.getCategoryId();
    }

    private void notifyNoteClicked(Note note, View view) {
        // Taps are ignored while no listener is set.
        if (this.clickListener != null) {
            this.clickListener.onNoteClick(note);
        }
    }

    public void bindNote(NoteHolder holder, int position) {
        int adapterPosition = holder.getBindingAdapterPosition();
        Note note = (Note) notes.get(adapterPosition);
        // Takes the first group whose id equals the note's category id; if none matches, the
        // others group is used below.
        Optional optional = groups.stream().filter(new NoteCategoryFilter(note)).findFirst();
        GroupItem othersGroup = AppUtils.getOthersGroup();

        holder.bind(note, (optional.isPresent() ? (GroupItem) optional.get() : othersGroup));
        holder.getCardView().setOnClickListener(view -> notifyNoteClicked(note, view));
    }

    @Override
    public NoteHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_note_list, viewGroup, false);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new NoteHolder(itemView, this.context);
    }

    public void setClickListener(OnNoteClickListener listener) {
        this.clickListener = listener;
    }

    public void setDataListener(OnDataChangedListener listener) {
        this.dataListener = listener;
    }

    @Override
    public int getItemCount() {
        List notes;
        if (this.notes != null) {
            if (this.dataListener != null) {
                // Runs on every count query, not only when the list changes, so the listener may
                // be called many times with the same list.
                this.dataListener.onDataChanged(this.notes);
            }
            notes = this.notes;
        } else {
            notes = null;
        }

        // A null list counts as empty.
        return (notes != null ? this.notes.size() : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindNote((NoteHolder) holder, position);
    }

    public interface OnNoteClickListener {
        void onNoteClick(Note note);
    }

    public interface OnDataChangedListener {
        void onDataChanged(List list);
    }
}
