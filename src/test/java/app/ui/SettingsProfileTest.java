/*
 * Opens the settings, profile, about, policy, feedback and delete screens from the profile tab of
 * a host activity and checks their effects on other screens, stored preferences, the local
 * database and the cloud copy. `setUp` and `tearDown` both put Firebase, billing and the cloud
 * `setting` node back to a known state, signed out with no purchases, so tests do not leak into
 * each other. `openFromProfile` returns whatever fragment a row opens. `choose` and
 * `preferenceDialog` drive preference dialogs through the fragment manager, and a short idle
 * follows each step so posted transactions commit before views are read.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.TestSupport;
import com.zalrolix.mywallet.activity.ManageActivity;
import com.zalrolix.mywallet.model.CloudItem;
import com.zalrolix.mywallet.model.CloudSetting;
import com.zalrolix.mywallet.model.Item;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.type.TransactionType;
import app.util.AppUtils;
import app.util.LocaleUtils;
import app.util.PreferencesHolder;
import data.DatabaseHelper;

/** Settings, profile, about/policy/feedback and erasing data, each opened from the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsProfileTest {
    @Before
    public void setUp() {
        // Resets local state first, then the cloud and auth state, by calling the same cleanup
        // that runs after each test.
        TestSupport.reset();
        tearDown();
    }

    /** Signed out, nothing bought, the default cloud setting. */
    @After
    public void tearDown() {
        // Signing out first means a test that signs in always starts from a signed-out state.
        FirebaseAuth.getInstance().signOut();
        BillingClient.clearPurchasesForTest();
        // Writing a fresh `CloudSetting` leaves key entry in its default state until
        // `allowKeyEntry` changes it.
        FirebaseDatabase.getInstance().getReference("setting").setValue(new CloudSetting());
        TestSupport.idle(10);
    }

    /** Taps the profile icon (unless the profile is shown), then the row, and returns the screen it opens. */
    private static Fragment openFromProfile(ManageActivity a, int row) {
        // When the profile is already on top, the icon is not tapped again, so tests can open
        // several rows in turn after going back.
        if (!(TestSupport.shown(a) instanceof ProfileFragment)) a.findViewById(R.id.iconProfile).performClick();
        TestSupport.shown(a).requireView().findViewById(row).performClick();
        return TestSupport.shown(a);
    }

    private static DialogFragment preferenceDialog(SettingsFragment s, String key) {
        s.findPreference(key).performClick();
        // Lets the preference's dialog fragment be added before it is looked up by the tag
        // androidx Preference uses for its dialogs.
        TestSupport.idle(100);
        return (DialogFragment) s.getParentFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
    }

    /** Opens a list preference and taps the entry with this value. */
    private static void choose(SettingsFragment s, String key, String value) {
        // The value is turned into its position in the list, and that position is the row tapped.
        int index = ((ListPreference) s.findPreference(key)).findIndexOfValue(value);
        ((AlertDialog) preferenceDialog(s, key).getDialog()).getListView().performItemClick(null, index, index);
        TestSupport.idle(100);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    private static int visibility(Fragment f, int id) {
        return f.requireView().findViewById(id).getVisibility();
    }

    /** The pager the wallet calendar pages through: months or weeks. */
    private static String calendarPages(ViewGroup calendar) {
        for (int i = 0; i < calendar.getChildCount(); i++) {
            // Reports the adapter's class name of the first `ViewPager` child, which tells month
            // paging from week paging. If the calendar has no pager, the result is null.
            if (calendar.getChildAt(i) instanceof ViewPager) return ((ViewPager) calendar.getChildAt(i)).getAdapter().getClass().getSimpleName();
        }
        return null;
    }

    private static void allowKeyEntry() {
        CloudSetting setting = new CloudSetting();
        // A value of 1 is what lets the key preference become enabled for a non-VIP user.
        setting.setProductKeyEnter(1);
        FirebaseDatabase.getInstance().getReference("setting").setValue(setting);
        TestSupport.idle(10);
    }

    @Test
    public void settingsChangeWhatTheScreensShow() {
        // Built through a controller so `host.get()` can return the activity again once the theme
        // change has recreated it.
        ActivityController<ManageActivity> host = Robolectric.buildActivity(ManageActivity.class).setup();
        ManageActivity a = host.get();
        SettingsFragment s = (SettingsFragment) openFromProfile(a, R.id.menuSetting);
        choose(s, "calendar_mode", "1");
        choose(s, "date_format", "2");
        choose(s, "number_format", "2");
        choose(s, "languages", "vi");
        s.findPreference("show_template_record").performClick();
        s.findPreference("auto_add_income").performClick();
        s.findPreference("fingerprint").performClick();
        // The theme is chosen last, because applying it recreates the activity and invalidates
        // `s`.
        choose(s, "theme", "2");

        a = host.get(); // the theme change recreated it
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES, a.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals("vi", LocaleUtils.getLocale().getLanguage());
        SettingsFragment again = (SettingsFragment) TestSupport.shown(a);
        // Calendar mode 1 reads as weeks, and date format 2 reads as `yyyy-MM-dd`.
        assertEquals("Weeks", again.findPreference("calendar_mode").getSummary());
        assertEquals("yyyy-MM-dd", again.findPreference("date_format").getSummary());
        assertFalse(((SwitchPreferenceCompat) again.findPreference("show_template_record")).isChecked());
        assertTrue(a.getSharedPreferences(a.getString(R.string.pref_name), 0).getBoolean("fingerprint", false));

        DatabaseHelper db = DatabaseHelper.getInstance(a);
        // Emptying the item table first means the wallet shows only the one salary saved next.
        db.clearTable("TableItem");
        db.saveItem(new Item("salary", new Date(), 1L, "1234.5", TransactionType.INCOME, 12L, 0L, 0L, 0L));
        a.findViewById(R.id.navWallet).performClick();
        Fragment wallet = TestSupport.shown(a);
        // The weeks mode makes the wallet calendar page with the week adapter.
        assertEquals("WeekPagerAdapter", calendarPages(wallet.requireView().findViewById(R.id.calendar)));
        assertEquals(View.GONE, visibility(wallet, R.id.fabAddNewFromTemplate));
        // Number format 2 groups thousands with a comma.
        assertEquals("1,234.5", text(wallet, R.id.incomeDate));
        // Exactly the one saved item is still in the database after the wallet has opened.
        assertEquals(1, db.getAllItems().size());

        wallet.requireView().findViewById(R.id.fabAddNew).performClick();
        // The new-record form fills today's date in the chosen format.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), text(TestSupport.shown(a), R.id.editDate));
    }

    @Test
    public void biometricSwitchIsOffWhereTheDeviceCannot() {
        ManageActivity a = TestSupport.startHost();
        ((ShadowBiometricManager) Shadow.extract(a.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        SettingsFragment s = (SettingsFragment) openFromProfile(a, R.id.menuSetting);
        Preference fingerprint = s.findPreference("fingerprint");
        assertFalse(fingerprint.isEnabled());
        assertEquals(a.getString(R.string.your_device_not_support_biometric), fingerprint.getSummary());
    }

    @Test
    public void wrongLicenceKeyIsRefused() {
        // Key entry has to be allowed first, or the preference would be disabled and its dialog
        // could not be reached.
        allowKeyEntry();
        SettingsFragment s = (SettingsFragment) openFromProfile(TestSupport.startHost(), R.id.menuSetting);
        assertTrue(s.findPreference("enter_key").isEnabled());
        AlertDialog dialog = (AlertDialog) preferenceDialog(s, "enter_key").getDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("ABCDE-12345-FGHIJ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(100);
        assertEquals(s.getString(R.string.enter_key_error), ShadowToast.getTextOfLatestToast());
        // A refused key leaves the user non-VIP, with status code 0, and the field stays usable
        // for another try.
        assertEquals(0, AppUtils.getVipStatusCode());
        assertTrue(s.findPreference("enter_key").isEnabled());
    }

    @Test
    public void keyFieldStaysOffUnlessTheCloudAllowsItAndTheUserIsNotVip() {
        ManageActivity a = TestSupport.startHost();
        // With the cloud setting at its default, the key field is disabled.
        assertFalse(((SettingsFragment) openFromProfile(a, R.id.menuSetting)).findPreference("enter_key").isEnabled());
        a.onBackPressed();

        allowKeyEntry();
        BillingClient.setPurchaseForTest("token-1");
        openFromProfile(a, R.id.menuSetting);
        // Lets the purchase check finish. It reports the change with a toast asking for a restart.
        TestSupport.idle(500);
        assertEquals(a.getString(R.string.restart_your_app), ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        Fragment profile = TestSupport.shown(a);
        // Once a purchase exists, the profile shows the VIP status with the signed-in note and
        // hides the upgrade button.
        assertEquals(a.getString(R.string.vip_status) + ". " + a.getString(R.string.enter_key_sub_logined), text(profile, R.id.vip_desc));
        assertEquals(View.GONE, visibility(profile, R.id.upgradeVip));
        Preference key = ((SettingsFragment) openFromProfile(a, R.id.menuSetting)).findPreference("enter_key");
        // A VIP user cannot enter a key even though the cloud now allows it.
        assertFalse(key.isEnabled());
        assertEquals(a.getString(R.string.enter_key_sub_logined), key.getSummary());
    }

    @Test
    public void profileSignedOutShowsLoginVipCardAndToggledBoxes() {
        ManageActivity a = TestSupport.startHost();
        a.findViewById(R.id.iconProfile).performClick();
        Fragment p = TestSupport.shown(a);
        assertEquals(View.VISIBLE, visibility(p, R.id.btnLogin));
        // Signed out, the backup box is hidden and the login button is shown.
        assertEquals(View.GONE, visibility(p, R.id.backupBox));
        assertEquals(a.getString(R.string.not_vip), text(p, R.id.vip_desc));
        assertEquals(View.VISIBLE, visibility(p, R.id.upgradeVip));
        assertEquals(View.VISIBLE, visibility(p, R.id.settingBox));
        p.requireView().findViewById(R.id.policyBtn).performClick();
        // Only one info box is visible at a time: opening one hides the box shown before.
        assertEquals(View.VISIBLE, visibility(p, R.id.policyBox));
        assertEquals(View.GONE, visibility(p, R.id.settingBox));
        p.requireView().findViewById(R.id.aboutBtn).performClick();
        assertEquals(View.VISIBLE, visibility(p, R.id.aboutBox));
        assertEquals(View.GONE, visibility(p, R.id.policyBox));
        p.requireView().findViewById(R.id.vipBox).performClick();
        // Tapping the VIP box opens the VIP status screen.
        assertTrue(TestSupport.shown(a) instanceof VipStatusFragment);
    }

    @Test
    public void aboutPolicyAndFeedbackShowVersionAddressAndMail() {
        ManageActivity a = TestSupport.startHost();
        // Both the about and feedback screens show this same version line.
        String version = a.getString(R.string.version) + ": " + AppUtils.getAppVersionName(a);
        assertEquals(version, text(openFromProfile(a, R.id.menuAbout), R.id.version));
        a.onBackPressed();
        Fragment policy = openFromProfile(a, R.id.menuPolicy);
        assertEquals("https://privacy-policy.example/", shadowOf((WebView) policy.requireView().findViewById(R.id.webview)).getLastLoadedUrl());
        a.onBackPressed();

        Fragment feedback = openFromProfile(a, R.id.menuReport);
        assertEquals(version, text(feedback, R.id.version));
        feedback.requireView().findViewById(R.id.btnOk).performClick();
        // With no app able to handle `mailto:`, pressing send starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // Registers a handler for a `mailto:` SENDTO intent, so the second press can resolve one.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        feedback.requireView().findViewById(R.id.btnOk).performClick();
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The message must be given as the first argument, so a failure prints the actual mail
        // body.
        assertTrue(body, body.contains("Version: " + AppUtils.getAppVersionName(a)) && body.contains("Device: " + Build.DEVICE));
    }

    @Test
    public void deleteLocalDataEmptiesTablesAndRestoresDefaults() {
        ManageActivity a = TestSupport.startHost();
        SQLiteDatabase sql = DatabaseHelper.getInstance(a).getWritableDatabase();
        // Puts one default row in every table, so the test can see which tables are emptied and
        // which are re-seeded.
        for (String table : TestSupport.tables()) sql.execSQL("INSERT INTO " + table + " DEFAULT VALUES");
        Fragment delete = openFromProfile(a, R.id.menuDeleteLocal);
        delete.requireView().findViewById(R.id.btnOk).performClick();
        assertEquals(a.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        for (String table : TestSupport.tables()) {
            // After deleting, 17 default categories and 2 money sources are written back. Every
            // other table ends empty.
            long expected = table.equals("TableCategory") ? 17 : table.equals("TableMoneySource") ? 2 : 0;
            assertEquals(table, expected, DatabaseUtils.queryNumEntries(sql, table));
        }
    }

    @Test
    public void deleteCloudDataReplacesTheBackup() {
        // Signing in first is what lets `backupNow` write a cloud copy and opens the delete screen
        // in cloud mode.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token", null));
        ManageActivity a = TestSupport.startHost();
        AppUtils.backupNow(a);
        // The backup holds the 17 default categories.
        assertEquals(17, TestSupport.cloudCopy().getCategories().size());
        openFromProfile(a, R.id.menuDeleteCloud);
        a = TestSupport.recreateHost(); // a rotation keeps the screen in cloud mode
        Fragment delete = TestSupport.shown(a);
        delete.requireView().findViewById(R.id.btnOk).performClick();
        // Deleting the cloud data leaves the local categories in place.
        assertEquals(17, DatabaseHelper.getInstance(a).getCategories().size());
        assertEquals(a.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        CloudItem cloud = TestSupport.cloudCopy();
        assertNull(cloud.getCategories());
        assertNull(cloud.getData());
        // The default passed is true, so false here means the delete screen wrote the setting off.
        assertFalse(PreferencesHolder.getPreferences(a).getBoolean("autoBackup", true));
    }
}
