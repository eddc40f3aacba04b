/*
 * Caches the views of one selectable item row for a RecyclerView and leaves all data binding to
 * the caller. Its fields and view ids are the same as the expense row holder's, so both can wrap
 * layouts that use the same ids: icons for category, auto and source, three text views, the card
 * with inside and outside layouts, edit and delete areas, a checkbox and an item box. Getters
 * expose each view, and the selected flag is stored alongside for outside code.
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

public class SelectableItemHolder extends RecyclerView.ViewHolder {

    private final ImageView categoryImage;
    private final ImageView autoImage;
    private final ImageView sourceImage;
    private final TextView expenseText;
    private final TextView dateText;
    private final TextView moneyText;
    /**
     * False for a new holder and changed only by setSelected; the checkbox is not linked to it
     * here, so the caller keeps them consistent.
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
     * itemView must hold every id looked up below; a missing id gives a null field, found only
     * when its view is used through a getter.
     */
    public SelectableItemHolder(View itemView) {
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
     * Its checked state is separate from the selected field.
     */
    public CheckBox getSelectBox() {
        return selectBox;
    }

    public LinearLayout getItemBox() {
        return itemBox;
    }

    /**
     * Views handed out here are the row's live children, so anything set on them stays through
     * rebinds until the caller changes it again.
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
     * Only records the flag; the caller must update the row's views to match.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
