/*
 * Builds its icon list in onCreate from the forMoneySource flag and shows it through
 * IconPickerAdapter with the current icon marked. A tap is reported to the listener set with
 * setOnIconSelectedListener. The flag and the selected icon are both fixed at construction.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;

import com.zalrolix.mywallet.R;

import java.util.ArrayList;

import adapter.IconPickerAdapter;

/**
 * A grid of icon indexes (see CategoryResources.getCategoryIcon) with the current one marked.
 * Categories pick from indexes 1 to 31, money sources from 32 to 67. A tap hands the index to the
 * listener and closes the dialog.
 */
public class IconPickerDialog extends Dialog {
    private final Integer selectedIcon;
    private final boolean forMoneySource;
    private OnIconSelectedListener listener;

    public interface OnIconSelectedListener {
        void onIconSelected(Integer icon);
    }

    public IconPickerDialog(Context context, Integer selectedIcon, boolean forMoneySource) {
        super(context);
        this.selectedIcon = selectedIcon;
        this.forMoneySource = forMoneySource;
    }

    public void setOnIconSelectedListener(OnIconSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_icon_picker);
        ArrayList<Integer> icons = new ArrayList<>();
        // Both bounds are inclusive, so the category range gives 31 indexes and the money-source
        // range gives 36.
        for (int i = forMoneySource ? 32 : 1; i <= (forMoneySource ? 67 : 31); i++) {
            icons.add(i);
        }
        GridView grid = findViewById(R.id.gridIcons);
        grid.setAdapter(new IconPickerAdapter(getContext(), icons, selectedIcon));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The grid position indexes the same list the adapter shows, so position 0 maps to
            // index 1, or to 32 for money sources.
            listener.onIconSelected(icons.get(position));
            dismiss();
        });
    }
}
