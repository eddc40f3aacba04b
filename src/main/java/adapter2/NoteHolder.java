/*
 * Holds one note card in a RecyclerView and binds a Note together with the GroupItem that supplies
 * its icon. bind takes the card background from the note's own color string when there is one and
 * switches both text views to white, and otherwise uses the default item background with black
 * text. The title and last-updated time come from the note's content, the time being the content
 * id read as epoch milliseconds. Only the card is handed out, through getCardView.
 */
package adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Note;

import java.util.Date;

import static app.util.DateFormatUtils.formatDateTime;

public class NoteHolder extends RecyclerView.ViewHolder {

    private final ImageView categoryImage;

    private final Context context;
    private boolean selected = false;
    private final LinearLayout insideLayout;
    private final LinearLayout outsideLayout;
    private final CardView cardView;
    private  final TextView nameText;
    private final TextView updateText;


    public NoteHolder(View itemView, Context context) {
        super(itemView);

        categoryImage = itemView.findViewById(R.id.imgCate);
        nameText = itemView.findViewById(R.id.txtName);
        updateText = itemView.findViewById(R.id.txtUpdate);
        insideLayout = itemView.findViewById(R.id.layoutInside);
        outsideLayout = itemView.findViewById(R.id.layoutOutside);
        cardView = itemView.findViewById(R.id.cardView);

        this.context = context;
    }

    public CardView getCardView() {
        return cardView;
    }

    public void bind(Note note, GroupItem noteGroup ){

        // Both branches set the background and both text colors, so a recycled card that showed a
        // colored note is fully reset for an uncolored one.
        if (note.getColor() != null) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for anything else.
            cardView.setCardBackgroundColor(Color.parseColor(note.getColor()));
            nameText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            updateText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));

        } else {
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_item));
            nameText.setTextColor(ContextCompat.getColor(context, R.color.black));
            updateText.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        categoryImage.setImageResource(noteGroup.getImage());
        nameText.setText(note.getNoteContent().getTitle());
        // Gives the localized latest-updated label, a colon and the formatted time.
        updateText.setText(String.format("%s: %s",context.getString(R.string.latest_updated),formatDateTime(new Date(note.getNoteContent().getId()))));
    }
}
