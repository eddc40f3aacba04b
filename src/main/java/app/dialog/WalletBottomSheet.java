/*
 * Shows a filter bottom sheet for the wallet list with transaction types, sort field, sort order,
 * time interval, a switch to hide auto-dump items and a money-source spinner. onCreateView loads
 * the sources, caches the views and calls bindListeners. bindListeners checks and paints the
 * preselected buttons before it attaches listeners that repaint each button as it changes. Nothing
 * is reported while the sheet is open; onDismiss reads the current state from the views, saves the
 * hide flag and passes everything, with the chosen source, to the optional listener.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.MoneySourceAdapter;

import app.util.AppUtils;

public class WalletBottomSheet extends BottomSheetDialogFragment {
    public static String WALLET_TAG = "WalletBottomSheet";
    /**
     * Ids of the income, transfer and expense buttons; used as the default type selection.
     */
    public static List incomeTransferExpenseIds = new ArrayList<>(Arrays.asList(R.id.income, R.id.transfer, R.id.expense));

    public static Integer sortDateId = R.id.sortDate;
    public static Integer valueAscId = R.id.valueAsc;
    public static Integer timeMonthIntervalId = R.id.timeMonthInterval;
    public static Integer timeYearIntervalId = R.id.timeYearInterval;
    public static Integer defaultIntervalId = timeMonthIntervalId;

    OnWalletFilterListener listener;

    MaterialButtonToggleGroup typeToggle;
    MaterialButtonToggleGroup sortToggle;
    MaterialButtonToggleGroup orderToggle;
    MaterialButtonToggleGroup intervalToggle;
    MaterialSwitch hideAutoDumpSwitch;
    MaterialButton incomeButton;
    MaterialButton transferButton;
    MaterialButton expenseButton;
    private Spinner sourceSpinner;
    private List sources;
    View rootView;


    /**
     * Defaults to the shared static list itself, not a copy; onDismiss later replaces this
     * reference with the group's checked ids instead of changing that list.
     */
    List selectedTypeIds = incomeTransferExpenseIds;
    Integer selectedSortId = sortDateId;
    Integer selectedOrderId = valueAscId;
    Integer selectedIntervalId = defaultIntervalId;
    boolean hideAutoDump = AppUtils.isHideAutoDumpItems();
    /**
     * Hidden by default; setIntervalHidden only has an effect if it is called before onCreateView,
     * where the visibility is applied once.
     */
    boolean intervalHidden = true;
    FragmentActivity host;

    /**
     * The system recreates the sheet through this constructor, without a host or listener, so
     * onCreate closes it again.
     */
    public WalletBottomSheet() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (host == null) {
            host = requireActivity();
            dismiss();
        }
    }

    /**
     * Leaves the interval at the month default.
     */
    public WalletBottomSheet(FragmentActivity host, List selectedTypeIds, Integer selectedSortId, Integer selectedOrderId) {
        this.host = host;
        this.selectedTypeIds = selectedTypeIds;
        this.selectedSortId = selectedSortId;
        this.selectedOrderId = selectedOrderId;
        this.hideAutoDump = AppUtils.isHideAutoDumpItems();
    }

    public WalletBottomSheet(FragmentActivity host, List selectedTypeIds, Integer selectedSortId, Integer selectedOrderId, Integer selectedIntervalId) {
        this.host = host;
        this.selectedTypeIds = selectedTypeIds;
        this.selectedSortId = selectedSortId;
        this.selectedOrderId = selectedOrderId;
        this.hideAutoDump = AppUtils.isHideAutoDumpItems();
        this.selectedIntervalId = selectedIntervalId;
    }

    /**
     * Checks or unchecks id and paints it either primary with white text or plain with black text;
     * an id that is not in this layout is skipped. A null Integer argument throws on unboxing.
     */
    private void styleToggle(int id, boolean checked, MaterialButtonToggleGroup relatedGroup) {
        MaterialButton button = rootView.findViewById(id);
        if (button != null) {
            if (checked) {
                relatedGroup.check(id);
                button.setBackgroundColor(ContextCompat.getColor(host, R.color.colorPrimary));
                button.setTextColor(ContextCompat.getColor(host, R.color.colorWhite));
            }
            else {
                relatedGroup.uncheck(id);
                button.setBackgroundColor(ContextCompat.getColor(host, R.color.background_item));
                button.setTextColor(ContextCompat.getColor(host,R.color.black));
            }
        }
    }

    private void bindListeners() {
        // Each preselected type is checked in turn, so several types can start selected. Listeners
        // are attached only afterwards, so this setup does not come back through them.
        selectedTypeIds.forEach(id -> selectType((Integer) id));
        styleToggle(selectedSortId, true, sortToggle);
        styleToggle(selectedOrderId, true, orderToggle);
        styleToggle(selectedIntervalId, true, intervalToggle);

        intervalToggle.addOnButtonCheckedListener(this::onIntervalChanged);
        typeToggle.addOnButtonCheckedListener(this::onTypeChanged);
        sortToggle.addOnButtonCheckedListener(this::onSortChanged);
        orderToggle.addOnButtonCheckedListener(this::onOrderChanged);
        hideAutoDumpSwitch.setChecked(hideAutoDump);
        hideAutoDumpSwitch.setOnCheckedChangeListener(this::onHideAutoDumpChanged);

        // With no user choice, the spinner stays on its first entry, the all group added in
        // onCreateView.
        MoneySourceAdapter adapter = new MoneySourceAdapter(host, sources);
        adapter.setPlainBackground(true);
        sourceSpinner.setAdapter(adapter);
    }

    private void selectType(Integer typeId) {
        styleToggle(typeId, true, typeToggle);
    }

    private void onOrderChanged(MaterialButtonToggleGroup materialButtonToggleGroup, int checkedId, boolean isChecked) {
        styleToggle(checkedId, isChecked, orderToggle);
    }

    private void onHideAutoDumpChanged(CompoundButton compoundButton, boolean isChecked) {
        hideAutoDump = isChecked;
    }

    private void onIntervalChanged(MaterialButtonToggleGroup materialButtonToggleGroup, int checkedId, boolean isChecked) {
        styleToggle(checkedId, isChecked, intervalToggle);
    }

    private void onTypeChanged(MaterialButtonToggleGroup materialButtonToggleGroup, int checkedId, boolean isChecked) {
        styleToggle(checkedId, isChecked, typeToggle);
    }

    private void onSortChanged(MaterialButtonToggleGroup materialButtonToggleGroup, int checkedId, boolean isChecked) {
        styleToggle(checkedId, isChecked, sortToggle);
    }

    /**
     * Needs a sheet whose view already exists, because selectType reads rootView and typeToggle.
     */
    public static void selectTypeFromOutside(WalletBottomSheet bottomSheet, Integer typeId) {
        bottomSheet.selectType(typeId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.dialog_bottomsheet_for_ewallet,
                container,
                false
        );
        sources = AppUtils.getMoneySources(host, true, true);
        // The all group goes in at index 0, so the spinner has one more entry than the money
        // sources returned.
        sources.add(0, AppUtils.createAllGroup(host));
        View intervalGroup = rootView.findViewById(R.id.intervalGroup);
        intervalGroup.setVisibility(intervalHidden ? View.GONE : View.VISIBLE);
        typeToggle = rootView.findViewById(R.id.toggleButton);
        intervalToggle = rootView.findViewById(R.id.toggleTimeInterval);
        sortToggle = rootView.findViewById(R.id.toggleButtonSort);
        orderToggle = rootView.findViewById(R.id.toggleButtonOrder);
        hideAutoDumpSwitch = rootView.findViewById(R.id.hideAutoDump);
        incomeButton = rootView.findViewById(R.id.income);
        transferButton = rootView.findViewById(R.id.transfer);
        expenseButton = rootView.findViewById(R.id.expense);
        sourceSpinner = rootView.findViewById(R.id.spinnerSource);

        bindListeners();

        return rootView;
    }

    public void setOnFilterListener(OnWalletFilterListener listener) {
        this.listener = listener;
    }

    public void setIntervalHidden(boolean hidden) {
        intervalHidden = hidden;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // getCheckedButtonIds returns every checked type id, or an empty list if none is checked;
        // each other group reports its checked id, or View.NO_ID when it has no single checked
        // button.
        selectedTypeIds = typeToggle.getCheckedButtonIds();
        selectedSortId = sortToggle.getCheckedButtonId();
        selectedOrderId = orderToggle.getCheckedButtonId();
        selectedIntervalId = intervalToggle.getCheckedButtonId();
        // Saved before the listener runs, so the listener already sees the new setting through
        // AppUtils.
        AppUtils.setHideAutoDumpItems(hideAutoDump);
        if(listener != null) {
            listener.onFiltered(
                    selectedTypeIds,
                    selectedSortId,
                    selectedOrderId,
                    hideAutoDump,
                    selectedIntervalId,
                    (GroupItem) sourceSpinner.getSelectedItem());
        }
        super.onDismiss(dialog);
    }

    /**
     * Called once per dismissal with the full filter state; source is whatever the spinner shows
     * at that moment.
     */
    public interface OnWalletFilterListener {
        void onFiltered(List selectedTypeIds, Integer selectedSortId, Integer selectedOrderId, boolean hideAutoDump, Integer selectedIntervalId, GroupItem source);
    }
}
