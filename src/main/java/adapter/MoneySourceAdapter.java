/*
 * Fills a spinner-style list of money-source groups, each row showing an icon, a name and a
 * formatted balance tinted with the income or expense colour by sign. getView and getDropDownView
 * share bindView, which reuses a recycled row when given one and fills it from the GroupItem at
 * that position. The closed view differs only in having its right padding cleared.
 * setPlainBackground switches the row background between transparent and the item colour for rows
 * bound afterwards.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;

import java.util.List;

import app.type.TransactionType;
import app.util.AppUtils;

public class MoneySourceAdapter extends ArrayAdapter {

    /**
     * Read on each bind, so rows already on screen keep their old background until they are bound
     * again.
     */
    boolean plainBackground = false;

    public MoneySourceAdapter(Context context, List objects) {
        // Resource 0 is passed because bindView inflates item_money_source_2_line itself, so
        // ArrayAdapter's own view resource is never used.
        super(context, 0, objects);
    }

    private View bindView(int position, View convertView, ViewGroup parent){
        View view = null;
        // A recycled row is reused as it is; every field below is set again, so stale values are
        // overwritten whenever the item is present.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(com.zalrolix.mywallet.R.layout.item_money_source_2_line, parent, false);
        } else {
            view = convertView;
        }
        ImageView imgMoneySource = (ImageView) view.findViewById(com.zalrolix.mywallet.R.id.imgDialogCate);
        TextView txtName = (TextView) view.findViewById(com.zalrolix.mywallet.R.id.txtName);
        TextView txtBalance = (TextView) view.findViewById(com.zalrolix.mywallet.R.id.txtSub);
        View balanceBox = view.findViewById(com.zalrolix.mywallet.R.id.balanceBox);
        View mainItemBox = view.findViewById(R.id.mainItemBox);

        GroupItem item = (GroupItem) getItem(position);
        // With a null item, a recycled row keeps whatever it showed before.
        if (item != null) {
            Drawable icon = androidx.core.content.ContextCompat.getDrawable(getContext(), item.getImage());
            imgMoneySource.setImageDrawable(icon);

            txtName.setText(item.getName(getContext()));
            txtBalance.setText(AppUtils.formatNumber(item.getMoneyValue()));
            // Zero counts as income, so a balance of 0 gets the income colour and -0.01 gets the
            // expense colour.
            TransactionType type = item.getMoneyValue() >= 0 ? TransactionType.INCOME : TransactionType.EXPENSE;
            txtBalance.setTextColor(type.getColor(getContext()));

            // The "all" entry is recognised by comparing its group id with a freshly built
            // all-group, and it shows no balance.
            if(item.getcIdGroup() == AppUtils.createAllGroup(getContext()).getcIdGroup()) {
                balanceBox.setVisibility(View.GONE);
            } else {
                balanceBox.setVisibility(View.VISIBLE);
            }

            if(plainBackground) {
                mainItemBox.setBackgroundColor(Color.TRANSPARENT);
            } else {
                mainItemBox.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.background_item));
            }
        }
        return view;
    }

    public void setPlainBackground(boolean plainBackground) {
        this.plainBackground = plainBackground;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed selection drops its right padding, while drop-down rows keep the layout's
        // padding.
        View view = bindView(position, convertView, parent);
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = 0;
        int paddingBottom = view.getPaddingBottom();
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return view;
    }
}
