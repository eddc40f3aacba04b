/*
 * Shows one note entry in a RecyclerView: its title, its text and the same formatted timestamp in
 * two text views. The timestamp comes from the entry's id, which the Date constructor reads as
 * milliseconds since the epoch.
 */
package adapter2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.NoteContent;

import java.util.Date;

import static app.util.DateFormatUtils.formatDateTime;

public class NoteContentHolder extends RecyclerView.ViewHolder {

    TextView titleText;
    TextView contentText;
    TextView updatedText;
    TextView updatedDisText;
    Context context;


    public NoteContentHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;
        titleText = itemView.findViewById(R.id.txtTitle);
        contentText = itemView.findViewById(R.id.txtContent);
        updatedText = itemView.findViewById(R.id.txtUpdated);
        updatedDisText = itemView.findViewById(R.id.txtUpdated_dis);
    }


    public void bind(NoteContent noteContent){

        titleText.setText(noteContent.getTitle());
        contentText.setText(noteContent.getContent());
        // The id must be a millisecond time value for the shown date to mean anything; the line
        // below formats the same value for the second view.
        updatedText.setText(formatDateTime(new Date(noteContent.getId())));
        updatedDisText.setText(formatDateTime(new Date(noteContent.getId())));
    }
}
