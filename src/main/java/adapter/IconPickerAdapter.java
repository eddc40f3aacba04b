/*
 * Fills a picker with category icons: each entry is an icon key turned into a drawable by
 * CategoryResources.getCategoryIcon. The entry equal to selectedIcon gets a highlight background,
 * and setSelectedIcon redraws every row so the highlight moves.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrolix.mywallet.R;

import java.util.ArrayList;

import app.util.CategoryResources;

public class IconPickerAdapter extends ArrayAdapter<Integer> {


    private Integer selectedIcon;

    public IconPickerAdapter(Context context, ArrayList<Integer> icons, Integer selectedIcon) {
        super(context, 0, icons);
        this.selectedIcon = selectedIcon;
    }

    public void setSelectedIcon(Integer selectedIcon) {
        this.selectedIcon = selectedIcon;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled views are reused as they are; both branches below set a background, so a reused
        // view never keeps a stale highlight.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_icon, parent, false);
        }

        Integer icon = getItem(position);

        // A null entry leaves a recycled view showing its previous icon and background.
        if (icon != null) {
            ImageView idIcon = convertView.findViewById(R.id.idIcon);
            LinearLayout box = convertView.findViewById(R.id.box);

            idIcon.setImageResource(CategoryResources.getCategoryIcon(icon));

            // Integer.equals compares values, so a null selectedIcon highlights nothing.
            if (icon.equals(selectedIcon)) {
                box.setBackground(androidx.core.content.ContextCompat.getDrawable(getContext(),R.drawable.backgroud_select_item));
            } else {
                box.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        return convertView;
    }
}
