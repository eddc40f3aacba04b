/*
 * Runs a form that either creates a category or edits an existing one. The form holds a name, an
 * icon, a target amount typed on an embedded keyboard fragment and a type picked in a toggle
 * group. A GroupItem passed to the constructor fills the form, and saving then updates that item;
 * without one, saving builds a new GroupItem. Either way it goes to the DatabaseHelper singleton.
 * The fields checkedTypeId, iconRes and amountText carry the current choices between the listeners
 * and the save step. createContentView must run before onViewCreated, which applies checkedTypeId
 * to the buttons. After each successful save the form drops back to add mode.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.KeyboardResult;

import app.dialog.IconPickerDialog;
import app.type.GroupType;
import app.type.TransactionType;
import app.textview.LineHeightTextView;
import app.util.AppUtils;
import app.util.CategoryResources;
import app.util.ToastUtils;
import data.DatabaseHelper;

public class AddCategoryFragment extends BaseFragment {

    private EditText nameEdit;
    private ImageView iconView;
    private ImageView editIconView;
    private LineHeightTextView amountView;
    AdView adView;
    MaterialButtonToggleGroup typeToggleGroup;

    private DatabaseHelper categoryRepository;

    /**
     * Category being edited, or null in add mode. resetForm sets it to null after every successful
     * save, so the next save creates a new category.
     */
    private GroupItem group;
    /**
     * View id of the checked type button; getSelectedGroupType turns it into a GroupType, and any
     * id it does not recognise counts as ALL.
     */
    int checkedTypeId = R.id.all;
    /**
     * The four type buttons that setupTypeButtons paints in the unchecked colours before marking
     * the selected one.
     */
    int[] typeButtonIds = new int[]{R.id.all, R.id.income, R.id.expense, R.id.transfer};
    private Integer iconRes = 31;
    /**
     * Raw amount string from the keyboard, parsed with Double.parseDouble when saving. The display
     * string lives only in amountView.
     */
    private String amountText = "0";
    private KeyboardFragment keyboardView;

    View rootView;

    /**
     * Opens the form in edit mode for the given category.
     */
    public AddCategoryFragment(GroupItem group) {
        this.group = group;
    }

    /**
     * The system recreates fragments through this constructor, and onCreate takes the category
     * being edited back from the saved state.
     */
    public AddCategoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only saved state overrides the field, so a fresh instance keeps the group given to the
        // constructor.
        if (savedInstanceState != null) group = (GroupItem) savedInstanceState.getSerializable("group");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored even when null, so a recreated add form stays in add mode.
        outState.putSerializable("group", group);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_new_category, container, false);
        setTitle(getStringSafe(R.string.add_category));
        setProfileIconVisible(true);
        rootView = view;
        categoryRepository = DatabaseHelper.getInstance(getSafeContext());
        nameEdit = view.findViewById(R.id.editName);
        editIconView = view.findViewById(R.id.imgEditCategoryList);
        amountView = view.findViewById(R.id.txtAddMoney);
        iconView = view.findViewById(R.id.imgIcon);
        adView = view.findViewById(R.id.adViewCategory);
        typeToggleGroup = view.findViewById(R.id.toggleButton);
        // Has to run before the edit block below, which calls keyboardView.setResult.
        setupKeyboard();
        if (group != null) {
            nameEdit.setText(group.getName(getSafeContext()));
            iconRes = group.getcImage();
            checkedTypeId = toButtonId(group.getGroupType());

            // A target of zero or less shows as "0". For a target of 250.5, formatDouble gives the
            // raw string kept in amountText and handed to the keyboard, so further typing
            // continues from it, while formatNumber gives the display text.
            amountText = group.getTarget() > 0 ? AppUtils.formatDouble(group.getTarget()) : "0";
            setTitle(getStringSafe(R.string.edit_category));
            amountView.setText(AppUtils.formatNumber(Double.parseDouble(amountText)));
            keyboardView.setResult(new KeyboardResult(amountText, AppUtils.formatNumber(Double.parseDouble(amountText))));
        }

        // Shows the default icon or the one read from the category above.
        iconView.setImageResource(CategoryResources.getCategoryIcon(iconRes));
        setupListeners();
        updateAdVisibility();
        // For system categories the name and type are locked, so the type stays the stored one set
        // above. setupTypeButtons applies checkedTypeId later, in onViewCreated.
        if (group != null && group.isSystemType()) {
            // disable name input field for updating
            nameEdit.setEnabled(false);
            setTypeButtonsEnabled(false);
        }
        // The amount text takes the colour of the selected type; updateTypeButton changes it again
        // whenever the selection changes.
        amountView.setTextColor(getSelectedGroupType().getColor(getSafeContext()));
        refreshTheme();
        return view;
    }

    private void saveCategory() {
        // Hides the soft keyboard before saving so the name field loses input focus.
        InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        if (group != null) updateCategory();
        else createCategory();
    }

    /**
     * Keeps the raw value for saving and shows the formatted one.
     */
    private void applyKeyboardResult(KeyboardResult result) {
        amountText = result.getMoney();
        amountView.setText(result.getMoneyDisplay());
    }

    private void setupKeyboard() {
        // Every key press goes through onKeyboardInput to update the amount; the done key also
        // saves.
        keyboardView = new KeyboardFragment(
                this::onKeyboardInput,
                this::onKeyboardDone,
                TransactionType.EXPENSE, false
        );

        AppUtils.replaceFragmentOnMain(getHostActivity(), this, R.id.keyboardBox, keyboardView);
    }

    private void onTypeToggled(MaterialButtonToggleGroup group,
                               int checkedId, boolean isChecked) {
        // Ignores the group argument and works on the typeToggleGroup field, which holds the same
        // group.
        updateTypeButton(checkedId, isChecked, typeToggleGroup);
    }

    private void onIconClick(View v) {
        showIconPicker();
    }

    private void onEditIconClick(View v) {
        showIconPicker();
    }

    private void onKeyboardInput(Object object) {
        applyKeyboardResult((KeyboardResult) object);
    }

    private void onKeyboardDone(Object object) {
        // Applies the final value first so the last keystroke is part of what gets saved.
        applyKeyboardResult((KeyboardResult) object);
        saveAndClose();
    }

    /**
     * Called by the icon picker; updates both the stored icon and the preview.
     */
    private void setIcon(Integer iconRes) {
        this.iconRes = iconRes;
        iconView.setImageResource(CategoryResources.getCategoryIcon(iconRes));
    }

    private void updateAdVisibility() {
        if (AppUtils.shouldShowAds()) {
            adView.setVisibility(View.VISIBLE);
            AppUtils.loadBannerAd(adView);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    private void showIconPicker() {
        // System categories keep their icon
        if (group != null && group.isSystemType()) return;
        IconPickerDialog dialog = new IconPickerDialog(getSafeContext(), iconRes, false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        // The window size is set after show(), at 92% of screen width and 80% of screen height. On
        // a 1080×2340 screen that is 993×1872 pixels, since the cast truncates 993.6.
        int width = (int) (getSafeContext().getResources().getDisplayMetrics().widthPixels * 0.92);
        int height = (int) (getSafeContext().getResources().getDisplayMetrics().heightPixels * 0.80);
        dialog.getWindow().setLayout(width, height);
        // The chosen icon goes through setIcon.
        dialog.setOnIconSelectedListener(this::setIcon);
    }

    private void createCategory() {
        long time = System.currentTimeMillis();
        String name = readCategoryName();
        // An invalid name aborts the save; readCategoryName has already shown the toast.
        if (name == null) return;

        // The amount is parsed from amountText and the type comes from the current toggle
        // selection.
        GroupItem item = new GroupItem(
                iconRes,
                name,
                "",
                time,
                Double.parseDouble(amountText),
                getSelectedGroupType()
        );

        categoryRepository.saveCategory(item);
        resetForm();
    }

    private void saveAndClose() {
        // saveCategory returns nothing, so backupNow is called whether or not a category was
        // stored.
        saveCategory();
        AppUtils.backupNow(getSafeContext());
    }

    /**
     * Paints the button as checked or unchecked and checks or unchecks it in the group. It then
     * reads the group's checked id back instead of trusting checkedId. If no button is left
     * checked, getCheckedButtonId returns View.NO_ID, and getSelectedGroupType maps that to ALL.
     */
    private void updateTypeButton(int checkedId, boolean isChecked, MaterialButtonToggleGroup group) {
        MaterialButton button = rootView.findViewById(checkedId);
        // If the id matches no button, only the stored selection and the amount colour are
        // refreshed.
        if (button != null) {
            if (isChecked) {
                group.check(checkedId);
                button.setBackgroundColor(ContextCompat.getColor(getSafeContext(), R.color.colorPrimary));
                button.setTextColor(ContextCompat.getColor(getSafeContext(), R.color.colorWhite));
            } else {
                group.uncheck(checkedId);
                button.setBackgroundColor(ContextCompat.getColor(getSafeContext(), R.color.background_item));
                button.setTextColor(ContextCompat.getColor(getSafeContext(), R.color.black));
            }
        }
        this.checkedTypeId = group.getCheckedButtonId();
        amountView.setTextColor(getSelectedGroupType().getColor(getSafeContext()));
    }

    /**
     * Returns the form to add mode. It re-enables the name field, the type buttons and the edit
     * icon that system categories lock. checkedTypeId is not reset, so the last type stays
     * selected for the next category.
     */
    private void resetForm() {
        nameEdit.setText("");
        group = null;
        setTitle(getStringSafe(R.string.add_category));
        // Same default icon as the field's initial value.
        iconRes = 31;
        iconView.setImageResource(CategoryResources.getCategoryIcon(iconRes));
        editIconView.setVisibility(View.VISIBLE);
        nameEdit.setEnabled(true);
        setTypeButtonsEnabled(true);
        amountText = "0";
        amountView.setText("0");
        // Resets the keyboard too, so the next input starts from zero and not from the old amount.
        keyboardView.setResult(new KeyboardResult(amountText, "0"));
        ToastUtils.showTintedToast(getSafeContext(), getStringSafe(R.string.saved));
    }

    /**
     * Changes the existing GroupItem in place and saves that same object. For a system category
     * the name and type come from the locked controls, so they keep their stored values.
     */
    private void updateCategory() {
        String name = readCategoryName();
        if (name == null) return;

        group.setcName(name);
        group.setcImage(iconRes);
        group.setTarget(Double.parseDouble(amountText));
        group.setGroupType(getSelectedGroupType());

        categoryRepository.saveCategory(group);
        resetForm();
    }

    /**
     * Inverse of toButtonId; every unmatched id, View.NO_ID included, falls through to ALL.
     */
    private GroupType getSelectedGroupType() {
        if (checkedTypeId == R.id.income) return GroupType.INCOME;
        if (checkedTypeId == R.id.expense) return GroupType.EXPENSE;
        if (checkedTypeId == R.id.transfer) return GroupType.TRANSFER;
        return GroupType.ALL;
    }

    /**
     * Rejects names that AppUtils.isNumeric accepts and names that are empty or only whitespace.
     * Accepted names are returned untrimmed, so surrounding spaces are saved.
     */
    private String readCategoryName() {
        String name = nameEdit.getText().toString();
        if (AppUtils.isNumeric(name) || name.trim().length() == 0) {
            ToastUtils.showToast(getSafeContext(), getStringSafe(R.string.check_category_name));
            return null;
        }
        return name;
    }

    /**
     * ALL, and any type not listed, maps to the all button.
     */
    private int toButtonId(GroupType groupType) {
        if (groupType == GroupType.INCOME) return R.id.income;
        if (groupType == GroupType.EXPENSE) return R.id.expense;
        if (groupType == GroupType.TRANSFER) return R.id.transfer;
        return R.id.all;
    }

    /**
     * Paints all four buttons as unchecked and then checks the selected one. The listener is added
     * only after that, so this first check does not pass through onTypeToggled. Each call adds one
     * more listener.
     */
    private void setupTypeButtons() {
        for (int resId : typeButtonIds) {
            MaterialButton button = rootView.findViewById(resId);
            button.setBackgroundColor(ContextCompat.getColor(getSafeContext(), R.color.background_item));
            button.setTextColor(ContextCompat.getColor(getSafeContext(), R.color.black));
        }
        updateTypeButton(checkedTypeId, true, typeToggleGroup);
        typeToggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> onTypeToggled(group, checkedId, isChecked));
    }

    private void setupListeners() {
        iconView.setOnClickListener(v -> onIconClick(v));
        // For system categories the edit badge is hidden. A tap on the icon still reaches
        // showIconPicker, which returns early for them.
        if (group != null && group.isSystemType()) editIconView.setVisibility(View.GONE);
        editIconView.setOnClickListener(v -> onEditIconClick(v));
    }

    void setTypeButtonsEnabled(boolean enabled) {
        // Disables every child of the toggle group, not only the four listed button ids.
        for (int i = 0; i < typeToggleGroup.getChildCount(); i++) {
            View child = typeToggleGroup.getChildAt(i);
            child.setEnabled(enabled);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after createContentView, so rootView, typeToggleGroup and checkedTypeId (including
        // an edited category's type) are ready.
        setupTypeButtons();
    }
}
