/*
 * Holds one password card in a RecyclerView and binds a Password together with the GroupItem that
 * supplies its icon. The title is the app name for app-type entries and the page name otherwise,
 * the number view shows the password's type as text, and the update line pairs a localized label
 * with the content id, read as epoch milliseconds and formatted as day, month and year.
 */
package adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Password;

import java.util.Date;

import app.util.LocaleUtils;

import static app.util.DateFormatUtils.formatDayMonthYear;

public class PasswordCardHolder extends RecyclerView.ViewHolder {

    private final ImageView categoryImage;

    /**
     * Used only for the label string in bind.
     */
    private final Context context;
    private boolean selected = false;
    private final LinearLayout insideLayout;
    private final LinearLayout outsideLayout;
    private final CardView cardView;
    private  final TextView nameText;
    private final TextView updateText;
    private final TextView numberText;


    public PasswordCardHolder(View itemView, Context context) {
        super(itemView);

        categoryImage = itemView.findViewById(R.id.imgCate);
        nameText = itemView.findViewById(R.id.txtName);
        updateText = itemView.findViewById(R.id.txtUpdate);
        insideLayout = itemView.findViewById(R.id.layoutInside);
        outsideLayout = itemView.findViewById(R.id.layoutOutside);
        cardView = itemView.findViewById(R.id.cardView);
        numberText = itemView.findViewById(R.id.number);

        this.context = context;
    }

    public CardView getCardView() {
        return cardView;
    }

    public void bind(Password password,GroupItem group){

        categoryImage.setImageResource(group.getImage());
        // isAppType decides which of the two name fields is shown.
        nameText.setText(password.getPasswordContent().isAppType() ?password.getPasswordContent().getAppName() : password.getPasswordContent().getPageName());
        numberText.setText(String.valueOf(password.getType()));
        // The locale from LocaleUtils is passed in explicitly, so the date is formatted for that
        // locale rather than left to the formatter's default.
        updateText.setText(String.format("%s: %s",context.getString(R.string.latest_updated),
                formatDayMonthYear(new Date(password.getPasswordContent().getId()), LocaleUtils.getLocale())));
    }
}
