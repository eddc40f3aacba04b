/*
 * Builds the profile screen. It has an account header filled from the current Firebase user, a VIP
 * status box, a three-button toggle that shows exactly one of the settings, policy and about
 * boxes, and menu rows that onClick turns into fragment transactions. The logout dialog signs out
 * of Firebase and the Google sign-in client, clears a stored flag, tells ManageActivity and shows
 * the account connect screen. rootView, set in createContentView, is shared by the toggle handlers
 * for their view lookups, so they only work after the view has been created. embedded is saved
 * with the instance state and read back on recreation to decide whether the settings icon is
 * shown.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.activity.ManageActivity;
import com.zalrolix.mywallet.model.CloudItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import app.util.AppUtils;
import app.util.CloudState;
import app.util.DateFormatUtils;
import app.util.GoogleSignInHelper;
import app.util.PreferencesHolder;
import app.util.ToastUtils;

public class ProfileFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in createContentView and used by setBoxVisibility and onToggleChecked to find views
     * after creation.
     */
    View rootView;
    /**
     * When true, the toolbar settings icon is hidden. Only the one-argument constructor sets it,
     * so it stays false after the no-argument constructor until a recreated screen reads it back
     * from its saved state.
     */
    boolean embedded = false;
    /**
     * onClick matches the menu rows below by reference, so each must hold the exact view that
     * received this listener.
     */
    LinearLayout categoryMenu, sourceMenu, templateMenu, settingMenu, spendingPlanMenu;
    LinearLayout localDeleteMenu, cloudDeleteMenu, policyMenu, backupMenu, aboutMenu, reportMenu;
    Button logoutButton, loginButton;
    ImageView avatarImage, vipImage, vipDescImage;
    MaterialButtonToggleGroup toggleGroup;
    TextView userNameText, userEmailText, lastBackupText, vipDescText, upgradeVipText;
    View vipBox, backupBox, settingBox, policyBox, aboutBox;

    public ProfileFragment() {
    }

    public ProfileFragment(boolean embedded) {
        this.embedded = embedded;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("embedded", embedded);
    }

    /**
     * Has two states. When signed in, it hides the login button, shows the name, email and backup
     * box, shows the VIP badge only if ads are removed, and loads the photo. When signed out, it
     * shows only the login button and wires it to the connect screen.
     */
    private void updateAccountHeader() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            loginButton.setVisibility(View.GONE);
            userNameText.setVisibility(View.VISIBLE);
            userEmailText.setVisibility(View.VISIBLE);
            backupBox.setVisibility(View.VISIBLE);
            userNameText.setText(user.getDisplayName());
            if (AppUtils.isAdsRemoved()) {
                vipImage.setVisibility(View.VISIBLE);
            } else {
                vipImage.setVisibility(View.GONE);
            }
            // Clears the view's current image before Glide loads the user's photo into it.
            avatarImage.setImageURI(null);
            userEmailText.setText(user.getEmail());

            Glide.with(this)
                    .load(user.getPhotoUrl())
                    .centerCrop()
                    .into(avatarImage);

            // If there is no cloud item, the current time is shown instead. Any exception here is
            // sent to Crashlytics and does not end the screen. lastBackupText then keeps its
            // previous text.
            try {
                CloudItem cloudItem = CloudState.getItem();
                if (cloudItem != null) {
                    lastBackupText.setText(DateFormatUtils.formatDateTime(cloudItem.getDate()));
                } else {
                    lastBackupText.setText(DateFormatUtils.formatDateTime(new Date()));
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance()
                        .recordException(e);
            }
        } else {
            loginButton.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.GONE);
            userEmailText.setVisibility(View.GONE);
            backupBox.setVisibility(View.GONE);
            // The login click listener is attached only in this signed-out branch.
            loginButton.setOnClickListener(this::openConnectAccount);
        }

    }

    /**
     * The Integer is unboxed for the comparison. The box whose id equals shownBoxId is shown and the
     * box passed in is hidden otherwise.
     */
    void setBoxVisibility(int shownBoxId, Integer boxId) {
        LinearLayout box = rootView.findViewById(boxId);
        box.setVisibility(boxId == shownBoxId ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks or unchecks the button in the group and recolours it to match. A checked button also
     * selects which content box is shown. A missing button skips the recolouring, but the box
     * switch below still runs.
     */
    private void setupToggleButtons(View rootView, int buttonId, boolean isChecked, MaterialButtonToggleGroup toggleGroup) {

        MaterialButton toggleButton = rootView.findViewById(buttonId);

        if (toggleButton != null) {
            if (isChecked) {
                toggleGroup.check(buttonId);
                toggleButton.setBackgroundColor(ContextCompat.getColor(getSafeContext(), R.color.colorPrimary));
                toggleButton.setTextColor(ContextCompat.getColor(getSafeContext(), R.color.colorWhite));
            } else {
                toggleGroup.uncheck(buttonId);
                toggleButton.setBackgroundColor(ContextCompat.getColor(getSafeContext(), R.color.background_item));
                toggleButton.setTextColor(ContextCompat.getColor(getSafeContext(), R.color.black));
            }
        }
        if (isChecked) {
            // aboutBtn maps to aboutBox and policyBtn to policyBox. Any other id falls back to
            // settingBox. For example, checking policyBtn shows policyBox and hides settingBox and
            // aboutBox.
            Integer boxId = buttonId == R.id.aboutBtn ? R.id.aboutBox : (buttonId == R.id.policyBtn ? R.id.policyBox : R.id.settingBox);
            updateBoxVisibility(boxId);
        }
    }

    private void showVipStatus() {
        // Status codes drive the box as follows. Above 0 shows the premium image, and 3 still
        // shows the upgrade text. 0 or below shows the other image and the upgrade text.
        int vipStatus = AppUtils.getVipStatusCode();
        // setJustificationMode exists only from Android Q, so older devices keep the default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            vipDescText.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
        vipDescText.setText(AppUtils.getVipStatusText(getContext()));
        if (vipStatus > 0) {
            vipDescImage.setImageResource(R.drawable.premium_quality);
            if (vipStatus == 3) {
                upgradeVipText.setVisibility(View.VISIBLE);
            } else {
                upgradeVipText.setVisibility(View.GONE);
            }
        } else {
            vipDescImage.setImageResource(R.drawable.cloud_sad);
            upgradeVipText.setVisibility(View.VISIBLE);
        }
        // The lambda captures the status read at the start of this method. Clicking opens the VIP
        // screen only for status 0 or 3, and does nothing for any other value.
        vipBox.setOnClickListener(v -> onVipClick(vipStatus, v));
    }

    private void onToggleChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        setupToggleButtons(rootView, checkedId, isChecked, toggleGroup);
        // An ad load is requested on every toggle change, whether a button was checked or
        // unchecked.
        loadAd();
    }

    private void onVipClick(int vipStatus, View v) {
        if (vipStatus == 0 || vipStatus == 3) {
            VipStatusFragment fragment = new VipStatusFragment();
            AppUtils.showFragmentAddToBackStack(getHostActivity(), fragment, "VIP_STATUS_FRAGMENT");
        }
    }

    private void setupToggleGroup(View rootView) {
        updateAccountHeader();
        // The listener is added before the initial state is set. That state checks settingBtn and
        // unchecks the other two, so the settings box is shown first.
        toggleGroup.addOnButtonCheckedListener(this::onToggleChecked);

        setupToggleButtons(rootView, R.id.settingBtn, true, toggleGroup);
        setupToggleButtons(rootView, R.id.policyBtn, false, toggleGroup);
        setupToggleButtons(rootView, R.id.aboutBtn, false, toggleGroup);
    }

    private void performLogout(DialogInterface dialog, int which) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        GoogleSignInHelper.getInstance(getHostActivity())
                .getSignInClient()
                .signOut();
        // Resets the stored "is_loaded_from_cloud" flag to false as part of logout.
        PreferencesHolder.getPreferences().edit().putBoolean("is_loaded_from_cloud", false).apply();
        ToastUtils.showTintedToast(getSafeContext(), R.string.logout_success);
        try {
            // If the host is not a ManageActivity, the cast throws and the exception is ignored,
            // so the navigation below still runs.
            ManageActivity activity = (ManageActivity) getHostActivity();
            activity.onLoggedOut();
        } catch (Exception e) {

        }
        // This uses showFragmentFromLeft, while the login button uses showFragmentFromRight. Both
        // target AccountConnectFragment under the same tag.
        AppUtils.showFragmentFromLeft(new AccountConnectFragment(), getHostActivity().getSupportFragmentManager(), "CONNECT_ACCOUNT_FRAGMENT");
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private void showLogoutWarning(View v) {
        MaterialAlertDialogBuilder dlgAlert = new MaterialAlertDialogBuilder(getSafeContext());
        dlgAlert.setTitle(R.string.warning);
        dlgAlert.setMessage(R.string.warning_logout_new);
        // With cancelable off, the dialog is not dismissed by back or an outside touch, so only
        // the two buttons close it.
        dlgAlert.setCancelable(false);
        dlgAlert.setPositiveButton(R.string.ok_continue, this::performLogout);
        dlgAlert.setNegativeButton(R.string.cancel, ProfileFragment::cancelDialog);
        dlgAlert.show();
    }

    private void setLogoutListener() {
        logoutButton.setOnClickListener(v -> showLogoutWarning(v));
    }

    private void openConnectAccount(View v) {
        AppUtils.showFragmentFromRight(new AccountConnectFragment(), getHostActivity().getSupportFragmentManager(), "CONNECT_ACCOUNT_FRAGMENT");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_main, container, false);
        rootView = view;

        setProfileIconVisible(false);

        // Restored before setSettingIconVisible reads it.
        if (savedInstanceState != null) embedded = savedInstanceState.getBoolean("embedded");
        // Show setting button only when not in embedded mode
        setSettingIconVisible(!embedded);

        setTitle(getStringSafe(R.string.profile));

        avatarImage = view.findViewById(R.id.barImageView);
        vipImage = view.findViewById(R.id.vip_img);
        userNameText = view.findViewById(R.id.userName);
        userEmailText = view.findViewById(R.id.userEmail);
        lastBackupText = view.findViewById(R.id.last_backup);
        toggleGroup = view.findViewById(R.id.toggleButton);
        vipDescText = view.findViewById(R.id.vip_desc);
        vipDescImage = view.findViewById(R.id.vip_desc_img);
        upgradeVipText = view.findViewById(R.id.upgradeVip);
        vipBox = view.findViewById(R.id.vipBox);
        logoutButton = view.findViewById(R.id.btnLogout);
        loginButton = view.findViewById(R.id.btnLogin);
        backupBox = view.findViewById(R.id.backupBox);
        settingBox = view.findViewById(R.id.settingBox);
        policyBox = view.findViewById(R.id.policyBox);
        aboutBox = view.findViewById(R.id.aboutBox);

        categoryMenu = view.findViewById(R.id.menuCategory);
        categoryMenu.setOnClickListener(this);

        spendingPlanMenu = view.findViewById(R.id.menuSpendingPlan);
        spendingPlanMenu.setOnClickListener(this);

        templateMenu = view.findViewById(R.id.menuTemplate);
        templateMenu.setOnClickListener(this);

        sourceMenu = view.findViewById(R.id.menuSource);
        sourceMenu.setOnClickListener(this);

        settingMenu = view.findViewById(R.id.menuSetting);
        settingMenu.setOnClickListener(this);

        cloudDeleteMenu = view.findViewById(R.id.menuDeleteCloud);
        cloudDeleteMenu.setOnClickListener(this);

        localDeleteMenu = view.findViewById(R.id.menuDeleteLocal);
        localDeleteMenu.setOnClickListener(this);

        policyMenu = view.findViewById(R.id.menuPolicy);
        policyMenu.setOnClickListener(this);

        aboutMenu = view.findViewById(R.id.menuAbout);
        aboutMenu.setOnClickListener(this);

        reportMenu = view.findViewById(R.id.menuReport);
        reportMenu.setOnClickListener(this);

        backupMenu = view.findViewById(R.id.menuBackupData);
        backupMenu.setOnClickListener(this);

        // Runs after every view above is bound. setupToggleGroup calls updateAccountHeader, which
        // needs the header views and rootView.
        refreshTheme();
        setupToggleGroup(view);
        showVipStatus();
        setLogoutListener();
        return view;
    }

    private void updateBoxVisibility(int shownBoxId) {
        // Each of the three box ids is passed to setBoxVisibility, so only the box equal to
        // shownBoxId stays visible. An id that is not in this list hides all three.
        ArrayList<Integer> boxMembers = new ArrayList<>(Arrays.asList(
                R.id.settingBox,
                R.id.policyBox,
                R.id.aboutBox
        ));
        boxMembers.forEach(id -> setBoxVisibility(shownBoxId, id));
    }

    @Override
    public void onClick(View v) {
        // The first row that matches opens its screen on the back stack under its own tag, and a
        // view that matches no row does nothing.
        Fragment profileFragment = null;
        if (v == this.categoryMenu) {
            profileFragment = new CategoryTabsFragment();
            AppUtils.showFragmentAddToBackStack(getHostActivity(), profileFragment, "LIST_CATEGORY_FRAGMENT");
            return;
        }
        if (v == this.sourceMenu) {
            profileFragment = new SourceListFragment();
            AppUtils.showFragmentAddToBackStack(getHostActivity(), profileFragment, "LIST_SOURCE_FRAGMENT");
            return;
        }
        if (v == this.templateMenu) {
            profileFragment = new TemplateListFragment();
            AppUtils.showFragmentAddToBackStack(getHostActivity(), profileFragment, "LIST_TEMPLATE_FRAGMENT");
            return;
        }
        if (v == this.settingMenu) {
            profileFragment = new SettingsFragment();
            AppUtils.showFragmentAddToBackStack(getHostActivity(), profileFragment, "SETTING_FRAGMENT");
            return;
        }
        if (v == this.localDeleteMenu) {
            profileFragment = new DeleteDataFragment();
            AppUtils.showFragmentAddToBackStack(getHostActivity(), profileFragment, "LOCAL_DELETE_FRAGMENT");
            return;
        }
        if (v == this.cloudDeleteMenu) {
            // Cloud deletion reuses DeleteDataFragment through its boolean constructor. It uses a
            // different tag from the local delete entry.
            profileFragment = new DeleteDataFragment(true);
            AppUtils.showFragmentAddToBackStack(getHostActivity(), profileFragment, "CLOUD_DELETE_FRAGMENT");
            return;
        }
        if (v == this.policyMenu) {
            profileFragment = new PolicyFragment();
            AppUtils.showFragmentAddToBackStack(getHostActivity(), profileFragment, "PRIVACY_POLICY_FRAGMENT");
            return;
        }
        if (v == this.aboutMenu) {
            profileFragment = new AboutFragment();
            AppUtils.showFragmentAddToBackStack(getHostActivity(), profileFragment, "ABOUT_FRAGMENT");
            return;
        }
        if (v == this.reportMenu) {
            profileFragment = new FeedbackFragment();
            AppUtils.showFragmentAddToBackStack(getHostActivity(), profileFragment, "FEEDBACK_FRAGMENT");
            return;
        }
        if (v == this.spendingPlanMenu) {
            profileFragment = new SpendingPlanFragment();
            AppUtils.showFragmentAddToBackStack(getHostActivity(), profileFragment, "SPENDING_PLAN_LIST_FRAGMENT");
            return;
        }
        if (v == this.backupMenu) {
            profileFragment = new BackupFragment();
            AppUtils.showFragmentAddToBackStack(getHostActivity(), profileFragment, "BACKUP_FRAGMENT");
        }
    }
}
