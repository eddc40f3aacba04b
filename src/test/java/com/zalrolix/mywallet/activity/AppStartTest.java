/*
 * Drives the app's start the way a user does. The launcher opens MainActivity's PIN pad; a new PIN
 * is typed there and confirmed on ReLogin, while a stored PIN or a biometric prompt opens
 * ManageActivity instead. The host then seeds its data and moves between screens. Each test begins
 * from TestSupport.reset, and tearDown puts back an empty cloud setting and signs out so neither
 * carries into the next test. Screen changes are checked through open and up, which settle the
 * drawer before reading the shown fragment.
 */
package com.zalrolix.mywallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.zalrolix.mywallet.MyApplication;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.TestSupport;
import com.zalrolix.mywallet.model.CloudSetting;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.ui.AboutFragment;
import app.ui.BackupFragment;
import app.ui.CategoryTabsFragment;
import app.ui.SourceListFragment;
import app.ui.DeleteDataFragment;
import app.ui.FeedbackFragment;
import app.ui.NoteManageFragment;
import app.ui.PasswordManageFragment;
import app.ui.PolicyFragment;
import app.ui.ProfileFragment;
import app.ui.SearchFragment;
import app.ui.SettingsFragment;
import app.ui.SpendingPlanFragment;
import app.ui.TemplateListFragment;
import app.ui.WalletManageFragment;
import app.util.AppUtils;
import app.util.CloudState;
import app.util.DateFormatUtils;
import app.util.LocaleUtils;
import data.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

