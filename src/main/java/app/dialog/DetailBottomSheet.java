/*
 * Shows a bottom sheet where the user picks a grouping button, a month or year time span and
 * whether items auto-collapse. onCreateView caches the views, then bindListeners checks and paints
 * the preselected buttons before it attaches listeners. Every toggle change runs through
 * styleToggle, which repaints the button and refreshes the date button's label. On close,
 * onDismiss reads the checked ids from the views, saves the auto-collapse flag and passes all
 * three values to the optional listener.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.zalrolix.mywallet.R;

import app.util.AppUtils;

public class DetailBottomSheet extends BottomSheetDialogFragment {
    public static String DETAIL_TAG = "DetailBottomSheet";

    /**
     * Public ids that callers pass back in as selectedGroupId and selectedTimeId; the defaults
     * below point at the category button and the month button.
     */
    public static Integer dateGroupId = R.id.groupDate;
    public static Integer categoryGroupId = R.id.groupCategory;
    public static Integer monthToggleId = R.id.timeMonth;
    public static Integer yearToggleId = R.id.timeYear;

    public static Integer defaultGroupId = categoryGroupId;
    public static Integer defaultTimeId = monthToggleId;

    OnDetailSelectedListener listener;

    MaterialButtonToggleGroup dateGroup;
    MaterialButtonToggleGroup timeGroup;
    MaterialSwitch autoCollapseSwitch;
    View sheetView;
    Integer selectedGroupId;
    Integer selectedTimeId;

    boolean autoCollapse = AppUtils.isAutoCollapseItems();
    FragmentActivity host;

    /**
     * The system recreates the sheet through this constructor, without a host or listener, so
     * onCreate closes it again.
     */
    public DetailBottomSheet() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null host means the three-argument constructor was not used, so host is taken from the
        // activity before the sheet closes itself.
        if (host == null) {
            host = requireActivity();
            dismiss();
        }
    }

    public DetailBottomSheet(FragmentActivity host, Integer selectedGroupId, Integer selectedTimeId) {
        this.host = host;
        this.selectedGroupId = selectedGroupId;
        this.selectedTimeId = selectedTimeId;
        this.autoCollapse = AppUtils.isAutoCollapseItems();
    }

    /**
     * Checks or unchecks id in relatedGroup and paints it either primary with white text or plain
     * with black text. If id is not a button in this layout, nothing is checked or painted, but
     * the date label is still refreshed. The int parameter means a null Integer throws on
     * unboxing, so the preselected ids must be non-null.
     */
    private void styleToggle(int id, boolean checked, MaterialButtonToggleGroup relatedGroup) {
        MaterialButton button = sheetView.findViewById(id);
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
        updateDateTitle();
    }

    /**
     * Reads timeGroup, so that group must be assigned before any styleToggle call. Example: with
     * the year button checked, the date-group button reads group_by_month; in every other case it
     * reads group_by_date.
     */
    private void updateDateTitle() {
        Button groupDate = sheetView.findViewById(R.id.groupDate);
        groupDate.setText(getText(timeGroup.getCheckedButtonId() == yearToggleId ? R.string.group_by_month : R.string.group_by_date));
    }

    private void bindListeners() {
        autoCollapseSwitch.setChecked(autoCollapse);
        autoCollapseSwitch.setOnCheckedChangeListener(this::onAutoCollapseChanged);
        // The initial state is applied before any listener is attached, so these check calls do
        // not come back through onDateGroupChecked or onTimeGroupChecked.
        styleToggle(selectedGroupId, true, dateGroup);
        styleToggle(selectedTimeId, true, timeGroup);

        // From here on, each change a group reports, checked or unchecked, goes to styleToggle,
        // which repaints only that one button.
        dateGroup.addOnButtonCheckedListener(this::onDateGroupChecked);
        timeGroup.addOnButtonCheckedListener(this::onTimeGroupChecked);
    }

    private void onAutoCollapseChanged(CompoundButton button, boolean isChecked) {
        autoCollapse = isChecked;
    }

    private void onDateGroupChecked(MaterialButtonToggleGroup materialButtonToggleGroup, int checkedId, boolean isChecked) {
        styleToggle(checkedId, isChecked, dateGroup);
    }

    private void onTimeGroupChecked(MaterialButtonToggleGroup materialButtonToggleGroup, int checkedId, boolean isChecked) {
        styleToggle(checkedId, isChecked, timeGroup);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        sheetView = inflater.inflate(
                R.layout.dialog_bottomsheet_for_detail,
                container,
                false
        );

        dateGroup = sheetView.findViewById(R.id.toggleGroup);
        timeGroup = sheetView.findViewById(R.id.toggleTime);
        autoCollapseSwitch = sheetView.findViewById(R.id.autoCollapse);

        bindListeners();

        return sheetView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The ids are read from the views, so the listener gets what the user left checked; a
        // group with no single checked button reports View.NO_ID.
        selectedGroupId = dateGroup.getCheckedButtonId();
        selectedTimeId = timeGroup.getCheckedButtonId();
        // The flag is saved before the listener runs, so a listener that reads
        // AppUtils.isAutoCollapseItems already sees the new value.
        AppUtils.setAutoCollapseItems(autoCollapse);
        if(listener != null) {
            listener.onSelected(selectedGroupId, selectedTimeId, autoCollapse);
        }
        super.onDismiss(dialog);
    }

    public void setOnSelectedListener(OnDetailSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDetailSelectedListener {
        void onSelected(Integer selectedGroupId, Integer selectedTimeId, boolean autoCollapse);
    }
}
