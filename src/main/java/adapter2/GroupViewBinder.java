/*
 * Fills a group summary row with icon, name, a target line and the current amount, coloring each
 * by whether the figures are good or bad. The groupType given to the constructor is the list's
 * type and decides the target color, while the item's own group type only decides whether a target
 * exists. Amounts arrive as strings from getcMoney and are parsed to double for comparing and
 * formatting.
 */
package adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;

import app.type.GroupType;
import app.type.TransactionType;

import static app.util.AppUtils.formatNumber;

public class GroupViewBinder {

    private final ImageView groupImage;

    private final TextView nameText;
    private final TextView targetText;
    private final TextView moneyText;
    private final Context context;
    /**
     * Package-private and not final, so code in this package can change the type used by later
     * bind calls.
     */
    GroupType groupType;


    public GroupViewBinder(View itemView, Context context, GroupType groupType) {

        this.groupImage = itemView.findViewById(R.id.imgGroup);
        this.nameText = itemView.findViewById(R.id.textNameGroup);
        this.targetText = itemView.findViewById(R.id.textTarget);
        this.moneyText = itemView.findViewById(R.id.textMoney);
        this.context = context;
        this.groupType = groupType;
    }


    public void bind(GroupItem item){
        this.groupImage.setImageResource(item.getImage());
        this.nameText.setText(item.getName(context));

        TransactionType typeTarget;

        // Custom groups have no target, so the line reads N/A and the color falls back to the
        // income color.
        if (item.getGroupType() == GroupType.CUSTOM) {
            this.targetText.setText(context.getString(R.string.target) + ": N/A");
            typeTarget = TransactionType.INCOME;
        } else {
            this.targetText.setText(context.getString(R.string.target) + ": " + formatNumber(item.getTarget()));
            // Both sides are compared as absolute values, so an amount stored as negative still
            // compares by size: cMoney -150 against target 100 gives 150 > 100, the expense color
            // in an expense list and the income color otherwise. A string that is not a number
            // throws here.
            double cMoney = Math.abs(Double.parseDouble(item.getcMoney()));
            double target = Math.abs(item.getTarget());

            // Going over the target is bad for an expense group and good otherwise
            if (cMoney > target) typeTarget = groupType == GroupType.EXPENSE ? TransactionType.EXPENSE : TransactionType.INCOME;
            else typeTarget = groupType == GroupType.EXPENSE ? TransactionType.INCOME : TransactionType.EXPENSE;
        }
        targetText.setTextColor(typeTarget.getColor(context));

        // The sign picks the color: zero or negative shows the absolute value in the expense
        // color, so -20.5 is shown as the formatted 20.5; positive amounts use the income color.
        if (Double.parseDouble(item.getcMoney()) <= 0) {

            String cMoney = item.getcMoney();
            moneyText.setText(cMoney);

            moneyText.setText(formatNumber(Math.abs(Double.parseDouble(cMoney))));
            moneyText.setTextColor(TransactionType.EXPENSE.getColor(context));
        }
        else if (Double.parseDouble(item.getcMoney()) > 0) {

            String cMoney = item.getcMoney();
            moneyText.setText(cMoney);

            moneyText.setText(formatNumber(Double.parseDouble(cMoney)));
            moneyText.setTextColor(TransactionType.INCOME.getColor(context));
        }

    }
}
