/*
 * Shows a form that either creates a new money source or edits an existing one, taking a name, an
 * icon and a switch that sets whether the source is reported. The item being edited is kept in
 * editingItem, which the constructor sets, onSaveInstanceState stores and onCreate restores.
 * createContentView fills the form from it. iconId holds the chosen icon and is shared by the
 * form, the icon picker and the save step. On save the keyboard is hidden and the name is checked.
 * A valid name goes through saveMoneySource as a new GroupItem or as the updated editingItem, then
 * resetForm puts the form back into add mode.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;

import app.dialog.IconPickerDialog;
import app.util.AppUtils;
import app.util.CategoryResources;
import app.util.ToastUtils;
import data.DatabaseHelper;
import app.type.GroupType;

public class AddSourceFragment extends BaseFragment {
    private DatabaseHelper sourceRepository;
    private Button saveButton;
    private ImageView iconImage;
    private ImageView editCategoryIcon;
    private EditText nameInput;
    private AdView noDataAdView, navAdView;
    private com.google.android.material.materialswitch.MaterialSwitch reportSwitch;
    /**
     * Default icon id. resetForm restores the same literal, so the two must stay equal for a reset
     * form to look like a fresh one.
     */
    private Integer iconId = 41;
    /**
     * Non-null means edit mode, and onSaveClick branches on it. resetForm sets it back to null, so
     * the save after an edit creates a new source.
     */
    private GroupItem editingItem;

    public AddSourceFragment() {
    }

    public AddSourceFragment(GroupItem editingItem) {
        // A system-type item is dropped, so editingItem stays null. The form then opens in add
        // mode, and saving creates a new source and leaves the system one unchanged.
        if (!editingItem.isSystemType()) {
            this.editingItem = editingItem;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_new_source, container, false);
        // The add title is set first and is replaced at the edit branch below when an item is
        // being edited.
        setTitle(getStringSafe(R.string.add_source));
        setProfileIconVisible(true);
        sourceRepository = DatabaseHelper.getInstance(getSafeContext());
        saveButton = view.findViewById(R.id.buttonSave);
        nameInput = view.findViewById(R.id.editName);
        nameInput.setHint(getSafeContext().getString(R.string.hint_source_name));
        editCategoryIcon = view.findViewById(R.id.imgEditCategoryList);
        reportSwitch = view.findViewById(R.id.putReport);
        iconImage = view.findViewById(R.id.imgIcon);
        noDataAdView = view.findViewById(R.id.adViewNodata);
        navAdView = view.findViewById(R.id.nav_adView2);
        if (editingItem != null) {
            nameInput.setText(editingItem.getName(getSafeContext()));
            iconId = editingItem.getcImage();
            setTitle(getStringSafe(R.string.edit_source));
            // The switch is on when the item is not without report. This is the inverse of
            // selectedGroupType, so opening and saving an item without changes keeps its report
            // setting.
            reportSwitch.setChecked(!editingItem.isWithoutReport());
        }
        iconImage.setImageResource(CategoryResources.getCategoryIcon(iconId));
        setupSaveClick();
        setupIconClicks();
        updateAdVisibility();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated form comes through the no-argument constructor and takes the source it
        // edits back from the saved state.
        if (savedInstanceState != null) editingItem = (GroupItem) savedInstanceState.getSerializable("editingItem");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null editingItem is stored as well, so a recreated form in add mode comes back in add
        // mode.
        outState.putSerializable("editingItem", editingItem);
    }

    private void showIconPicker() {
        IconPickerDialog iconPickerDialog = new IconPickerDialog(getSafeContext(), iconId, true);
        iconPickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        iconPickerDialog.setCancelable(true);
        iconPickerDialog.getWindow()
                .setGravity(Gravity.CENTER);
        iconPickerDialog.show();
        double screenWidth = getSafeContext().getResources()
                .getDisplayMetrics().widthPixels;
        double screenHeight = getSafeContext().getResources()
                .getDisplayMetrics().heightPixels;
        // Sized from the display after show(). For example, on a 1080 x 2400 screen, 1080 * 0.92 =
        // 993.6 truncates to 993 and 2400 * 0.8 = 1920.
        iconPickerDialog.getWindow()
                .setLayout((int) (screenWidth * 0.92),
                        (int) (screenHeight * 0.8));
        iconPickerDialog.setOnIconSelectedListener(this::onIconSelected);
    }

    private void saveNewSource() {
        long timestamp = System.currentTimeMillis();
        String sourceName = readSourceName();
        // Null means the name failed validation and an error toast was already shown. Nothing is
        // saved and the typed text stays in the field.
        if (sourceName != null) {
            GroupItem source = new GroupItem(iconId, sourceName,
                    "", timestamp, 0.0,
                    selectedGroupType());
            // updateSource passes the existing edited item to this same repository call. This path
            // passes a new item.
            sourceRepository.saveMoneySource(source);
            resetForm();
        }
    }

    /**
     * Runs after every successful save, including an edit, so the form always returns to add mode
     * with the default icon and an empty name.
     */
    private void resetForm() {
        nameInput.setText("");
        editingItem = null;
        setTitle(getStringSafe(R.string.add_source));
        iconId = 41;
        iconImage.setImageResource(CategoryResources.getCategoryIcon(iconId));
        ToastUtils.showTintedToast(getSafeContext(), getStringSafe(R.string.saved));
    }

    /**
     * The edited item is changed in place. Only its name, icon and group type are overwritten
     * before it is saved again, and its other fields keep their values.
     */
    private void updateSource() {
        String sourceName = readSourceName();
        if (sourceName != null) {
            editingItem.setcName(sourceName);
            editingItem.setcImage(iconId);
            editingItem.setGroupType(selectedGroupType());
            sourceRepository.saveMoneySource(editingItem);
            resetForm();
        }
    }

    /**
     * Switch on gives ALL, and switch off gives SOURCE_WITHOUT_REPORT.
     */
    private GroupType selectedGroupType() {
        if (reportSwitch.isChecked()) {
            return GroupType.ALL;
        }
        return GroupType.SOURCE_WITHOUT_REPORT;
    }

    private String readSourceName() {
        String sourceName = nameInput.getText().toString();
        // Rejects any name that AppUtils.isNumeric accepts, and any name that is blank after
        // trimming. For example, "   " trims to length 0 and is rejected. The name returned is not
        // trimmed, so " Cash " is saved with its spaces.
        if (AppUtils.isNumeric(sourceName) || sourceName.trim().length() == 0) {
            ToastUtils.showErrorToast(getSafeContext(),
                    getStringSafe(R.string.check_category_name));
            return null;
        }
        return sourceName;
    }

    private void setupIconClicks() {
        iconImage.setOnClickListener(this::onIconClick);
        editCategoryIcon.setOnClickListener(this::onEditIconClick);
    }

    private void setupSaveClick() {
        saveButton.setOnClickListener(this::onSaveClick);
    }

    private void onIconClick(View v) {
        showIconPicker();
    }

    private void onEditIconClick(View v) {
        showIconPicker();
    }

    private void onSaveClick(View v) {
        InputMethodManager inputManager = (InputMethodManager) getHostActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the save branch, so it closes even when validation fails.
        inputManager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
        if (editingItem != null) {
            updateSource();
        } else {
            saveNewSource();
        }
        // Ad visibility is checked again after every save attempt, whether the save succeeded or
        // not.
        updateAdVisibility();
    }

    private void onIconSelected(Integer selectedIconId) {
        // The picked icon is held only in iconId and the preview. It reaches the database only
        // when the form is saved.
        iconId = selectedIconId;
        iconImage.setImageResource(CategoryResources.getCategoryIcon(iconId));
    }

    /**
     * Both banners are shown and loaded together, or both are hidden together, depending on
     * AppUtils.shouldShowAds.
     */
    private void updateAdVisibility() {
        if (AppUtils.shouldShowAds()) {
            noDataAdView.setVisibility(View.VISIBLE);
            navAdView.setVisibility(View.VISIBLE);
            AppUtils.loadBannerAd(noDataAdView);
            AppUtils.loadBannerAd(navAdView);
        } else {
            noDataAdView.setVisibility(View.GONE);
            navAdView.setVisibility(View.GONE);
        }
    }
}
