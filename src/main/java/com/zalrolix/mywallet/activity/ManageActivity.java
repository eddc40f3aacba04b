/*
 * Hosts the app's screens as fragments in frameManage and gives them access to the shared chrome.
 * onCreate binds the views, wires the toolbar icons and drawer entries, seeds default categories
 * and money sources, creates the notification channels and fills the drawer header. On a first
 * start only, it also shows the wallet screen. Profile and settings are pushed on the back stack,
 * while drawer entries first clear the stack, so back from a drawer screen leaves the activity.
 * Fragments call the public methods to toggle the bars, recolour the toolbar, drive the banner and
 * refresh the signed-in account.
 */
package com.zalrolix.mywallet.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.zalrolix.mywallet.R;

import app.AppContextHolder;
import app.ui.NoteManageFragment;
import app.ui.PasswordManageFragment;
import app.ui.ProfileFragment;
import app.ui.SearchFragment;
import app.ui.SettingsFragment;
import app.ui.WalletManageFragment;
import app.util.AppUtils;
import data.DatabaseHelper;

/**
 * Host of every screen: toolbar (title, profile and setting icons), a top bar, a search bar, the
 * screen container frameManage, a banner, and a drawer with the top-level screens.
 */
public class ManageActivity extends AppContextHolder {

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private View topBar;
    private View secondaryBar;
    private SearchView searchView;
    private View frameManage;
    private AdView adView;
    private TextView drawerUserName;
    private TextView drawerUserEmail;
    /**
     * Only stored and read back here; handleCustomNavBack opens the drawer whatever this value is.
     */
    private boolean customNavEnabled = false;
    /**
     * Starts true and, like customNavEnabled, only records what a fragment sets.
     */
    private boolean drawerEnabled = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lookups below expect super.onCreate to have set the layout already; without it every
        // field would be null.
        super.onCreate(savedInstanceState);
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        topBar = findViewById(R.id.topBar);
        secondaryBar = findViewById(R.id.secondaryBar);
        searchView = findViewById(R.id.searchView);
        frameManage = findViewById(R.id.frameManage);
        adView = findViewById(R.id.adViewManage);
        drawerUserName = findViewById(R.id.drawerUserName);
        drawerUserEmail = findViewById(R.id.drawerUserEmail);

        setSupportActionBar(toolbar);
        // The up arrow is shown but the built-in title is hidden, because the title lives in the
        // txtTitle view that setToolbarColor recolours.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Profile and settings are pushed on the back stack, so back returns to the screen
        // underneath.
        findViewById(R.id.iconProfile).setOnClickListener(v -> AppUtils.showFragmentAddToBackStack(this, new ProfileFragment(), "PROFILE_FRAGMENT"));
        findViewById(R.id.iconSetting).setOnClickListener(v -> AppUtils.showFragmentAddToBackStack(this, new SettingsFragment(), "SETTING_FRAGMENT"));
        // Drawer entries go through showTopLevel, which empties the back stack first.
        findViewById(R.id.navWallet).setOnClickListener(v -> showTopLevel(new WalletManageFragment(), "WALLET_MANAGE_FRAGMENT"));
        findViewById(R.id.navHistory).setOnClickListener(v -> showTopLevel(new SearchFragment(), "SEARCH_FRAGMENT"));
        findViewById(R.id.navNotes).setOnClickListener(v -> showTopLevel(new NoteManageFragment(), "NOTE_MANAGE_FRAGMENT"));
        findViewById(R.id.navPasswords).setOnClickListener(v -> showTopLevel(new PasswordManageFragment(), "PASSWORD_MANAGE_FRAGMENT"));

        // Runs on every creation, recreation included, but each seeding step only writes when its
        // table is empty.
        seedDefaults();
        createNotificationChannels();
        updateUserInfo();

