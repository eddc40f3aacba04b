/*
 * Runs the form for adding or editing a money entry, either a one-off transaction, a reusable
 * template or a recurring spending plan, with the integer `mode` set to 0, 1 or 2 choosing the
 * variant. `createContentView` inflates the layout and opens the `DatabaseHelper`. `onViewCreated`
 * then posts `setupViews`, which binds the widgets, fills the spinners from group and money-source
 * lists and preloads any item being edited. The expense, income and transfer tabs switch
 * `transactionType`, which decides the category list and the remembered spinner choices. Amounts
 * come from an embedded calculator or a bottom-sheet keyboard. Saving writes through the
 * repository and resets the form, or for spending plans saves, schedules a reminder and leaves the
 * screen.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Item;
import com.zalrolix.mywallet.model.KeyboardResult;
import com.zalrolix.mywallet.model.SpendingPlanItem;
import com.zalrolix.mywallet.utils.CustomEditText;
import com.zalrolix.mywallet.utils.InstantAutoComplete;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import adapter.GroupItemAdapter;
import adapter.MoneySourceAdapter;

import app.dialog.KeyboardBottomSheet;

import app.util.AppUtils;
import app.util.DateFormatUtils;
import app.util.SelectedDate;
import app.util.ToastUtils;

import data.DatabaseHelper;

import app.type.GroupType;
import app.type.TransactionType;

public class AddTransactionFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Form variant used throughout: 1 saves templates and hides the date, 2 builds a spending plan
     * with schedule fields and a save button, any other value saves ordinary transactions.
     */
    private int mode;

    /**
     * Categories of the current transaction type, filtered from `allGroups`; replaced each time
     * the type changes or the form reloads.
     */
    private List categories;
    private List sourceGroups;
    /**
     * Every group, with month totals written in by `computeGroupTotal`; stays null until
     * `loadGroupData` first runs.
     */
    private List allGroups;

    private TransactionType transactionType = TransactionType.EXPENSE;
    /**
     * Raw amount string from the keyboard, kept apart from the formatted text shown in `txtMoney`;
     * parsed with `Double.parseDouble` only when saving.
     */
    private String amount = "0";
    /**
     * True while an existing item is being changed; drives the title, the report switch default
     * and whether `saveScheduledPlan` reuses the edited plan.
     */
    private boolean editing = false;

    private DatabaseHelper repository;
    private Item editingItem;
    /**
     * Same object as `editingItem` when a spending plan is edited, giving typed access to its
     * schedule fields; null otherwise.
     */
    private SpendingPlanItem editingPlan;

    /**
     * Embedded calculator shown in the keyboard box for modes other than 2; its done callback
     * triggers a save.
     */
    private KeyboardFragment calculator;

    private Spinner spinnerCate, spinnerSource, spinnerSourceFrom, spinnerSourceTo;
    private InstantAutoComplete editNote;
    private CustomEditText editDate, editStartDate, editEndDate, editTime;
    private MaterialSwitch putReport, putNotification, pauseSchedule;
    private RelativeLayout viewSource, viewSourceTo;
    private View keyboardBox, spendingBox, spendingBtnBox;
    private LinearLayout moneyBox;
    private LinearLayout viewIncome, viewTransfer, viewExpense;
    private TextView txtIncome, txtExpense, txtTransfer, txtMoney;

    /**
     * Bottom-sheet keyboard used in mode 2 through the money box; it receives the same results and
     * transaction type as the calculator.
     */
    private KeyboardBottomSheet keyboard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated form comes through the no-argument constructor and takes its mode and the
        // item it edits back from the saved state.
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt("mode");
            editingItem = (Item) savedInstanceState.getSerializable("editingItem");
            if (editingItem instanceof SpendingPlanItem) editingPlan = (SpendingPlanItem) editingItem;
            editing = editingItem != null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mode", mode);
        outState.putSerializable("editingItem", editingItem);
    }

    public AddTransactionFragment() {
        mode = 0;
    }

    public AddTransactionFragment(int mode) {
        this.mode = mode;
    }

    /**
     * Edit constructor for an ordinary item or template; a null item leaves the form in create
     * mode.
     */
    public AddTransactionFragment(Item item, int mode) {
        editingItem = item;
        this.mode = mode;

        if (item != null)
            editing = true;
    }

    /**
     * Edit constructor for a spending plan; it stores the plan both as the generic item and as
     * `editingPlan`, so the shared form code and the schedule code see the same object.
     */
    public AddTransactionFragment(SpendingPlanItem item, int mode) {
        editingItem = item;
        editingPlan = item;
        this.mode = mode;

        if (item != null)
            editing = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup is posted to the main looper rather than run inline, so it runs after the current
        // view-creation pass has finished. The battery dialog below is therefore shown before the
        // widgets are wired.
        new Handler(Looper.getMainLooper()).post(() -> setupViews(view));
        // Spending plans fire on a schedule, so in mode 2 the user is asked to exempt the app from
        // battery optimization. The dialog cannot be cancelled, and OK leads to `onPermissionOk`.
        if (mode == 2 && !AppUtils.isIgnoringBatteryOptimizations(getHostActivity())) {
            new MaterialAlertDialogBuilder(getSafeContext())
                    .setTitle(getStringSafe(R.string.warning))
                    .setMessage(getStringSafe(R.string.permission_power_msg))
                    .setCancelable(false)
                    .setPositiveButton(getStringSafe(R.string.ok_continue), this::onPermissionOk)
                    .show();
        }
    }

    private void setupViews(View v) {
        // Order matters: the calculator must exist before `bindViews` passes it an edited amount,
        // `bindViews` must set `editDate` before `loadGroupData` reads its month, and the group
        // lists must be loaded before `setupSpinners` builds adapters from them.
        setupKeyboard();
        bindViews(v);
        setupSaveButton(v);
        setupIncomeTab();
        setupExpenseTab();
        setupTransferTab();
        setupDateClicks();
        loadGroupData();
        setupSpinners();
        keyboard.setTransactionType(transactionType);
    }

    /**
     * Creates the calculator starting on the expense type and places it in the keyboard box
     * container.
     */
    private void setupKeyboard() {
        calculator = new KeyboardFragment(this::onCalculatorResult, this::onCalculatorDone, TransactionType.EXPENSE, false);
        AppUtils.replaceFragmentOnMain(getHostActivity(), this, R.id.keyboardBox, calculator);
    }

    /**
     * Looks up every widget, then fills the form from `editingItem` when editing or from defaults
     * when creating, and finally shows only the sections that fit the current mode.
     */
    private void bindViews(View v) {
        chipGroup = v.findViewById(R.id.chipGroup);
        mondayChip = v.findViewById(R.id.monday);
        tuesdayChip = v.findViewById(R.id.tuesday);
        wednesdayChip = v.findViewById(R.id.wednesday);
        thursdayChip = v.findViewById(R.id.thursday);
        fridayChip = v.findViewById(R.id.friday);
        saturdayChip = v.findViewById(R.id.saturday);
        sundayChip = v.findViewById(R.id.sunday);

        keyboardBox = v.findViewById(R.id.keyboardBox);
        spendingBox = v.findViewById(R.id.spendingBox);
        spendingBtnBox = v.findViewById(R.id.spendingBtnBox);
        moneyBox = v.findViewById(R.id.moneyBox);

        putReport = v.findViewById(R.id.putReport);
        putNotification = v.findViewById(R.id.putNotification);
        pauseSchedule = v.findViewById(R.id.pauseSchedule);
        viewSource = v.findViewById(R.id.sourceBox);
        viewSourceTo = v.findViewById(R.id.transferSourceBox);
        viewIncome = v.findViewById(R.id.layoutIncome);
        viewTransfer = v.findViewById(R.id.layoutTransfer);
        viewExpense = v.findViewById(R.id.layoutExpense);
        View viewDate = v.findViewById(R.id.dateBox);

        txtIncome = v.findViewById(R.id.txtAddIncome);
        txtExpense = v.findViewById(R.id.txtAddExpense);
        txtTransfer = v.findViewById(R.id.txtAddTransfer);
        txtMoney = v.findViewById(R.id.txtAddMoney);

        editDate = v.findViewById(R.id.editDate);
        editStartDate = v.findViewById(R.id.editStartDate);
        editEndDate = v.findViewById(R.id.editEndDate);
        editTime = v.findViewById(R.id.editTime);
        editNote = v.findViewById(R.id.editNote);
        // Returning false lets the default editor-action handling go on after the soft keyboard is
        // hidden on Done.
        editNote.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editNote.getWindowToken(), 0);
            }
            return false;
        });

        spinnerCate = v.findViewById(R.id.spinnerCate);
        spinnerSource = v.findViewById(R.id.spinnerSource);
        spinnerSourceFrom = v.findViewById(R.id.spinnerSourceFrom);
        spinnerSourceTo = v.findViewById(R.id.spinnerSourceTo);

        keyboard = new KeyboardBottomSheet(getHostActivity(), this::onKeyboardResult);

        if (editingItem != null) {  //edit item
            // The raw amount string is kept for saving, while both keyboards and the label get the
            // number formatted for display.
            amount = editingItem.getmMoney();

            txtMoney.setText(AppUtils.formatNumber(editingItem.getmMoneyValue()));
            editNote.setText(editingItem.getmName());

            editDate.setTime(editingItem.getmDate());
            editDate.setText(DateFormatUtils.formatLocalDate(editDate.getTime()));

            transactionType = editingItem.getmType();
            putReport.setChecked(editingItem.isPutToReport());

            keyboard.setKeyboardResult(new KeyboardResult(amount, AppUtils.formatNumber(editingItem.getmMoneyValue())));
            calculator.setResult(new KeyboardResult(amount, AppUtils.formatNumber(editingItem.getmMoneyValue())));
        } else {
            // A new entry starts on the date held by `SelectedDate` when one is set, otherwise on
            // whatever default the date field already holds.
            Date date = SelectedDate.getSelectedDate();

            if (date != null) {
                editDate.setTime(date);
                editDate.setText(DateFormatUtils.formatLocalDate(editDate.getTime()));
            }

            transactionType = TransactionType.EXPENSE;

            putReport.setChecked(true);
        }

        // At this point `allGroups` is still null, so this call only styles the tabs; category
        // filtering and spinner restoring take effect once `loadGroupData` and `setupSpinners`
        // run.
        updateTypeUi();

        ImageView imgCate = v.findViewById(R.id.imgEditCategoryList);
        imgCate.setOnClickListener(this::openCategoryList);

        ImageView source = v.findViewById(R.id.imgEditSourceList);
        ImageView sourceTo = v.findViewById(R.id.imgEditSourceList2);
        source.setOnClickListener(this::openSourceList);
        sourceTo.setOnClickListener(this::openSourceToList);

        if (mode == 2) {

            // Checks the weekday chips from the edited plan, or all seven days for a new plan.
            loadScheduleTypes();

            // New plan: open the amount keyboard at once, run forever, notify, and start active.
            if (editingItem == null) {

                showKeyboard();

                editEndDate.setText(getStringSafe(R.string.forever));

                pauseSchedule.setChecked(false);
                putNotification.setChecked(true);
            } else {

                // Plan times are stored as epoch milliseconds. An end value of 0 means no end
                // date, which is shown as "forever" and leaves `editEndDate` without a set time.
                editStartDate.setTime(new Date(editingPlan.getScheduleStart()));
                if (editingPlan.getScheduleEnd() == 0) {
                    editEndDate.setText(getStringSafe(R.string.forever));
                } else {
                    editEndDate.setTime(new Date(editingPlan.getScheduleEnd()));
                    editEndDate.setText(DateFormatUtils.formatLocalDate(editEndDate.getTime()));
                }

                editTime.setTime(new Date(editingPlan.getSchedulePutTime()));

                // The switch means "paused", so it is the inverse of the plan's shown flag.
                pauseSchedule.setChecked(!editingPlan.isShow());
                putNotification.setChecked(editingPlan.isNotiAdded());
            }
            // Runs for new and edited plans alike, so the start and time fields always show text,
            // using the field's current or default time.
            editStartDate.setText(DateFormatUtils.formatLocalDate(editStartDate.getTime()));
            editTime.setText(DateFormatUtils.formatTime(editTime.getCalendarWithoutNull()));

            // Mode 2 swaps the inline calculator for a tappable money box that opens the
            // bottom-sheet keyboard, and hides the single date in favour of the schedule dates.
            moneyBox.setOnClickListener(this::onMoneyBoxClick);
            v.findViewById(R.id.editMoneyBox).setVisibility(View.VISIBLE);
            keyboardBox.setVisibility(View.GONE);
            spendingBox.setVisibility(View.VISIBLE);
            spendingBtnBox.setVisibility(View.VISIBLE);
            viewDate.setVisibility(View.GONE);
        } else {
            v.findViewById(R.id.editMoneyBox).setVisibility(View.GONE);
            keyboardBox.setVisibility(View.VISIBLE);
            spendingBox.setVisibility(View.GONE);
            spendingBtnBox.setVisibility(View.GONE);
            viewDate.setVisibility(View.VISIBLE);
        }
        // Templates have no date of their own, so the date box is hidden even after the branch
        // above showed it.
        if (mode == 1) {
            viewDate.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads every group list and stamps each group with its total for the month of `editDate`.
     * It requires `repository` from `createContentView` and `editDate` from `bindViews`.
     */
    private void loadGroupData() {
        allGroups = AppUtils.getGroupsList(getSafeContext(), true, true);
        categories = AppUtils.filterByGroupType(allGroups, toGroupType());
        sourceGroups = AppUtils.getMoneySources(getSafeContext(), true, true);
        String yyyyMM = DateFormatUtils.formatYearMonth(editDate.getTime());
        List<Item> itemList = repository.getItemsByMonth(yyyyMM);
        // Totals use only the items of that one month. A group with no matching items keeps
        // whatever amount it already had.
        allGroups.forEach(groupItem -> AddTransactionFragment.computeGroupTotal(itemList, (GroupItem) groupItem));
    }

    /**
     * Builds fresh adapters and listeners on each call, which includes every reset after a save.
     * It then applies remembered selections and, when editing, the item's own category and
     * sources.
     */
    private void setupSpinners() {
        // One money-source adapter is shared by the three source spinners, so they always list the
        // same sources in the same order.
        refreshCategories();
        MoneySourceAdapter sourceAdapter = new MoneySourceAdapter(getSafeContext(), sourceGroups);
        spinnerSource.setAdapter(sourceAdapter);
        spinnerSourceFrom.setAdapter(sourceAdapter);
        spinnerSourceTo.setAdapter(sourceAdapter);

        // Picking a category swaps the note field's suggestions to that category's names and
        // remembers the choice for the current transaction type.
        spinnerCate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
                try {
                    GroupItem groupItem = (GroupItem) adapterView.getItemAtPosition(i);
                    ArrayAdapter arrayAdapter = new ArrayAdapter<>(
                            getSafeContext(),
                            R.layout.item_1_line,
                            AppUtils.getCategoryNames(groupItem.getcIdGroup(), getSafeContext())
                    );
                    editNote.setAdapter(arrayAdapter);
                    AppUtils.setLongPref(buildPrefKey("mSpinnerCate"), groupItem.getcIdGroup());
                } catch (Exception e) {
                    Log.e(logTag, e.toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView adapterView) {
            }
        });

        // The plain source and the transfer destination also update the report switch, because
        // some sources are excluded from reports.
        spinnerSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
                try {
                    GroupItem groupItem = (GroupItem) adapterView.getItemAtPosition(i);
                    AppUtils.setLongPref(buildPrefKey("mSpinnerSource"), groupItem.getcIdGroup());
                    applyReportState(groupItem);
                } catch (Exception e) {
                    Log.e(logTag, e.toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView adapterView) {
            }
        });

        // The transfer origin is only remembered and has no effect on the report switch.
        spinnerSourceFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
                try {
                    GroupItem groupItem = (GroupItem) adapterView.getItemAtPosition(i);
                    AppUtils.setLongPref(buildPrefKey("mSpinnerSourceFrom"), groupItem.getcIdGroup());
                } catch (Exception e) {
                    Log.e(logTag, e.toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView adapterView) {
            }
        });

        spinnerSourceTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
                try {
                    GroupItem groupItem = (GroupItem) adapterView.getItemAtPosition(i);
                    AppUtils.setLongPref(buildPrefKey("mSpinnerSourceTo"), groupItem.getcIdGroup());
                    applyReportState(groupItem);
                } catch (Exception e) {
                    Log.e(logTag, e.toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView adapterView) {
            }
        });

        // Remembered choices are applied first; when editing, the block below overrides them with
        // the item's stored values.
        restoreSpinnerSelections();

        if (editingItem != null) {

            // An unknown category id falls back to the "others" group when it is present in the
            // list. If neither is present the lookup gives null and `indexOf` returns -1.
            GroupItem groupItem = findCategoryById(editingItem.getmIdGroup());

            int index = categories.indexOf(groupItem);
            spinnerCate.setSelection(index); //select previous selection

            // The item's source id serves as both the plain source and the transfer destination,
            // matching how saving stores the destination in the source field for transfers.
            GroupItem sourceItem = findSourceById(editingItem.getSourceType());
            index = sourceGroups.indexOf(sourceItem);
            spinnerSource.setSelection(index);
            spinnerSourceTo.setSelection(index);

            GroupItem sourceFromItem = findSourceById(editingItem.getFromSourceType());
            index = sourceGroups.indexOf(sourceFromItem);
            spinnerSourceFrom.setSelection(index);

        }
    }

    /**
     * Refilters categories for the current transaction type and sets a new adapter; it does
     * nothing before `loadGroupData` has filled `allGroups`.
     */
    private void refreshCategories() {
        if (allGroups != null) {
            categories = AppUtils.filterByGroupType(allGroups, toGroupType());
            GroupItemAdapter itemAdapter = new GroupItemAdapter(getSafeContext(), categories);
            spinnerCate.setAdapter(itemAdapter);
        }
    }

    /**
     * Linear search for a group id that returns 0 when the id is absent or the list cannot be
     * read. For example, with ids [4, 9, 12] and groupId 9 it returns 1, and with groupId 7 it
     * returns 0.
     */
    private int indexOfGroup(long groupId, List groups) {
        int index = 0;
        try {
            for (int i = 0; i < groups.size(); i++) {
                GroupItem group = (GroupItem) groups.get(i);
                if (group.getcIdGroup() == groupId) {
                    index = i;
                    break;
                }
            }
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        }
        return index;
    }

    /**
     * Each spinner's last choice is stored per transaction type, so switching tabs brings back the
     * choice made the last time that type was used.
     */
    private void restoreSpinnerSelections() {
        long lastCategory = AppUtils.getLongValue(buildPrefKey("mSpinnerCate"));
        long lastTransferSource = AppUtils.getLongValue(buildPrefKey("mSpinnerSourceTo"));
        long lastTransferSourceFrom = AppUtils.getLongValue(buildPrefKey("mSpinnerSourceFrom"));
        long lastSource = AppUtils.getLongValue(buildPrefKey("mSpinnerSource"));

        int cateIndex = indexOfGroup(lastCategory, categories);
        int transferIndex = indexOfGroup(lastTransferSource, sourceGroups);
        int transferFromIndex = indexOfGroup(lastTransferSourceFrom, sourceGroups);
        int sourceIndex = indexOfGroup(lastSource, sourceGroups);

        // Avoid transferring from and to the same (first) source
        if (transferIndex == transferFromIndex && transferFromIndex == 0)
            transferFromIndex = 1;

        // Each selection is wrapped so that a failing index is logged instead of aborting the
        // remaining selections.
        selectSpinnerSafely(spinnerCate, cateIndex);
        selectSpinnerSafely(spinnerSourceTo, transferIndex);
        selectSpinnerSafely(spinnerSourceFrom, transferFromIndex);
        selectSpinnerSafely(spinnerSource, sourceIndex);
    }

    /**
     * Catches and logs any failure from `setSelection` so that one bad index cannot stop the
     * caller.
     */
    private void selectSpinnerSafely(Spinner spinner, int index) {
        try {
            spinner.setSelection(index);
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        }
    }

    /**
     * Two passes: the first picks the "others" group as the default, and the second replaces it
     * with an exact id match. Within each pass the last match in list order wins.
     */
    private GroupItem findCategoryById(long id) {

        GroupItem fallback = AppUtils.getOthersGroup();
        GroupItem match = null;

        for (Object itemAny : categories) {

            GroupItem res = (GroupItem) itemAny;

            if (res.getcIdGroup() == fallback.getcIdGroup()) {
                match = res;
            }
        }

        for (Object itemAny : categories) {

            GroupItem res = (GroupItem) itemAny;

            if (res.getcIdGroup() == id) {
                match = res;
            }
        }

        return match;

    }

    /**
     * Same two-pass lookup as `findCategoryById`, over money sources with the cash group as the
     * default.
     */
    private GroupItem findSourceById(long id) {

        GroupItem fallback = AppUtils.getCashGroup();
        GroupItem match = null;

        for (Object itemAny : sourceGroups) {

            GroupItem res = (GroupItem) itemAny;

            if (res.getcIdGroup() == fallback.getcIdGroup()) {
                match = res;
            }
        }

        for (Object itemAny : sourceGroups) {

            GroupItem res = (GroupItem) itemAny;

            if (res.getcIdGroup() == id) {
                match = res;
            }
        }


        return match;

    }

    /**
     * A source flagged as without report forces the report switch off and locks it. Any other
     * source unlocks it and restores the edited item's flag, or on for a new entry.
     */
    private void applyReportState(GroupItem groupItem) {
        if (groupItem == null) return;
        if (groupItem.isWithoutReport()) {
            putReport.setChecked(false);
            putReport.setEnabled(false);
        } else {
            putReport.setEnabled(true);

            if (editing && editingItem != null) {
                putReport.setChecked(editingItem.isPutToReport());
            } else {
                putReport.setChecked(true);
            }
        }
    }

    /**
     * Maps the transaction type to the group type used for category filtering; any value other
     * than income or transfer maps to expense.
     */
    private GroupType toGroupType() {
        if (transactionType == TransactionType.INCOME)
            return GroupType.INCOME;
        if (transactionType == TransactionType.TRANSFER)
            return GroupType.TRANSFER;
        return GroupType.EXPENSE;
    }

    /**
     * The source that decides reporting is the destination spinner for transfers and the plain
     * source spinner otherwise.
     */
    private void updateReportForSelection() {
        GroupItem groupItem = (GroupItem) spinnerSource.getSelectedItem();
        if (transactionType == TransactionType.TRANSFER) {
            groupItem = (GroupItem) spinnerSourceTo.getSelectedItem();
        }
        if (groupItem != null) applyReportState(groupItem);
    }

    private void updateTitle() {
        setTitle(getTitleText());
    }

    /**
     * Applies the tab colours and source rows for the current type, then refreshes categories,
     * restores that type's remembered spinner choices and re-evaluates the report switch.
     */
    private void updateTypeUi() {
        // The keyboard is checked for null here, yet the view fields below are used without a
        // check, so this must only run after `bindViews`.
        if (keyboard != null) keyboard.setTransactionType(transactionType);

        switch (transactionType) {
            case INCOME:
                viewIncome.setBackgroundResource(R.drawable.background_income);
                txtIncome.setTextColor(
                        ContextCompat.getColor(getSafeContext(), R.color.colorWhite)
                );
                txtExpense.setTextColor(
                        ContextCompat.getColor(getSafeContext(), R.color.colorGrey)
                );
                txtTransfer.setTextColor(
                        ContextCompat.getColor(getSafeContext(), R.color.colorGrey)
                );
                viewTransfer.setBackgroundResource(R.drawable.background_transfer_null);
                txtMoney.setTextColor(
                        ContextCompat.getColor(getSafeContext(), R.color.turquoise)
                );
                // Income and expense use one source row; transfer shows the from and to row
                // instead.
                viewSourceTo.setVisibility(View.GONE);
                viewSource.setVisibility(View.VISIBLE);
                break;
            case EXPENSE:
                viewExpense.setBackgroundResource(R.drawable.background_expense);
                txtExpense.setTextColor(
                        ContextCompat.getColor(getSafeContext(), R.color.colorWhite)
                );
                txtIncome.setTextColor(
                        ContextCompat.getColor(getSafeContext(), R.color.colorGrey)
                );
                txtTransfer.setTextColor(
                        ContextCompat.getColor(getSafeContext(), R.color.colorGrey)
                );
                viewTransfer.setBackgroundResource(R.drawable.background_transfer_null);
                txtMoney.setTextColor(
                        ContextCompat.getColor(getSafeContext(), R.color.colorAccent)
                );
                viewSourceTo.setVisibility(View.GONE);
                viewSource.setVisibility(View.VISIBLE);
                break;
            case TRANSFER:
                viewTransfer.setBackgroundResource(R.drawable.background_transfer);
                txtTransfer.setTextColor(
                        ContextCompat.getColor(getSafeContext(), R.color.colorWhite)
                );
                txtExpense.setTextColor(
                        ContextCompat.getColor(getSafeContext(), R.color.colorGrey)
                );
                txtIncome.setTextColor(
                        ContextCompat.getColor(getSafeContext(), R.color.colorGrey)
                );
                txtMoney.setTextColor(
                        ContextCompat.getColor(getSafeContext(), R.color.yellowAccent)
                );
                viewSourceTo.setVisibility(View.VISIBLE);
                viewSource.setVisibility(View.GONE);
                break;
        }

        refreshCategories();
        restoreSpinnerSelections();
        updateReportForSelection();
    }

    /**
     * Sums one group's non-deleted, non-automatic items of the matching type. Expenses subtract
     * and income and transfers add, and only items flagged for the report change the sum. Groups
     * typed ALL are counted like expense groups. Example: an expense group with reported items of
     * 50 and 20 gets the string "-70.0". A group whose matching items are all unreported gets
     * "0.0", and a group with no matching item is left unchanged.
     */
    static void computeGroupTotal(List itemList, GroupItem currentGroup) {
        double value = 0;

        ArrayList selectedItems = new ArrayList();

        for (Object itemAny : itemList) {

            Item res = (Item) itemAny;
            if (res.getmIdGroup() == currentGroup.getcIdGroup() && ((currentGroup.getGroupType() == GroupType.EXPENSE || currentGroup.getGroupType() == GroupType.ALL)) && res.getmType() == TransactionType.EXPENSE && !res.isDelete() && !res.isAutoType()) {
                selectedItems.add(res);
                if (res.isPutToReport()) {
                    value = value - Double.parseDouble(res.getmMoney());
                }
            }
            if (res.getmIdGroup() == currentGroup.getcIdGroup() && currentGroup.getGroupType() == GroupType.INCOME && res.getmType() == TransactionType.INCOME && !res.isDelete() && !res.isAutoType()) {
                selectedItems.add(res);
                if (res.isPutToReport()) {
                    value = value + Double.parseDouble(res.getmMoney());
                }
            }
            if (res.getmIdGroup() == currentGroup.getcIdGroup() && currentGroup.getGroupType() == GroupType.TRANSFER && res.getmType() == TransactionType.TRANSFER && !res.isDelete() && !res.isAutoType()) {
                selectedItems.add(res);
                if (res.isPutToReport()) {
                    value = value + Double.parseDouble(res.getmMoney());
                }
            }

        }

        if (selectedItems.size() > 0) {
            currentGroup.setcMoney("" + value);
        }
    }

    /**
     * With no edited plan every day code 1 to 7 is checked. Codes that `findDayChip` does not know
     * are skipped.
     */
    void loadScheduleTypes() {
        String types = editingPlan != null ? editingPlan.getScheduleType() : "1,2,3,4,5,6,7";

        List<String> scheduleTypes = Arrays.asList(types.split(","));

        scheduleTypes.forEach(t -> {
            Chip chip = findDayChip(t);
            if (chip != null) chip.setChecked(true);
        });
    }

    /**
     * Day codes follow the `java.util.Calendar` numbering, with "1" for Sunday through "7" for
     * Saturday; any other string yields null.
     */
    Chip findDayChip(String day) {
        return switch (day) {
            case "2" -> mondayChip;
            case "3" -> tuesdayChip;
            case "4" -> wednesdayChip;
            case "5" -> thursdayChip;
            case "6" -> fridayChip;
            case "7" -> saturdayChip;
            case "1" -> sundayChip;
            default -> null;
        };
    }

    /**
     * Falls back to the first category when nothing is selected or the lookup throws. This still
     * fails if `categories` is empty.
     */
    private GroupItem getCategorySelected() {
        try {
            GroupItem groupItem = (GroupItem) spinnerCate.getSelectedItem();
            return groupItem != null ? groupItem : (GroupItem) categories.get(0);
        } catch (Exception e) {
            Log.e(logTag, e.toString());
            return (GroupItem) categories.get(0);
        }
    }

    /**
     * Same fallback rule as `getCategorySelected`, applied to the plain source spinner.
     */
    private GroupItem getSourceSelected() {
        try {
            GroupItem groupItem = (GroupItem) spinnerSource.getSelectedItem();
            return groupItem != null ? groupItem : (GroupItem) sourceGroups.get(0);
        } catch (Exception e) {
            Log.e(logTag, e.toString());
            return (GroupItem) sourceGroups.get(0);
        }
    }

    /**
     * Same fallback rule, written with a local variable, for the transfer origin spinner.
     */
    private GroupItem getFromSourceSelected() {
        GroupItem groupItem;
        try {
            groupItem = (GroupItem) spinnerSourceFrom.getSelectedItem();
            if (groupItem == null) {
                groupItem = (GroupItem) sourceGroups.get(0);
            }
        } catch (Exception e) {
            Log.e(logTag, e.toString());
            groupItem = (GroupItem) sourceGroups.get(0);
        }

        return groupItem;
    }

    /**
     * Same fallback rule for the transfer destination spinner.
     */
    private GroupItem getTransferToSelected() {
        try {
            GroupItem groupItem = (GroupItem) spinnerSourceTo.getSelectedItem();
            return groupItem != null ? groupItem : (GroupItem) sourceGroups.get(0);
        } catch (Exception e) {
            Log.e(logTag, e.toString());
            return (GroupItem) sourceGroups.get(0);
        }
    }

    /**
     * Appends the string form of `transactionType` to the prefix, so each transaction type keeps
     * separate remembered spinner values under otherwise identical keys.
     */
    private String buildPrefKey(String prefix) {
        return prefix + transactionType;
    }

    /**
     * Keeps the raw amount for saving and shows the formatted one; both keyboards report through
     * here.
     */
    private void applyAmount(KeyboardResult result) {
        amount = result.getMoney();
        txtMoney.setText(result.getMoneyDisplay());
    }

    /**
     * The visibility check avoids showing the bottom sheet a second time when it is already open.
     */
    private void showKeyboard() {
        if (!keyboard.isVisible()) {
            keyboard.show(getHostActivity().getSupportFragmentManager(), KeyboardBottomSheet.KEYBOARD_TAG);
        }
    }

    /**
     * Builds a new item from the form and writes it as a template in mode 1 or as a normal
     * transaction otherwise. The id is the current time in milliseconds.
     */
    private void saveNewItem() {
        long id = System.currentTimeMillis();

        Item item = new Item();
        item.setmIdItem(id);
        item.setmDate(editDate.getTime());
        item.setmIdGroup(getCategorySelected().getcIdGroup());
        item.setmType(transactionType);
        item.setmMoney("" + amount);
        item.setmName(getNoteText());

        // For transfers the destination is stored in the source field and the origin in the
        // from-source field. Other types also record the from-spinner value, which they do not
        // display.
        GroupItem source = transactionType == TransactionType.TRANSFER ? getTransferToSelected() : getSourceSelected();
        GroupItem fromSource = getFromSourceSelected();
        item.setSourceType(source.getcIdGroup());
        item.setFromSourceType(fromSource.getcIdGroup());

        item.setIsPutToReport(putReport.isChecked() ? 1 : 0);

        if (mode == 1) {
            repository.saveTemplateItem(item);
        } else {
            repository.saveItem(item);
        }
    }

    /**
     * Reverse of `findDayChip`: maps a checked chip id to its day code, and any id that is not
     * Monday to Saturday gives "1", the Sunday code.
     */
    String getDayId(int chipId) {
        if (chipId == mondayChip.getId()) return "2";
        if (chipId == tuesdayChip.getId()) return "3";
        if (chipId == wednesdayChip.getId()) return "4";
        if (chipId == thursdayChip.getId()) return "5";
        if (chipId == fridayChip.getId()) return "6";
        if (chipId == saturdayChip.getId()) return "7";
        return "1";
    }

    /**
     * Writes the form values back into the edited object with the same field rules as
     * `saveNewItem`, then updates it in the template or transaction table according to the mode.
     */
    private void updateEditingItem() {
        editingItem.setmName(getNoteText());
        editingItem.setmMoney("" + amount);
        editingItem.setmType(transactionType);
        editingItem.setmDate(editDate.getTime());
        editingItem.setmIdGroup(getCategorySelected().getcIdGroup());
        GroupItem source = transactionType == TransactionType.TRANSFER ? getTransferToSelected() : getSourceSelected();
        GroupItem fromSource = getFromSourceSelected();
        editingItem.setSourceType(source.getcIdGroup());
        editingItem.setFromSourceType(fromSource.getcIdGroup());
        editingItem.setIsPutToReport(putReport.isChecked() ? 1 : 0);

        if (mode == 1) {
            repository.updateTemplateItem(editingItem);
        } else {
            repository.updateItem(editingItem);
        }
    }

    /**
     * Saves only a nonzero amount; an unparsable amount counts as 0 and shows the zero-value
     * toast. On success the form is reset before the backup runs.
     */
    private void trySave() {

        double amountValue = 0;
        try {
            amountValue = Double.parseDouble(amount);
        } catch (Exception ignore) {
        }

        if (amountValue != 0) {
            if (editingItem != null) {
                updateEditingItem();
            } else {
                saveNewItem();
            }
            resetForm();

            AppUtils.backupNow(getSafeContext());
        } else {
            ToastUtils.showToast(getSafeContext(), getStringSafe(R.string.save_error_0_value));
        }

    }

    /**
     * Greys the text of the tab that is about to lose selection; it must run before
     * `transactionType` changes.
     */
    private void resetTypeColors() {
        TextView target;
        switch (transactionType) {
            case INCOME:
                target = txtIncome;
                break;
            case EXPENSE:
                target = txtExpense;
                break;
            case TRANSFER:
                target = txtTransfer;
                break;
            default:
                return;
        }
        target.setTextColor(
                ContextCompat.getColor(getSafeContext(), R.color.colorGrey)
        );
    }

    /**
     * After a save the form returns to creating a new entry, keeping the current type. The cleared
     * `editingItem` stops the next save from updating the same record, and reloading groups
     * refreshes the month totals shown in the category list.
     */
    private void resetForm() {
        editing = false;
        editNote.setText("");
        amount = "0";
        txtMoney.setText("0");
        ToastUtils.showTintedToast(getSafeContext(), getStringSafe(R.string.saved));

        editingItem = null;

        updateTitle();

        putReport.setChecked(true);

        keyboard.setTransactionType(transactionType);
        keyboard.setKeyboardResult(new KeyboardResult(amount, "0"));
        calculator.setResult(new KeyboardResult(amount, "0"));
        loadGroupData();
        setupSpinners();
    }

    /**
     * Picks the title from the mode and editing flag, e.g. mode 1 while editing shows the
     * edit-template string and mode 2 while creating shows the create-spending string.
     */
    private String getTitleText() {
        if (editing) {
            return getStringSafe(mode == 1
                    ? R.string.edit_template
                    : mode == 2
                    ? R.string.edit_spending
                    : R.string.edit);
        }
        return getStringSafe(mode == 1
                ? R.string.new_template
                : mode == 2
                ? R.string.create_spending
                : R.string.add_new);
    }

    /**
     * Strips newlines and outer spaces, e.g. "  Lunch\n" becomes "Lunch". An empty note falls back
     * to the selected category's name.
     */
    private String getNoteText() {
        String note = editNote.getText().toString().replace("\n", "").trim();
        return note.length() < 1 ? getCategorySelected().getName(getSafeContext()) : note;
    }

    /**
     * Builds or updates a spending plan from the form, stores it, schedules its reminder, runs a
     * backup and leaves the screen. Any exception is logged and the screen stays open.
     */
    private void saveScheduledPlan() {
        try {
            long id = System.currentTimeMillis();

            SpendingPlanItem item = new SpendingPlanItem();
            item.setmIdItem(id);

            // When editing, the existing plan replaces the new object, so its original id is kept
            // and the generated one is discarded.
            if (editing) {
                item = editingPlan;
            }

            item.setmDate(editDate.getTime());
            item.setmIdGroup(getCategorySelected().getcIdGroup());
            item.setmType(transactionType);
            item.setmMoney("" + amount);
            item.setmName(getNoteText());

            GroupItem source = transactionType == TransactionType.TRANSFER ? getTransferToSelected() : getSourceSelected();
            GroupItem fromSource = getFromSourceSelected();
            item.setSourceType(source.getcIdGroup());
            item.setFromSourceType(fromSource.getcIdGroup());

            item.setIsPutToReport(putReport.isChecked() ? 1 : 0);
            // An end field that holds no calendar means "forever" and is stored as 0, matching how
            // `bindViews` reads it back.
            item.setScheduleEnd(editEndDate.getCalendar() != null ? editEndDate.getTime().getTime() : 0);
            item.setScheduleStart(editStartDate.getTime().getTime());
            item.setSchedulePutTime(editTime.getTime().getTime());
            item.setNotiAdded(putNotification.isChecked() ? 1 : 0);
            // Stored as the inverse of the pause switch: 1 means active and 0 means paused.
            item.setShowStatus(pauseSchedule.isChecked() ? 0 : 1);
            item.setScheduleType(getScheduleTypes());

            repository.saveSpendingPlanItem(item);
            AppUtils.updateSpendingPlanReminder(getSafeContext(), item);
            AppUtils.backupNow(getSafeContext());
            getHostActivity().onBackPressed();
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        }
    }

    /**
     * Joins the codes of the checked chips with commas, e.g. Monday and Friday checked give "2,6"
     * in the order the chip group reports them. With no chip checked the result is an empty
     * string.
     */
    private String getScheduleTypes() {
        ArrayList types = new ArrayList();

        chipGroup.getCheckedChipIds().forEach(id -> addDayToList(types, id));

        return String.join(",", types);
    }

    void addDayToList(List types, Integer id) {
        String day = getDayId(id);
        types.add(day);
    }

    /**
     * Only the spending-plan save button is routed here. The other modes save through the
     * calculator's done callback.
     */
    @Override
    public void onClick(View view) {

        // Same zero check as `trySave`, so a plan with an empty or unparsable amount is never
        // stored.
        if (view == saveButton) {
            double amountValue = 0;
            try {
                amountValue = Double.parseDouble(amount);
            } catch (Exception ignore) {
            }

            if (amountValue != 0) {
                saveScheduledPlan();
            } else {
                ToastUtils.showToast(getSafeContext(), getStringSafe(R.string.save_error_0_value));
            }
        }

    }

    private ExtendedFloatingActionButton saveButton;

    /**
     * Labels the button for editing or creating a plan, based on the `editing` flag set by the
     * constructor or the restored state.
     */
    private void setupSaveButton(View v) {
        saveButton = v.findViewById(R.id.buttonSave);
        saveButton.setOnClickListener(this);
        saveButton.setText(editing ? R.string.edit_spending : R.string.create_spending);
    }

    private ChipGroup chipGroup;
    private Chip mondayChip, tuesdayChip, wednesdayChip, thursdayChip, fridayChip, saturdayChip, sundayChip;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_new, container, false);

        repository = DatabaseHelper.getInstance(getSafeContext());

        updateTitle();

        return v;
    }

    private void onDateClicked(View view) {
        showDatePicker(editDate);
    }

    private void onDateFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            showDatePicker(editDate);
        }
    }

    /**
     * Each date and time field opens its picker both on tap and when it gains focus. A new entry
     * writes the default date into the field first.
     */
    private void setupDateClicks() {
        if (editingItem == null) {
            editDate.setText(DateFormatUtils.formatLocalDate(editDate.getTime()));
        }

        editDate.setOnFocusChangeListener((v, hasFocus) -> onDateFocusChanged(v, hasFocus));
        editDate.setOnClickListener(this::onDateClicked);

        editStartDate.setOnFocusChangeListener((v, hasFocus) -> onStartDateFocusChanged(v, hasFocus));
        editStartDate.setOnClickListener(this::onStartDateClicked);

        editEndDate.setOnFocusChangeListener((v, hasFocus) -> onEndDateFocusChanged(v, hasFocus));
        editEndDate.setOnClickListener(this::onEndDateClicked);

        editTime.setOnFocusChangeListener((v, hasFocus) -> onTimeFocusChanged(v, hasFocus));
        editTime.setOnClickListener(this::onTimeClicked);
    }

    private void onStartDateFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            showDatePicker(editStartDate);
        }
    }

    private void onStartDateClicked(View view) {
        showDatePicker(editStartDate);
    }

    private void onEndDateFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            showDatePicker(editEndDate);
        }
    }

    private void onEndDateClicked(View view) {
        showDatePicker(editEndDate);
    }

    private void onTimeFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            showTimePicker(editTime);
        }
    }

    private void onTimeClicked(View view) {
        showTimePicker(editTime);
    }

    /**
     * Switches to expense with a slide animation. The full colour and list refresh waits 400 ms,
     * likely so the animation can start first, and only then reloads categories and selections.
     */
    private void onExpenseSelected(View view) {
        if (transactionType != TransactionType.EXPENSE) {
            resetTypeColors();
            Animation anim = android.view.animation.AnimationUtils.loadAnimation(getSafeContext(), R.anim.anim_moveleft);
            transactionType = TransactionType.EXPENSE;
            viewExpense.setBackgroundResource(R.drawable.background_expense);
            viewExpense.startAnimation(anim);
            viewIncome.setBackgroundResource(R.drawable.background_null);
            viewTransfer.setBackgroundResource(R.drawable.background_null);
            txtExpense.setTextColor(
                    ContextCompat.getColor(getSafeContext(), R.color.colorGrey)
            );
            // `txtExpense` is greyed just above, and `updateTypeUi` turns it white when this
            // delayed call runs.
            new Handler(Looper.getMainLooper()).postDelayed(this::updateTypeUi, 400);
        }
    }

    private void onIncomeSelected(View view) {
        if (transactionType != TransactionType.INCOME) {
            resetTypeColors();
            Animation anim = android.view.animation.AnimationUtils.loadAnimation(getSafeContext(), R.anim.anim_moveright);
            transactionType = TransactionType.INCOME;
            viewIncome.setBackgroundResource(R.drawable.background_income);
            viewIncome.startAnimation(anim);
            viewExpense.setBackgroundResource(R.drawable.background_null);
            viewTransfer.setBackgroundResource(R.drawable.background_null);
            new Handler(Looper.getMainLooper()).postDelayed(this::updateTypeUi, 400);
        }
    }

    private void setupExpenseTab() {
        viewExpense.setOnClickListener(this::onExpenseSelected);
    }

    private void setupIncomeTab() {
        viewIncome.setOnClickListener(this::onIncomeSelected);
    }

    private void setupTransferTab() {
        viewTransfer.setOnClickListener(this::onTransferSelected);
    }

    /**
     * The animation direction depends on the tab being left: coming from income slides left, and
     * coming from expense slides right.
     */
    private void onTransferSelected(View view) {
        if (transactionType != TransactionType.TRANSFER) {
            resetTypeColors();
            Animation anim = android.view.animation.AnimationUtils.loadAnimation(getSafeContext(),
                    transactionType == TransactionType.INCOME
                            ? R.anim.anim_moveleft
                            : R.anim.anim_moveright
            );
            transactionType = TransactionType.TRANSFER;
            viewTransfer.setBackgroundResource(R.drawable.background_transfer);
            viewTransfer.startAnimation(anim);
            viewExpense.setBackgroundResource(R.drawable.background_null);
            viewIncome.setBackgroundResource(R.drawable.background_null);
            new Handler(Looper.getMainLooper()).postDelayed(this::updateTypeUi, 400);
        }
    }

    /**
     * Opens a date picker on the field's current date, or its default when it holds none. The
     * picker's months start at 0, hence the +1 when building the "day-month-year" string, e.g. day
     * 5 of the third month gives "5-3-" followed by the year.
     */
    private void showDatePicker(CustomEditText customEditText) {
        Calendar cal = customEditText.getCalendarWithoutNull();

        new DatePickerDialog(
                getSafeContext(),
                R.style.DatePicker,
                (datePicker, year, month, dayOfMonth) -> {
                    customEditText.setTime(DateFormatUtils.parseDate(dayOfMonth + "-" + (month + 1) + "-" + year));
                    customEditText.setText(DateFormatUtils.formatLocalDate(customEditText.getTime()));
                },
                SelectedDate.getYearOf(cal.getTime()),
                SelectedDate.getMonthOf(cal.getTime()),
                SelectedDate.getDayOfMonth(cal.getTime())
        ).show();
    }

    /**
     * Changes only the hour and minute of the field's calendar and keeps its date part. The final
     * false asks the picker for a 12-hour clock.
     */
    private void showTimePicker(CustomEditText customTime) {
        Calendar cal = customTime.getCalendarWithoutNull();

        new TimePickerDialog(
                getSafeContext(),
                R.style.TimePicker,
                (timePicker, hourOfDay, minute) -> {
                    cal.set(Calendar.MINUTE, minute);
                    cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    customTime.setText(DateFormatUtils.formatTime(cal));
                    customTime.setCalendar(cal);
                },
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                false
        ).show();
    }

    /**
     * Live calculator updates change the shown amount but do not save.
     */
    private void onCalculatorResult(Object value) {
        applyAmount((KeyboardResult) value);
    }

    private void onKeyboardResult(Object value) {
        applyAmount((KeyboardResult) value);
    }

    /**
     * The calculator's done action applies the final amount and saves immediately, which is how
     * modes 0 and 1 store entries.
     */
    private void onCalculatorDone(Object value) {
        applyAmount((KeyboardResult) value);
        trySave();
    }

    private void onMoneyBoxClick(View view) {
        showKeyboard();
    }

    /**
     * Answer to the mode 2 battery warning: asks the system to exempt the app from battery
     * optimization.
     */
    private void onPermissionOk(DialogInterface dialogInterface, int i) {
        AppUtils.requestIgnoreBatteryOptimization(getHostActivity());
    }

    /**
     * Opens the category list for the current type on the back stack; on return the form view is
     * built again and reloads its lists.
     */
    private void openCategoryList(View view) {
        AppUtils.showFragmentAddToBackStack(getHostActivity(), new CategoryTabsFragment(toGroupType()), "LIST_CATEGORY_FRAGMENT");
    }

    private void openSourceList(View view) {
        AppUtils.showFragmentAddToBackStack(getHostActivity(), new SourceListFragment(), "LIST_SOURCE_FRAGMENT");
    }

    /**
     * Opens the same source list as `openSourceList`; the destination row has no list of its own.
     */
    private void openSourceToList(View view) {
        AppUtils.showFragmentAddToBackStack(getHostActivity(), new SourceListFragment(), "LIST_SOURCE_FRAGMENT");
    }
}
