/*
 * Holds the views of one money-source row and fills them from a GroupItem. The constructor looks
 * up every view once. bind then sets the icon, the localized name, a system or custom type label
 * and the item box background. The edit, delete, active box and marker, inside and outside layouts
 * and card views are only exposed through getters, so the adapter attaches listeners and switches
 * visibility on them. bind does not touch the selected flag, so the flag stays with the holder
 * across recycled rows until the adapter sets it.
 */
package adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;

/**
 * Row of the money-source list. It has no amount, and it has an item box that marks sources kept
 * out of reports.
 */
public class MoneySourceHolder extends RecyclerView.ViewHolder {

    private ImageView categoryImage ;
    private final TextView nameText;
    private final TextView typeText;
    /**
     * This flag is only stored. The adapter has to reflect any selection on screen.
     */
    private boolean selected = false;
    /**
     * Used by bind to read string and colour resources; it is kept for the holder's lifetime.
     */
    private final Context context;
    private final LinearLayout insideLayout;
    private final LinearLayout outsideLayout;
    private final CardView cardView;
    private final ImageView editImage;
    private final ImageView deleteImage;
    private final LinearLayout activeBox;
    /**
     * The only layout whose background bind changes; activeBox and activeItem are left for the
     * adapter through their getters.
     */
    private final LinearLayout itemBox;
    private final ImageView activeItem;


    /**
     * All ids must be present in the inflated layout. The context resolves the type labels and the
     * highlight colour.
     */
    public MoneySourceHolder(View itemView, Context context) {
        super(itemView);

        categoryImage = itemView.findViewById(R.id.imgCate);
        nameText = itemView.findViewById(R.id.txtNameCategory);
        typeText = itemView.findViewById(R.id.txtType);
        categoryImage = itemView.findViewById(R.id.imgCate);
        insideLayout = itemView.findViewById(R.id.layoutInside);
        outsideLayout = itemView.findViewById(R.id.layoutOutside);
        cardView = itemView.findViewById(R.id.cardView);
        editImage = itemView.findViewById(R.id.imageEdit);
        deleteImage = itemView.findViewById(R.id.imageDelete);
        activeBox = itemView.findViewById(R.id.activedBox);
        activeItem = itemView.findViewById(R.id.activedItem);
        itemBox = itemView.findViewById(R.id.itemBox);




        this.context = context;

    }

    /**
     * The getters return the views found in the constructor; callers set listeners and visibility
     * on them.
     */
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
     * Each call overwrites every view it sets, so a recycled row shows only the new item's values.
     * isSystemType picks the label: true gives type_system, false gives type_custom.
     */
    public void bind(GroupItem item){
        categoryImage.setImageResource(item.getImage());
        nameText.setText(item.getName(context));
        typeText.setText(item.isSystemType() ? context.getText(R.string.type_system) : context.getText(R.string.type_custom));
        // Excluded categories get the translucent tint. Color 0 is transparent and removes a tint
        // left over from a recycled row.
        if(item.isWithoutReport()){this.itemBox.setBackgroundColor(ContextCompat.getColor(context,R.color.aquaAccentTranslucent));}else {this.itemBox.setBackgroundColor(0);}
    }
}
