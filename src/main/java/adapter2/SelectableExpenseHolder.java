/*
 * Caches the views of one selectable expense row for a RecyclerView without binding any data
 * itself. The constructor looks up the category, auto and source icons, the expense, date and
 * money texts, the card with its inside and outside layouts, the edit and delete areas, a checkbox
 * and an item box. Each view is handed out through a getter, so the code that fills and reacts to
 * the row works on them directly. The selected flag is plain state kept next to the views for that
 * code to set and read.
 */
package adapter2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.mywallet.R;

public class SelectableExpenseHolder extends RecyclerView.ViewHolder {

    private final ImageView categoryImage;
    private final ImageView autoImage;
    private final ImageView sourceImage;
    private final TextView expenseText;
    private final TextView dateText;
    private final TextView moneyText;
    /**
     * Starts false and changes only through setSelected; nothing here ties it to the checkbox, so
     * keeping the two in step is up to the caller.
     */
    private boolean selected = false;
    private final LinearLayout insideLayout;
    private final LinearLayout outsideLayout;
    private final CardView cardView;
    private final LinearLayout editLayout;
    private final LinearLayout deleteLayout;
    private final ImageView editImage;
    private final ImageView deleteImage;
    private final CheckBox selectBox;
    private final LinearLayout itemBox;


    /**
     * Takes no Context, since nothing here loads resources; itemView must contain every id below,
     * as findViewById returns null for a missing one and the failure only appears when that
     * getter's view is used.
     */
    public SelectableExpenseHolder(View itemView) {
        super(itemView);

        categoryImage = itemView.findViewById(R.id.imgCate);
        autoImage = itemView.findViewById(R.id.imgAuto);
        sourceImage = itemView.findViewById(R.id.imgSource);
        expenseText = itemView.findViewById(R.id.txtExpense);
        dateText = itemView.findViewById(R.id.txtDate);
        moneyText = itemView.findViewById(R.id.txtMoney);
        insideLayout = itemView.findViewById(R.id.layoutInside);
        outsideLayout = itemView.findViewById(R.id.layoutOutside);
        cardView = itemView.findViewById(R.id.cardView);
        editLayout = itemView.findViewById(R.id.mEdit);
        editImage = itemView.findViewById(R.id.mImgEdit);
        deleteImage = itemView.findViewById(R.id.mImgDelete);
        deleteLayout = itemView.findViewById(R.id.mDelete);
        selectBox = itemView.findViewById(R.id.select);
        itemBox = itemView.findViewById(R.id.itemBox);
    }

    /**
     * The checkbox's checked state is kept apart from the selected field.
     */
    public CheckBox getSelectBox() {
        return selectBox;
    }

    public LinearLayout getItemBox() {
        return itemBox;
    }

    /**
     * The returned views are the live children of this row, so changes made through them stay
     * across rebinds until the caller resets them.
     */
    public CardView getCardView() {
        return cardView;
    }

    public TextView getExpenseText() {
        return expenseText;
    }

    public TextView getDateText() {
        return dateText;
    }

    public LinearLayout getDeleteLayout() {
        return deleteLayout;
    }

    public LinearLayout getEditLayout() {
        return editLayout;
    }

    public ImageView getAutoImage() {
        return autoImage;
    }

    public ImageView getCategoryImage() {
        return categoryImage;
    }

    public ImageView getSourceImage() {
        return sourceImage;
    }

    public ImageView getDeleteImage() {
        return deleteImage;
    }

    public ImageView getEditImage() {
        return editImage;
    }

    public LinearLayout getInsideLayout() {
        return insideLayout;
    }
    public TextView getMoneyText() { return moneyText; }
    public LinearLayout getOutsideLayout() { return outsideLayout; }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Stores the flag only; no view changes here, so the caller must show the new state on screen
     * itself.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
