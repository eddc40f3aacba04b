/*
 * Lets the user pick saved template items from a list and returns the picks through
 * OnTemplatesSelectedListener. bindViews loads the templates from the database into a
 * selection-mode adapter, and each tap updates selectedItems and whether the OK button is enabled.
 * OK hands the list to the listener and closes the dialog; cancel only closes it; the edit icon
 * opens the template list screen instead.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.Item;
import com.zalrolix.mywallet.utils.ImageViewCustom;
import com.zalrolix.mywallet.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import adapter.ExpenseListAdapter;

import app.ui.TemplateListFragment;

import data.DatabaseHelper;

import app.util.AppUtils;

public class TemplatePickerDialog extends Dialog implements View.OnClickListener {
    private final boolean singleSelect;
    /**
     * Holds the picks in the order they were selected; an unselected item is removed by id, so any
     * Item with the same id matches, not only the same instance.
     */
    private final List selectedItems = new ArrayList();
    private OnTemplatesSelectedListener selectionListener;
    Button okButton;
    private ImageViewCustom editImage;
    FragmentActivity host;

    public interface OnTemplatesSelectedListener {
        void onSelected(List selectedItems);
    }

    public TemplatePickerDialog(FragmentActivity host, boolean singleSelect) {
        super(host);
        getWindow().setWindowAnimations(R.style.DialogAnimation);
        this.singleSelect = singleSelect;
        this.host = host;
    }

    public static boolean isSameItem(Item item, Item other) {
        return compareIds(item, other);
    }

    private static boolean compareIds(Item item, Item other) {
        return other.getmIdItem() == item.getmIdItem();
    }


    private void bindViews() {
        editImage = findViewById(R.id.imgEdit);
        RecyclerView list = findViewById(R.id.listTemplate);
        Button cancelButton = findViewById(R.id.btnCancel);
        okButton = findViewById(R.id.btnOk);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // OK starts disabled because nothing is selected yet.
        updateOkButton(false);

        List items = DatabaseHelper.getInstance(getContext()).getTemplateItems();
        ExpenseListAdapter adapter = new ExpenseListAdapter(getContext(), items, true);
        adapter.setSelectionMode(true);

        list.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        list.setAdapter(adapter);
        adapter.setItemClickListener(this::onItemToggled);
        editImage.setOnClickListener(this::onEditClicked);
    }

    private void onItemToggled(Item item) {
        if(item.isSelect()) {
            selectedItems.add(item);
        }
        else {
            selectedItems.removeIf(new ItemIdFilter(item));
        }
        // Example: in single-select mode, two picks give size 2 and disable OK, and unselecting
        // one gives size 1 and enables it again; in multi-select mode, any non-empty list enables
        // it.
        updateOkButton(singleSelect ? selectedItems.size() == 1 : selectedItems.size() > 0);
    }

    private void onEditClicked(View v) {
        AppUtils.showFragmentAddToBackStack(host, new TemplateListFragment(), "LIST_TEMPLATE_FRAGMENT");
        dismiss();
    }

    public void setOnSelectedListener(OnTemplatesSelectedListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btnOk) {
            if(selectionListener != null) {
                // The listener gets the dialog's own list rather than a copy; this branch then
                // falls through to dismiss.
                selectionListener.onSelected(selectedItems);
            }
        }
        else if(id != R.id.btnCancel) {
            // Only the OK and cancel buttons close the dialog; any other view id returns without
            // closing it.
            return;
        }

        dismiss();
    }

    private void updateOkButton(boolean enabled) {
        okButton.setEnabled(enabled);
        okButton.setTextColor(ContextCompat.getColor(getContext(), enabled ? R.color.dialog_ok_text : R.color.goodGray));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, and bindViews needs the content
        // set so that findViewById can find the views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_template);
        bindViews();
    }
}
