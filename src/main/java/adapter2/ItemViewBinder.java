/*
 * Fills one transaction row with its name, formatted date, the icon of the money source it came
 * from, its amount colored by transaction type, and a tinted background when the item is left out
 * of reports. findGroupIcon matches the item's source id against the list from getMoneySources on
 * each bind and falls back to the cash group's icon.
 */
package adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Item;

import java.util.List;

import static app.util.AppUtils.formatNumber;
import static app.util.AppUtils.getCashGroup;
import static app.util.AppUtils.getMoneySources;
import static app.util.DateFormatUtils.formatLocalDate;

public class ItemViewBinder  {

    private final TextView nameText;
    private final TextView dateText;
    private final TextView moneyText;
    private final ImageView sourceImage;
    private final Context context;
    private final View itemLayout;


    public ItemViewBinder(View itemView, Context context) {

        this.nameText = itemView.findViewById(R.id.textNameItem);
        this.dateText = itemView.findViewById(R.id.textDate);
        this.moneyText = itemView.findViewById(R.id.textMoneyItem);
        this.sourceImage = itemView.findViewById(R.id.imgSource);
        this.itemLayout = itemView.findViewById(R.id.itemLayout);
        this.context = context;
    }


    /**
     * Scans the whole list without stopping early, so when several sources share the id the last
     * one wins; with an empty list or no match the cash group image is returned.
     */
    private int findGroupIcon(long source) {
        // Fetched anew on every call, so each bind repeats this lookup.
        List<GroupItem> groupItems = getMoneySources(context, false);
        int found = getCashGroup().getImage();

        for (GroupItem item : groupItems) {
            if (item.getcIdGroup() == source) {
                found = item.getImage();
            }
        }

        return found;
    }

    public void bind(Item item){

        nameText.setText(item.getmName());
        dateText.setText(formatLocalDate(item.getmDate()));
        sourceImage.setImageResource(findGroupIcon(item.getSourceType()));
        String money = item.getmMoney();
        this.moneyText.setText(money);
        // The stored amount is a string; it is parsed and formatted here, and a non-numeric value
        // throws NumberFormatException.
        this.moneyText.setText(formatNumber(Double.parseDouble(money)));
        this.moneyText.setTextColor(item.getmType().getColor(this.context));
        // Both branches set the background, so a recycled row does not keep the tint of an earlier
        // item; 0 is a fully transparent color.
        if(!item.isPutToReport()){this.itemLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.aquaAccentTranslucent));}else {this.itemLayout.setBackgroundColor(0);}
    }
}