/** Issue 3: app start, PIN gate (new PIN, login, biometric), first start of the host, navigation. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Indexed by digit, so KEYS[d] is the key for d. type relies on this order, and the first test
     * checks it by reading each key's label.
     */
    private static final int[] KEYS = {R.id.buttonNum0, R.id.buttonNum1, R.id.buttonNum2, R.id.buttonNum3, R.id.buttonNum4,
            R.id.buttonNum5, R.id.buttonNum6, R.id.buttonNum7, R.id.buttonNum8, R.id.buttonNum9};
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.reset();
    }

    @After
    public void tearDown() {
        // CloudState is static, so a setting pushed in one test would otherwise stay for the next.
        CloudState.setSetting(new CloudSetting());
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void launcherShowsThePinPadAndTheAppFollowsCloudSettings() {
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be the PIN screen, MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals(String.valueOf(i), ((TextView) activity.findViewById(KEYS[i])).getText().toString());
        }
        // No PWD is stored yet, so the pad asks for a new PIN.
        assertEquals(app.getString(R.string.enter_the_new_pin), text(activity, R.id.text1));

        // The listener MyApplication puts on "setting": a beta setting counts only for this build.
        Map<String, Object> beta = new HashMap<>();
        beta.put("appFee", 9);
        // One above this build's version code, so the beta block does not apply and the plain
        // appFee of 7 must win.
        beta.put("buildVersion", AppUtils.getAppVersionCode(app) + 1);
        Map<String, Object> setting = new HashMap<>();
        setting.put("appFee", 7);
        setting.put("betaSetting", beta);
        FirebaseDatabase.getInstance().getReference("setting").setValue(setting);
        // Runs the value listener's callback, which Firebase delivers through the main looper.
        TestSupport.idle(0);
        assertEquals(7, CloudState.getSetting().getAppFee());
        // The same map, now matching this build, so after it is written again the beta appFee of 9
        // replaces 7.
        beta.put("buildVersion", AppUtils.getAppVersionCode(app));
        FirebaseDatabase.getInstance().getReference("setting").setValue(setting);
        TestSupport.idle(0);
        assertEquals(9, CloudState.getSetting().getAppFee());
    }

    @Test
    public void newPinIsConfirmedThenStored() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After the fifth digit the pad finishes itself and hands the PIN to ReLogin for
        // confirming, with nothing saved yet.
        type(main, "13579");
        Intent confirmIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ReLogin.class.getName(), confirmIntent.getComponent().getClassName());
        assertTrue(main.isFinishing());

        ReLogin confirm = Robolectric.buildActivity(ReLogin.class, confirmIntent).setup().get();
        assertEquals(app.getString(R.string.enter_the_new_pin_confirm), text(confirm, R.id.text1));
        // A different second entry only shows a toast. The screen stays open and no PIN is stored,
        // so the user can try again on the same screen.
        type(confirm, "24680");
        assertEquals(app.getString(R.string.incorrect_pass), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertFalse(confirm.isFinishing());
        assertNull(pinPrefs().getString("PWD", null));

        type(confirm, "13579");
        // Only a matching second entry writes PWD into the preferences named by pref_name and then
        // goes on to the host.
        assertEquals("13579", pinPrefs().getString("PWD", null));
        assertOpened(confirm, ManageActivity.class);
    }

    @Test
    public void storedPinLogsInAfterAWrongTry() {
        // commit writes synchronously, so MainActivity already sees the stored PIN when it is
        // created.
        pinPrefs().edit().putString("PWD", "13579").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no fingerprint flag stored, no biometric prompt is shown.
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        type(main, "13570");
        assertEquals(app.getString(R.string.incorrect_pass), ShadowToast.getTextOfLatestToast());
        // The first digit's RadioButton is unchecked again, so the wrong try cleared what was
        // typed.
        assertFalse(((RadioButton) main.findViewById(R.id.radioNum1)).isChecked());
        assertNull(shadowOf(main).getNextStartedActivity());

        type(main, "13579");
        assertOpened(main, ManageActivity.class);
    }

    @Test
    public void biometricPromptFailsThenOpensTheHost() {
        pinPrefs().edit().putString("PWD", "13579").putBoolean("fingerprint", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles before reading the prompt, so work the screen posts to start it has run.
        TestSupport.idle(500);
        assertEquals(app.getString(R.string.biometric_login), ShadowBiometricPrompt.getCurrentPrompt().getTitle().toString());

        // A failed try only shows a toast; the host opens on a later success from the same prompt.
        ShadowBiometricPrompt.failCurrentSessionOnce();
        TestSupport.idle(500);
        assertEquals(app.getString(R.string.authentication_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        TestSupport.idle(500);
        assertOpened(main, ManageActivity.class);
    }

    @Test
    public void firstStartSeedsDefaultsAndShowsToday() {
        ManageActivity host = TestSupport.startHost();
        assertTrue(TestSupport.shown(host) instanceof WalletManageFragment);
        // On first start of an empty database the app writes 17 default categories and 2 money
        // sources.
        assertEquals(17, DatabaseHelper.getInstance(host).getCategories().size());
        assertEquals(2, DatabaseHelper.getInstance(host).getMoneySources().size());
        assertEquals(app.getString(R.string.wallet_manage), text(host, R.id.txtTitle));
        // reset set the selected date to now, so the date line must show today, formatted in the
        // app's locale.
        assertEquals(DateFormatUtils.formatDayMonthYear(new Date(), LocaleUtils.getLocale()), text(host, R.id.detailForDate));
    }

    @Test
    public void drawerIconsAndProfileRowsReachEveryScreenAndBackReturns() {
        ManageActivity host = TestSupport.startHost();
        DrawerLayout drawer = host.findViewById(R.id.drawer_layout);
        // On the wallet screen, up opens the drawer instead of going back.
        up(host);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        open(host, R.id.navHistory, SearchFragment.class);
        // Picking a drawer entry also closes the drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        open(host, R.id.navPasswords, PasswordManageFragment.class);
        open(host, R.id.navNotes, NoteManageFragment.class);
        up(host);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        open(host, R.id.navWallet, WalletManageFragment.class);

        // Signed in, so the profile shows its backup row too.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null));
        open(host, R.id.iconProfile, ProfileFragment.class);
        // Each row with the toggle button that shows its box (0: the setting box, shown at start).
        int[][] rows = {{0, R.id.menuCategory}, {0, R.id.menuSource}, {0, R.id.menuTemplate}, {0, R.id.menuSetting},
                {0, R.id.menuDeleteLocal}, {0, R.id.menuDeleteCloud}, {0, R.id.menuSpendingPlan}, {0, R.id.menuBackupData},
                {R.id.policyBtn, R.id.menuPolicy}, {R.id.aboutBtn, R.id.menuAbout}, {R.id.aboutBtn, R.id.menuReport}};
        // Parallel to rows: screens[i] is what tapping rows[i][1] must show. Both delete rows lead
        // to DeleteDataFragment.
        Class<?>[] screens = {CategoryTabsFragment.class, SourceListFragment.class, TemplateListFragment.class,
                SettingsFragment.class, DeleteDataFragment.class, DeleteDataFragment.class, SpendingPlanFragment.class,
                BackupFragment.class, PolicyFragment.class, AboutFragment.class, FeedbackFragment.class};
        for (int i = 0; i < rows.length; i++) {
            // A row under policyBtn or aboutBtn sits in a box that starts closed, so its toggle is
            // tapped first; isShown then proves the row is visible before it is tapped.
            if (rows[i][0] != 0) host.findViewById(rows[i][0]).performClick();
            assertTrue(host.findViewById(rows[i][1]).isShown());
            open(host, rows[i][1], screens[i]);
            // Up from each screen must return to the profile, so every row is tapped from the same
            // profile screen.
            up(host);
            assertTrue(TestSupport.shown(host) instanceof ProfileFragment);
        }
        open(host, R.id.iconSetting, SettingsFragment.class);
        // Back pops one screen at a time: settings to the profile, then the profile to the wallet
        // screen.
        host.onBackPressed();
        assertTrue(TestSupport.shown(host) instanceof ProfileFragment);
        host.onBackPressed();
        assertTrue(TestSupport.shown(host) instanceof WalletManageFragment);
    }

    private SharedPreferences pinPrefs() {
        return app.getSharedPreferences(app.getString(R.string.pref_name), Context.MODE_PRIVATE);
    }

    /**
     * Each character picks its key through digit - '0', so a non-digit gives an index outside KEYS
     * and throws.
     */
    private static void type(Activity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            activity.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity also removes the intent it returns, so each started activity is
     * checked only once.
     */
    private static void assertOpened(Activity from, Class<?> target) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(target.getName(), next.getComponent().getClassName());
        // The PIN screen must be finishing once the host is opened.
        assertTrue(from.isFinishing());
    }

    /** The toolbar's up button. */
    private static void up(ManageActivity host) {
        // Sends android.R.id.home, the item id the toolbar's up button delivers.
        shadowOf(host).clickMenuItem(android.R.id.home);
        settle(host);
    }

    private static void open(ManageActivity host, int viewId, Class<?> screen) {
        host.findViewById(viewId).performClick();
        settle(host);
        // Compares exact classes, so a subclass of the expected screen fails.
        assertEquals(screen, TestSupport.shown(host).getClass());
    }

    /** Robolectric draws no frames: runs the drawer's frame step once its slide is due, so it ends open or closed. */
    private static void settle(ManageActivity host) {
        // 700 ms covers the drawer's slide and the screens' posted work; after computeScroll, the
        // short idle runs whatever the drawer posts as it settles.
        TestSupport.idle(700);
        ((DrawerLayout) host.findViewById(R.id.drawer_layout)).computeScroll();
        TestSupport.idle(10);
    }
}