        // Only on a first start: after recreation the FragmentManager restores the fragment that
        // was shown, and a second replace would throw it away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameManage, new WalletManageFragment(), "WALLET_MANAGE_FRAGMENT")
                    .commit();
        }
    }

    // A fresh install has no categories and no money sources; the screens need both.
    private void seedDefaults() {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getApplicationContext());
        // Each table is checked on its own, so if the user removes every category, the default
        // categories return on the next onCreate while money sources are left as they are.
        if (databaseHelper.getCategories().isEmpty()) AppUtils.addDefaultCategories(this);
        if (databaseHelper.getMoneySources().isEmpty()) AppUtils.addDefaultMoneySources(this);
    }

    // Channels of SchedulingService and SchedulingAutoPutItemService
    private void createNotificationChannels() {
        // Notification channels exist only from Android 8.0 (API 26); older versions post without
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Creating a channel whose id already exists does not duplicate it, so this can run on
            // every onCreate. The ids must stay equal to the ones the services post to.
            manager.createNotificationChannel(new NotificationChannel("eWalletNotify", getString(R.string.notification_channel_daily), NotificationManager.IMPORTANCE_HIGH));
            manager.createNotificationChannel(new NotificationChannel("eWalletNotifyForAutoPutItem", getString(R.string.notification_channel_plan_items), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    private void showTopLevel(Fragment fragment, String tag) {
        // Pops every back stack entry, inclusive. For example, after Wallet, Profile and Settings,
        // choosing Notes leaves only Notes, and back then exits. Both calls are queued in this
        // order, so the pop happens before the new fragment is shown.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        AppUtils.showFragmentFromRight(fragment, getSupportFragmentManager(), tag);
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press; only when the drawer is closed does back
        // reach the fragments and the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    public void setCustomNavEnabled(boolean enabled) {
        customNavEnabled = enabled;
    }

    public boolean isCustomNavEnabled() {
        return customNavEnabled;
    }

    public void handleCustomNavBack() {
        openDrawer();
    }

    public boolean isDrawerMode() {
        return drawerEnabled;
    }

    public void setDrawerEnabled(boolean enabled) {
        drawerEnabled = enabled;
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public SearchView getSearchView() {
        return searchView;
    }

    // Settings calls these from onCreate, which runs before the layout is set when the activity is recreated
    public void setTopBarVisible(boolean visible) {
        if (topBar != null) topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSecondaryBarVisible(boolean visible) {
        if (secondaryBar != null) secondaryBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Aliases of the bar setters: the primary action is the top bar and the secondary action is
     * the second bar.
     */
    public void setPrimaryToolbarActionVisible(boolean visible) {
        setTopBarVisible(visible);
    }

    public void setSecondaryToolbarActionVisible(boolean visible) {
        setSecondaryBarVisible(visible);
    }

    // The title and the up arrow take white or black, whichever reads better on the bar's colour
    public void setToolbarColor(int color) {
        toolbar.setBackgroundColor(color);
        // Picks whichever colour has the higher contrast ratio. Example: for yellow 0xFFFFFF00 the
        // ratio is about 1.07 against white and 19.6 against black, so the text turns black.
        // calculateContrast throws IllegalArgumentException for a translucent background, so color
        // must be opaque.
        int textColor = ColorUtils.calculateContrast(Color.WHITE, color) > ColorUtils.calculateContrast(Color.BLACK, color) ? Color.WHITE : Color.BLACK;
        ((TextView) findViewById(R.id.txtTitle)).setTextColor(textColor);
        // mutate gives this icon its own state, so the tint does not spread to other users of the
        // same drawable; with no navigation icon, nothing is tinted.
        if (toolbar.getNavigationIcon() != null) toolbar.getNavigationIcon().mutate().setTint(textColor);
    }

    public void applyBackgroundColor(int color) {
        frameManage.setBackgroundColor(color);
    }

    public void loadAd() {
        AppUtils.loadBannerAd(adView);
    }

    public void showAds() {
        loadAd();
    }

    public void hideAds() {
        adView.setVisibility(View.GONE);
    }

    /**
     * Shows the signed-in account in the drawer header.
     */
    public void updateUserInfo() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // When signed out, both texts are empty, the same state onLoggedOut leaves.
        drawerUserName.setText(user != null ? user.getDisplayName() : "");
        drawerUserEmail.setText(user != null ? user.getEmail() : "");
    }

    public void onLoggedOut() {
        // Clears the header without reading FirebaseAuth at all.
        drawerUserName.setText("");
        drawerUserEmail.setText("");
    }
}
