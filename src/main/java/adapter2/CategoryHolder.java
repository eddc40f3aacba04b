/*
 * Holds the views of one category row in a RecyclerView list and fills them from a GroupItem. The
 * constructor looks up each child view once, so bind can run again and again as the row is
 * recycled without repeating the lookups. bind sets the icon, the localized name, a system or
 * custom label, the formatted target and a text color taken from the item's group type. The card,
 * layouts, edit, delete and active views are handed out through getters for outside code to wire
 * up, and the selected flag is stored here for that code to read and write.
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

import static app.util.AppUtils.formatNumber;

public class CategoryHolder extends RecyclerView.ViewHolder {

    private ImageView categoryImage ;
    private final TextView categoryName;
    private final TextView typeText;
    /**
     * Starts false for each new holder and changes only through setSelected; bind does not reset
     * it, so a recycled holder keeps the last value written.
     */
    private boolean selected = false;
    /**
     * Needed because GroupItem resolves its display name and color through a Context, and for the
     * label strings in bind.
     */
    private final Context context;
    private final LinearLayout insideLayout;
    private final LinearLayout outsideLayout;
    private final CardView cardView;
    private final ImageView editImage;
    private final ImageView deleteImage;
    private final LinearLayout activeBox;
    private final ImageView activeItem;
    private final TextView moneyText;


    /**
     * itemView must be the inflated row layout holding every id looked up here; findViewById
     * returns null for a missing id, and the failure shows only when that view is first used.
     */
    public CategoryHolder(View itemView, Context context) {
        super(itemView);

        categoryImage = itemView.findViewById(R.id.imgCate);
        categoryName = itemView.findViewById(R.id.txtNameCategory);
        typeText = itemView.findViewById(R.id.txtType);
        categoryImage = itemView.findViewById(R.id.imgCate);
        insideLayout = itemView.findViewById(R.id.layoutInside);
        outsideLayout = itemView.findViewById(R.id.layoutOutside);
        cardView = itemView.findViewById(R.id.cardView);
        editImage = itemView.findViewById(R.id.imageEdit);
        deleteImage = itemView.findViewById(R.id.imageDelete);
        activeBox = itemView.findViewById(R.id.activedBox);
        activeItem = itemView.findViewById(R.id.activedItem);
        moneyText = itemView.findViewById(R.id.txtMoney);


        this.context = context;
    }

    public LinearLayout getActiveBox() {
        return activeBox;
    }

    public ImageView getActiveItem() {
        return activeItem;
    }

    public CardView getCardView() {
        return cardView;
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
    public LinearLayout getOutsideLayout() { return outsideLayout; }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Overwrites every bound view on each call, which a recycled holder needs; the selected flag
     * and the views behind the getters are left alone.
     */
    public void bind(GroupItem item){
        categoryImage.setImageResource(item.getImage());
        categoryName.setText(item.getName(context));
        typeText.setText(item.isSystemType() ? context.getText(R.string.type_system) : context.getText(R.string.type_custom));
        moneyText.setText(formatNumber(item.getTarget()));
        // The amount is colored by the item's group type, not by the sign of the target.
        moneyText.setTextColor(item.getGroupType().getColor(context));
    }
}
