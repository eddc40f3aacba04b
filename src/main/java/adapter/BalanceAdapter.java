/*
 * Fills the rows of a dialog list with balance entries. Each row shows a group's category icon,
 * its name and its formatted money value, colored as income when positive and as expense
 * otherwise. Recycled row views are reused, so every visual property set for one item is set again
 * for the next.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;

import java.util.ArrayList;

import app.type.TransactionType;

import app.util.AppUtils;
import app.util.CategoryResources;

public class BalanceAdapter extends ArrayAdapter {
    public BalanceAdapter(Context context, ArrayList list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Inflates the row layout only when there is no recycled view to reuse.
        if (view == null) {
            view = LayoutInflater.from(this.getContext()).inflate(R.layout.item_dialog_balance, viewGroup, false);
        }

        GroupItem item = (GroupItem) this.getItem(position);

        ImageView iconView = (ImageView) view.findViewById(R.id.balanceIcon);
        TextView titleView = (TextView) view.findViewById(R.id.balanceTitle);
        TextView valueView = (TextView) view.findViewById(R.id.balanceValue);
        View itemLayout = view.findViewById(R.id.itemLayout);

        if (item != null) {
            iconView.setImageResource(CategoryResources.getCategoryIcon(item.getcImage()));
            titleView.setText(item.getName(this.getContext()));
            valueView.setText(AppUtils.formatNumber(Double.valueOf(item.getMoneyValue())));
            // Zero counts as expense: a value of 0.0 takes the expense color, while 0.01 takes the
            // income color.
            valueView.setTextColor((item.getMoneyValue() > 0.0D ? TransactionType.INCOME : TransactionType.EXPENSE).getColor(this.getContext()));

            if (item.isWithoutReport()) {
                itemLayout.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.aquaAccentTranslucent));
            } else {
                // Clears the highlight explicitly, since a recycled view may still carry it from
                // an earlier row.
                itemLayout.setBackgroundColor(0);
            }
        }

        return view;
    }
}
