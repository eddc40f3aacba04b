/*
 * Lists the stored template items from DatabaseHelper in a vertical RecyclerView and shows an
 * empty-state box when there are none. The adapter reports list changes to updateEmptyState, which
 * keeps the box in step. The add button opens AddTransactionFragment on the back stack.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.utils.CustomFloatingActionButton;
import com.zalrolix.mywallet.utils.WrapContentLinearLayoutManager;

import java.util.List;

import adapter.ExpenseListAdapter;
import data.DatabaseHelper;

import app.util.AppUtils;

public class TemplateListFragment extends BaseFragment {

    private LinearLayout emptyBox;

    public TemplateListFragment() {
    }

    private void updateEmptyState(List listTemplate) {
        // Hidden when the list holds any item and shown when it is empty.
        emptyBox.setVisibility(listTemplate.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void onAddNewClicked(View v) {
        // Pushes AddTransactionFragment onto the back stack under the given tag, so Back returns
        // to this list.
        AppUtils.showFragmentAddToBackStack(getHostActivity(), new AddTransactionFragment(1), "ADD_NEW_FRAGMENT");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_template_list, container, false);
        setTitle(getStringSafe(R.string.template));
        setProfileIconVisible(true);
        RecyclerView recyclerView = view.findViewById(R.id.listTemplate);
        emptyBox = view.findViewById(R.id.txtNotifyBox);
        List templateItems = DatabaseHelper.getInstance(getSafeContext()).getTemplateItems();
        // Sets the initial state from the loaded list; later changes arrive through the listener
        // registered below.
        emptyBox.setVisibility(templateItems.size() > 0 ? View.GONE : View.VISIBLE);
        ExpenseListAdapter expenseListAdapter = new ExpenseListAdapter(getSafeContext(), templateItems, true);

        RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(getSafeContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(expenseListAdapter);
        expenseListAdapter.setListChangedListener(this::updateEmptyState);

        CustomFloatingActionButton fabAddNew = view.findViewById(R.id.fabAddNew);
        fabAddNew.setOnClickListener(this::onAddNewClicked);
        refreshTheme();
        return view;
    }
}
