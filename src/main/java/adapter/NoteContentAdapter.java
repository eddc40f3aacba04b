/*
 * Shows the content entries of a note in a RecyclerView, creating a NoteContentHolder for each row
 * and letting it bind the NoteContent at that row's position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.NoteContent;

import java.util.List;

import adapter2.NoteContentHolder;

public class NoteContentAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final List contents;

    public NoteContentAdapter(Context context, List contents) {
        this.context = context;
        this.contents = contents;
    }

    public void bindContent(NoteContentHolder holder, int position) {
        // Looks the entry up by the holder's binding position rather than by the position
        // argument.
        int adapterPosition = holder.getBindingAdapterPosition();
        NoteContent content = (NoteContent) this.contents.get(adapterPosition);
        holder.bind(content);
    }

    @Override
    public NoteContentHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_note_view, viewGroup, false);
        // Rows fill the parent's width and wrap their content's height.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new NoteContentHolder(itemView, this.context);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than causing a failure.
        return (this.contents != null ? this.contents.size() : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindContent((NoteContentHolder) holder, position);
    }
}
