/*
 * Shows the form that creates a password entry or edits one. The entry and two flags come from the
 * constructor and are carried through saved state. initViews binds the fields and fills the
 * category spinner from AppUtils.getGroupsList. When an entry was passed, it also preselects that
 * entry's category, fills its fields and leaves only one part of the form enabled. Two tabs choose
 * whether the name is stored as an app name or a web page name, and selectedTab holds that choice
 * for both display and saving. On save, the flags decide which fields reach DatabaseHelper, and
 * then the fragment pops itself off the back stack.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Password;
import com.zalrolix.mywallet.model.PasswordContent;

import adapter.GroupItemAdapter;
import data.DatabaseHelper;

import java.util.List;

import app.util.AppUtils;
import app.util.ToastUtils;

public class AddPasswordFragment extends BaseFragment {

    /**
     * Null when adding a fresh entry; otherwise the entry whose category and content the form
     * shows and writes back.
     */
    private Password password;
    private EditText nameEdit, userNameEdit, passwordEdit, noteEdit;
    private LinearLayout appLayout, webLayout;
    private TextView appTabLabel, webTabLabel;
    private Button saveButton;
    private Spinner categorySpinner;
    /**
     * Filled in createContentView before initViews, since the spinner adapter and the category
     * preselection both read it.
     */
    private List groups;

    /**
     * Category written on save. It starts as the others group and changes when the spinner reports
     * a selection or the entry's category is matched.
     */
    private GroupItem selectedGroup = AppUtils.getOthersGroup();
    private int selectedTab = 0; // 0 is App
    AdView adView;

    /**
     * With an entry present, the pair picks the editable half of the form. isNewEntry leaves only
     * the name, the tabs and the category open; otherwise only user name, password and note stay
     * open.
     */
    private boolean isEditing = false, isNewEntry = true;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_new_pass, container, false);

        // Set title and profile icon
        setTitle(getStringSafe(R.string.add_new_pass_item));
        setProfileIconVisible(true);

        // Load groups
        groups = AppUtils.getGroupsList(getSafeContext(), true, true);
        initViews(view);

        return view;
    }

    private void showWebTab(View view) {
        // Does nothing when the web tab is already selected. Otherwise it greys the old label and
        // slides the web tab in, and after 400 ms updateTabAppearance applies the final colors and
        // name hint.
        if (selectedTab != 1) {
            resetTabColor();
            Animation anim = AnimationUtils.loadAnimation(getSafeContext(), R.anim.anim_moveleft);

            selectedTab = 1;
            webLayout.setBackgroundResource(R.drawable.background_expense);
            webLayout.startAnimation(anim);
            appLayout.setBackgroundResource(R.drawable.background_null);
            webTabLabel.setTextColor(ContextCompat.getColor(getSafeContext(), R.color.colorGrey));

            new Handler(Looper.getMainLooper()).postDelayed(this::updateTabAppearance, 400);
        }
    }

    private void openCategoryList(View view) {
        AppUtils.showFragmentAddToBackStack(getHostActivity(), new CategoryTabsFragment(), "LIST_CATEGORY_FRAGMENT");
    }

    /**
     * Compares ids only. It dereferences password, so it needs an entry to be present.
     */
    private boolean matchesCategory(GroupItem item) {
        return item.getcIdGroup() == password.getCategoryId();
    }

    /**
     * Shows and loads the banner only when both the caller and AppUtils.shouldShowAds allow it;
     * otherwise the banner is removed from the layout.
     */
    private void setAdVisible(boolean show) {
        boolean shouldShow = AppUtils.shouldShowAds();

        if (shouldShow && show) {
            adView.setVisibility(View.VISIBLE);
            AppUtils.loadBannerAd(adView);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Editing with an entry present saves either its name and category (isNewEntry) or its
     * credentials. Otherwise isNewEntry creates a fresh entry, and a present entry gets new
     * credentials under a fresh content id; with both set, both steps run. The form then closes
     * and a saved toast appears in every case.
     */
    private void onSaveClicked(View view) {
        if (isEditing && password != null) {
            if (isNewEntry) {
                saveWithCategory();
            } else {
                saveContentOnly();
            }
        } else {
            if (isNewEntry) {
                createNewPassword();
            }
            if (password != null) {
                updateExistingPassword();
            }
        }

        getHostActivity().getSupportFragmentManager().popBackStack();
        ToastUtils.showTintedToast(getSafeContext(), getStringSafe(R.string.saved));
    }

    /**
     * Applies the full look of the selected tab: its background, a white label and a grey label on
     * the other tab. It also sets the name hint to an app or web name. Any value other than 0 or 1
     * changes nothing.
     */
    private void updateTabAppearance() {
        switch (selectedTab) {
            case 0:
                appLayout.setBackgroundResource(R.drawable.background_income);
                appTabLabel.setTextColor(ContextCompat.getColor(getSafeContext(), R.color.colorWhite));
                webTabLabel.setTextColor(ContextCompat.getColor(getSafeContext(), R.color.colorGrey));
                webLayout.setBackgroundResource(R.drawable.background_null);
                nameEdit.setHint(R.string.hint_app_name);
                break;

            case 1:
                webLayout.setBackgroundResource(R.drawable.background_expense);
                webTabLabel.setTextColor(ContextCompat.getColor(getSafeContext(), R.color.colorWhite));
                appTabLabel.setTextColor(ContextCompat.getColor(getSafeContext(), R.color.colorGrey));
                appLayout.setBackgroundResource(R.drawable.background_null);
                nameEdit.setHint(R.string.hint_web_name);
                break;
        }
    }

    public static boolean isMatchingGroup(AddPasswordFragment fragment, GroupItem element) {
        return fragment.matchesCategory(element);
    }

    static void setSelectedGroup(AddPasswordFragment fragment, GroupItem item) {
        fragment.selectedGroup = item;
    }

    /**
     * Writes the three credential fields into the entry's existing content and gives that content
     * a new id from the current time in milliseconds. It also raises the entry's type by one, e.g.
     * from 1 to 2. The content is saved before the entry.
     */
    private void updateExistingPassword() {
        long contentId = System.currentTimeMillis();
        PasswordContent content = password.getPasswordContent();
        content.setPassword(passwordEdit.getText().toString());
        content.setUserName(userNameEdit.getText().toString());
        content.setNote(noteEdit.getText().toString());
        content.setId(contentId);

        password.setType(password.getType() + 1);

        DatabaseHelper.getInstance().savePasswordContent(content);
        DatabaseHelper.getInstance().savePassword(password);
    }

    /**
     * Builds a new entry with type 1 in the selected category. Both ids come from the clock in
     * milliseconds, and the content's passId links it to the entry; the entry is saved before its
     * content.
     */
    private void createNewPassword() {
        long passId = System.currentTimeMillis();
        long contentId = System.currentTimeMillis();

        Password newPassword = new Password();
        newPassword.setId(passId);
        newPassword.setCategoryId(selectedGroup.getcIdGroup());
        newPassword.setType(1);

        PasswordContent content = new PasswordContent();
        content.setPassword(passwordEdit.getText().toString());
        content.setUserName(userNameEdit.getText().toString());
        content.setNote(noteEdit.getText().toString());

        // Tab 0 stores the name as an app name and any other tab as a page name, and the other
        // field is blanked, so one of the two is empty.
        if (selectedTab == 0) {
            content.setAppName(nameEdit.getText().toString());
            content.setPageName("");
        } else {
            content.setPageName(nameEdit.getText().toString());
            content.setAppName("");
        }

        content.setId(contentId);
        content.setPassId(passId);
        newPassword.setPasswordContent(content);

        DatabaseHelper.getInstance().savePassword(newPassword);
        DatabaseHelper.getInstance().savePasswordContent(content);
    }

    /**
     * Greys only the label of the tab that was selected before the switch, ahead of the animation.
     */
    private void resetTabColor() {
        switch (selectedTab) {
            case 0:
                appTabLabel.setTextColor(ContextCompat.getColor(getSafeContext(), R.color.colorGrey));
                break;

            case 1:
                webTabLabel.setTextColor(ContextCompat.getColor(getSafeContext(), R.color.colorGrey));
                break;
        }
    }

    private void bindAppTabClick() {
        appLayout.setOnClickListener(this::showAppTab);
    }

    private void bindWebTabClick() {
        webLayout.setOnClickListener(this::showWebTab);
    }

    /**
     * Keeps the content's id, name and category, and saves only user name, password and note, the
     * fields left enabled in this mode.
     */
    private void saveContentOnly() {
        PasswordContent content = password.getPasswordContent();
        content.setPassword(passwordEdit.getText().toString());
        content.setUserName(userNameEdit.getText().toString());
        content.setNote(noteEdit.getText().toString());

        DatabaseHelper.getInstance().savePasswordContent(content);
    }

    /**
     * Saves the selected category on the entry and the name under the current tab, and leaves the
     * credential fields as they were.
     */
    private void saveWithCategory() {
        password.setCategoryId(selectedGroup.getcIdGroup());
        PasswordContent content = password.getPasswordContent();

        if (selectedTab == 0) {
            content.setAppName(nameEdit.getText().toString());
            content.setPageName("");
        } else {
            content.setPageName(nameEdit.getText().toString());
            content.setAppName("");
        }

        DatabaseHelper.getInstance().savePasswordContent(content);
        DatabaseHelper.getInstance().savePassword(password);
    }

    private void initViews(View view) {
        nameEdit = view.findViewById(R.id.editName);
        userNameEdit = view.findViewById(R.id.editUserName);
        passwordEdit = view.findViewById(R.id.editPass);
        noteEdit = view.findViewById(R.id.editNote);
        appTabLabel = view.findViewById(R.id.txtApp);
        webTabLabel = view.findViewById(R.id.txtWeb);
        appLayout = view.findViewById(R.id.layoutApp);
        webLayout = view.findViewById(R.id.layoutWeb);
        saveButton = view.findViewById(R.id.buttonSave);
        categorySpinner = view.findViewById(R.id.spinnerCate);
        adView = view.findViewById(R.id.adViewNodata);

        setAdVisible(true);

        ImageView editBtn = view.findViewById(R.id.imgEditCategoryList);
        editBtn.setOnClickListener(this::openCategoryList);

        saveButton.setOnClickListener(this::onSaveClicked);

        GroupItemAdapter adapter = new GroupItemAdapter(getSafeContext(), groups);
        categorySpinner.setAdapter(adapter);
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AddPasswordFragment.setSelectedGroup(AddPasswordFragment.this, (GroupItem) parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Everything in this block adapts the form to the passed entry; a fresh add skips it and
        // keeps the defaults.
        if (password != null) {
            if (isEditing) {
                // The editing titles depend on isNewEntry. Not editing and not new gets the
                // add-account title, while not editing but new keeps the title set in
                // createContentView.
                setTitle(isNewEntry ? getStringSafe(R.string.edit_new_pass_item) : getStringSafe(R.string.edit_account));
            } else if (!isNewEntry) {
                setTitle(getStringSafe(R.string.add_new_account));
            }

            // findFirst().get() throws when no group matches the entry's category, and the catch
            // then leaves selectedGroup and the spinner unchanged.
            try {
                GroupItem matched;
                selectedGroup = matched = (GroupItem) groups.stream()
                        .filter(new PasswordCategoryPredicate(this))
                        .findFirst()
                        .get();
                categorySpinner.setSelection(groups.indexOf(matched));
            } catch (Exception e) {
                // keep the current selection
            }

            if (isNewEntry) {
                userNameEdit.setEnabled(false);
                passwordEdit.setEnabled(false);
                noteEdit.setEnabled(false);
            } else {
                appLayout.setEnabled(false);
                webLayout.setEnabled(false);
                nameEdit.setEnabled(false);
                categorySpinner.setEnabled(false);
            }

            nameEdit.setText(password.getPasswordContent().getName());
            // Set before updateTabAppearance below, so the tabs open on the stored type: app
            // entries on tab 0, all others on tab 1.
            selectedTab = password.getPasswordContent().isAppType() ? 0 : 1;

            if (isEditing) {
                userNameEdit.setText(password.getPasswordContent().getUserName());
                passwordEdit.setText(password.getPasswordContent().getPassword());
                noteEdit.setText(password.getPasswordContent().getNote());
            }
        }

        // The listeners are bound only after selectedTab is final, and updateTabAppearance then
        // draws the starting tab at once, without animation.
        bindAppTabClick();
        bindWebTabClick();
        updateTabAppearance();
    }

    private void showAppTab(View view) {
        // Mirrors showWebTab. It does nothing on the app tab; otherwise it slides the app tab in
        // and finishes the look after 400 ms.
        if (selectedTab != 0) {
            resetTabColor();
            Animation anim = AnimationUtils.loadAnimation(getSafeContext(), R.anim.anim_moveright);

            selectedTab = 0;
            appLayout.setBackgroundResource(R.drawable.background_income);
            appLayout.startAnimation(anim);
            webLayout.setBackgroundResource(R.drawable.background_null);

            new Handler(Looper.getMainLooper()).postDelayed(this::updateTabAppearance, 400);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshTheme();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values from saved state replace whatever the constructor set; on a first start the
        // constructor's values stay.
        if (savedInstanceState != null) {
            password = (Password) savedInstanceState.getSerializable("password");
            isEditing = savedInstanceState.getBoolean("isEditing");
            isNewEntry = savedInstanceState.getBoolean("isNewEntry");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("password", password);
        outState.putBoolean("isEditing", isEditing);
        outState.putBoolean("isNewEntry", isNewEntry);
    }

    public AddPasswordFragment(Password password, boolean isEditing, boolean isNewEntry) {
        this.password = password;
        this.isEditing = isEditing;
        this.isNewEntry = isNewEntry;
    }

    /**
     * The framework uses this constructor to re-create the fragment, and onCreate takes the
     * password and both flags back from the saved state.
     */
    public AddPasswordFragment() {
    }

    @Override
    public boolean shouldUseCustomNav() {
        return false;
    }

    @Override
    public boolean shouldShowAds() {
        return true;
    }
}
