/*
 * Renders groups for a drop-down, each row showing the group's icon, its name and how much of its
 * target the money value reaches. bindView does the work for both the collapsed view and the
 * drop-down entries; getView only removes the right padding.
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

import java.util.List;

import app.type.GroupType;
import app.type.TransactionType;

public class GroupItemAdapter extends ArrayAdapter {
    public GroupItemAdapter(Context context, List list) {
        super(context, 0, list);
    }

    private View bindView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_money_source_2_line, viewGroup, false);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.imgDialogCate);
        TextView textView = (TextView) view.findViewById(R.id.txtName);
        TextView percentText = (TextView) view.findViewById(R.id.txtSub);
        ((TextView) view.findViewById(R.id.txtSubTitle)).setText(this.getContext().getText(R.string.target) + ":");
        GroupItem groupItem;
        try {
            // If reading the position throws, the first entry is shown instead.
            groupItem = (GroupItem) this.getItem(position);
        } catch (Exception e) {
            // Fall back to the first entry
            groupItem = (GroupItem) this.getItem(0);
        }
        if (groupItem != null) {
            // Percentage of the target with one decimal, -1 when no target is set
            double percent = -1.0d;
            if (groupItem.getTarget() > 0.0d) {
                // Rounds to one decimal. For example, a value of -250 with a target of 300 gives
                // 250*100/300*10 = 833.3, which rounds to 833, giving 83.3%. A target of zero or
                // less keeps -1 and shows "--%".
                percent = Math.round((Math.abs(groupItem.getMoneyValue()) * 100.0d) / groupItem.getTarget() * 10.0d);
                percent /= 10.0d;
            }

            percentText.setText(percent < 0.0d ? "--%" : percent + "%");
            // Above the target the text takes the group's own type color. At or below it, income
            // groups take the expense color and all other groups the income color.
            percentText.setTextColor(Math.abs(groupItem.getMoneyValue()) > groupItem.getTarget() ? groupItem.getGroupType().getColor(this.getContext())
                    : (groupItem.getGroupType() == GroupType.INCOME ? TransactionType.EXPENSE : TransactionType.INCOME).getColor(this.getContext()));
            // Transfer groups always use their own type color, overriding the choice above.
            if (groupItem.getGroupType() == GroupType.TRANSFER) {
                percentText.setTextColor(groupItem.getGroupType().getColor(this.getContext()));
            }

            imageView.setImageDrawable(ContextCompat.getDrawable(this.getContext(), groupItem.getImage()));
            textView.setText(groupItem.getName(this.getContext()));
        }

        return view;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        return this.bindView(position, view, viewGroup);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        view = this.bindView(position, view, viewGroup);
        // Only the collapsed view loses its right padding; drop-down rows keep the layout's
        // padding.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), 0, view.getPaddingBottom());
        return view;
    }
}
