/*
 * Drives ManageActivity under Robolectric through the account, cloud and VIP flows. It clicks
 * views and checks the fragment shown, toasts, database rows, the cloud copy and preferences. Each
 * test starts from TestSupport.reset plus clean, and clean also runs after each test, so sign-in,
 * purchases and cloud settings never carry over. The helpers find views in whatever fragment
 * TestSupport reports as shown, and every click idles the main looper so posted work settles
 * before the next assertion. Ad requests are counted directly from the main looper queue before
 * they are answered.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.TestSupport;
import com.zalrolix.mywallet.activity.ManageActivity;
import com.zalrolix.mywallet.model.CloudItem;
import com.zalrolix.mywallet.model.CloudSetting;
import com.zalrolix.mywallet.model.Item;
import com.zalrolix.mywallet.model.Note;
import com.zalrolix.mywallet.model.NoteContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.type.TransactionType;
import app.util.AppUtils;
import app.util.CloudState;
import app.util.DateFormatUtils;
import app.util.PreferencesHolder;
import data.DatabaseHelper;

/** Issue 11: sign-in and logout, cloud backup and restore, VIP by purchase or rewarded videos, ads. */
@RunWith(RobolectricTestRunner.class)
public class AccountCloudVipTest {
    /**
     * 24 * 3600 fits in an int; the trailing L makes the last multiplication long, giving
     * 86,400,000 ms.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * Set by start(), so each test calls start() before touching views.
     */
    private ManageActivity host;

    @Before
    public void setUp() {
        TestSupport.reset();
        // clean runs here as well as after each test, so a test starts signed out even if the
        // previous one stopped partway through.
        clean();
    }

    /** Signed out, nothing bought, default cloud settings and no cached cloud item (CloudState has no reset). */
    @After
    public void clean() {
        FirebaseAuth.getInstance().signOut();
        BillingClient.clearPurchasesForTest();
        CloudState.setSetting(new CloudSetting());
        // Clears the cached item by reflection, so a cloud copy read in one test cannot be seen by
        // the next.
        ReflectionHelpers.setStaticField(CloudState.class, "item", null);
    }

    // ---- job 1: sign in and log out ----

    @Test
    public void signInRestoresTheCloudCopyAndLogoutReturnsToConnect() {
        // Seeds the cloud copy before the host starts, under the key used for the test user, so
        // signing in has a backup to restore.
        FirebaseDatabase.getInstance().getReference("walletItem/local-user")
                .setValue(new CloudItem(List.of(item("Lunch", 42)), new Date(1000)));
        start();
        click(host.findViewById(R.id.iconProfile));
        // On the profile, btnLogin opens AccountConnectFragment; the second btnLogin, on that
        // screen, starts the sign-in activity.
        click(view(R.id.btnLogin));
        assertTrue(shown() instanceof AccountConnectFragment);
        click(view(R.id.btnLogin));
        // the sign-in screen answers
        Intent signIn = shadowOf(host).getNextStartedActivityForResult().intent;
        // Robolectric never runs the started activity, so its RESULT_OK is handed back by hand,
        // and the looper then idles while the restore runs.
        shadowOf(host).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        TestSupport.idle(1000);

        assertEquals("Local User", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        // Only the seeded Lunch row exists, which shows the local database was filled from the
        // cloud copy.
        assertEquals(List.of("Lunch"), names(DatabaseHelper.getInstance(host).getAllItems()));
        assertTrue(shown() instanceof ProfileFragment);
        assertEquals("Local User", text(R.id.userName));
        assertEquals(View.VISIBLE, view(R.id.backupBox).getVisibility());

        click(view(R.id.btnLogout));
        // Logout waits on a confirmation dialog; nothing changes until its positive button is
        // pressed.
        TestSupport.confirm(DialogInterface.BUTTON_POSITIVE);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(host.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof AccountConnectFragment);
    }

    // ---- job 2: backup and restore ----

    @Test
    public void backupStoresTheDataAndRestoreBringsItBackAfterErasing() {
        signIn();
        start();
        DatabaseHelper db = DatabaseHelper.getInstance(host);
        // Written directly through DatabaseHelper, so the backup has an item, a template and a
        // note to carry.
        db.saveItem(item("Lunch", 42));
        db.saveTemplateItem(item("Coffee", 43));
        db.saveNote(new Note(7, new NoteContent(8, 7, "Plan", "Buy milk"), 1, "#ffffff"));
        click(host.findViewById(R.id.iconProfile));
        click(view(R.id.menuBackupData));
        assertEquals(host.getString(R.string.you_do_not_have_any_backup), text(R.id.backupDesc));
        click(view(R.id.menuBackup));
        // Backup also asks for confirmation before uploading.
        TestSupport.confirm(DialogInterface.BUTTON_POSITIVE);

        CloudItem cloud = TestSupport.cloudCopy();
        assertEquals(List.of("Lunch"), names(cloud.getData()));
        assertEquals(List.of("Coffee"), names(cloud.getTemplates()));
        assertEquals("Plan", cloud.getNotes().get(0).getNoteContent().getTitle());
        assertEquals(host.getString(R.string.backup_succeed), ShadowToast.getTextOfLatestToast());
        // The description switches from "no backup" to the cloud copy's own date, formatted with
        // the default DateFormat.
        assertEquals(host.getString(R.string.latest_backup_at) + ": " + DateFormat.getDateInstance().format(cloud.getDate()),
                text(R.id.backupDesc));

        // the user erases the local data, then restores
        host.getOnBackPressedDispatcher().onBackPressed();
        click(view(R.id.menuDeleteLocal));
        // Erasing is confirmed with the fragment's own btnOk view, not a dialog.
        click(view(R.id.btnOk));
        assertEquals(List.of(), names(db.getAllItems()));
        host.getOnBackPressedDispatcher().onBackPressed();
        click(view(R.id.menuBackupData));
        // Restore needs no confirmation step; the rows are back right after the click.
        click(view(R.id.menuRestore));
        assertEquals(List.of("Lunch"), names(db.getAllItems()));
        assertEquals(List.of("Coffee"), names(db.getTemplateItems()));
        assertEquals("Plan", ((Note) db.getNotes().get(0)).getNoteContent().getTitle());
    }

    @Test
    public void backupNeedsASignedInUserAndReportsAFailureOnlyAsAFailure() {
        start();
        // opened as the profile opens it, but signed out
        AppUtils.showFragmentAddToBackStack(host, new BackupFragment(), "BACKUP_FRAGMENT");
        click(view(R.id.menuBackup));
        // When signed out, no confirmation dialog appears and the fragment shows descBox instead.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, view(R.id.descBox).getVisibility());

        // signed in, but the database fails while the backup reads it
        signIn();
        AppUtils.showFragmentAddToBackStack(host, new BackupFragment(), "BACKUP_FRAGMENT");
        shown();
        // Dropping TableNote makes the backup's read of notes fail.
        DatabaseHelper.getInstance(host).getWritableDatabase().execSQL("DROP TABLE TableNote");
        click(view(R.id.menuBackup));
        TestSupport.confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(host.getString(R.string.backup_error), ShadowToast.getTextOfLatestToast());
        // Nothing reaches the cloud and the description still says there is no backup, so a failed
        // read leaves no partial copy.
        assertNull(TestSupport.cloudCopy());
        assertEquals(host.getString(R.string.you_do_not_have_any_backup), text(R.id.backupDesc));
    }

    @Test
    public void savingATransactionSignedInUploadsAgain() {
        signIn();
        start();
        // fabAddNew opens the entry screen; pressing 7 and then OK saves an item whose amount text
        // is "7", and the cloud copy must hold it.
        click(host.findViewById(R.id.fabAddNew));
        click(host.findViewById(R.id.btnSeven));
        click(host.findViewById(R.id.btnOk));
        assertEquals("7", TestSupport.cloudCopy().getData().get(0).getmMoney());
    }

    // ---- job 3: VIP purchase ----

    @Test
    public void unpaidPurchaseShowsCloudPricesAndGrantsNoVip() {
        // The prices come from the cloud setting node and are shown with " US$" appended, as the
        // next assertions show.
        FirebaseDatabase.getInstance().getReference("setting").setValue(Map.of("appFeeOrigin", 20, "appFee", 9));
        start();
        click(host.findViewById(R.id.iconProfile));
        click(view(R.id.vipBox));
        assertEquals("20 US$", text(R.id.appFeeOrigin));
        assertEquals("9 US$", text(R.id.appFree));
        // btnOk starts a purchase, but with no purchase recorded, no VIP is granted.
        click(view(R.id.btnOk));
        host.onBackPressed();
        assertTrue(shown() instanceof ProfileFragment);
        assertEquals(host.getString(R.string.not_vip), text(R.id.vip_desc));
    }

    @Test
    public void aPurchaseOnRecordGrantsVipAndStopsTheAds() {
        // Records a purchase before start, so the VIP screen finds it at once, shows the
        // restart_your_app toast and returns to the profile.
        BillingClient.setPurchaseForTest("token-1");
        start();
        click(host.findViewById(R.id.iconProfile));
        click(view(R.id.vipBox));
        assertEquals(host.getString(R.string.restart_your_app), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof ProfileFragment);
        host.onBackPressed();
        // Back leaves the profile; assertAdsAskedFor reopens it and expects no interstitial, no
        // banner load and a hidden banner.
        assertAdsAskedFor(false);
        assertEquals(host.getString(R.string.vip_status) + ". " + host.getString(R.string.enter_key_sub_logined),
                text(R.id.vip_desc));
    }

    // ---- job 4: VIP by rewarded videos ----

    @Test
    public void fiveRewardedVideosGiveThreeDaysThatExpire() {
        start();
        click(host.findViewById(R.id.iconProfile));
        click(view(R.id.vipBox));
        click(view(R.id.btnVideo));
        // No reward is granted for this load, so the app shows an error toast and the count stays
        // at 0.
        click(view(R.id.videoBox));
        assertEquals(host.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(R.id.videoCheckText));

        watchFiveVideos();
        long until = prefs().getLong("removed_ads_to", 0);
        // Five videos give three days from now; the one-minute tolerance covers the time between
        // the app reading the clock and this check.
        assertEquals(System.currentTimeMillis() + 3 * DAY, until, 60_000);
        assertEquals(host.getString(R.string.vip_status) + ". License valid until: " + DateFormatUtils.formatDateTime(new Date(until)),
                text(R.id.vip_desc));

        // three days on (the app reads the wall clock, so the end moves back instead)
        prefs().edit().putLong("removed_ads_to", until - 3 * DAY - 1000).commit();
        host.onBackPressed();
        // The two backs leave the video and VIP screens, and the profile then finds the end has
        // passed.
        host.onBackPressed();
        assertEquals(host.getString(R.string.not_vip), text(R.id.vip_desc));
        // Expiry clears both keys: removed_ads becomes false and removed_ads_to is removed.
        assertTrue(!prefs().getBoolean("removed_ads", true) && !prefs().contains("removed_ads_to"));
    }

    @Test
    public void videosAfterAnEndAlreadyPastCountFromNow() {
        start();
        click(host.findViewById(R.id.iconProfile));
        click(view(R.id.vipBox));
        click(view(R.id.btnVideo));
        watchFiveVideos();
        // ten days on, back on the VIP screen, which checks no end (the app reads the wall clock, so the end moves back)
        prefs().edit().putLong("removed_ads_to", prefs().getLong("removed_ads_to", 0) - 10 * DAY).commit();
        // One back returns to the VIP screen, where btnVideo opens the videos again.
        host.onBackPressed();
        click(view(R.id.btnVideo));
        watchFiveVideos();
        // Example: the old end is about now minus seven days. Counting from it would give now
        // minus four days, but the new end is now plus three days.
        assertEquals(System.currentTimeMillis() + 3 * DAY, prefs().getLong("removed_ads_to", 0), 60_000);
    }

    // ---- job 5: ads ----

    @Test
    public void adsAreAskedForOnlyWhileTheCloudSettingsAllow() {
        start();
        // With the default cloud settings, the profile asks for one interstitial and a banner.
        assertAdsAskedFor(true);
        // Turns both ad flags off in the cloud settings; the next opening of the profile must ask
        // for neither.
        FirebaseDatabase.getInstance().getReference("setting").setValue(Map.of("showFullAdMod", 0, "enableAdShow", false));
        // Closes the profile that the first check opened, so the second check opens it afresh.
        host.onBackPressed();
        assertAdsAskedFor(false);
    }

    // ---- helpers ----

    private void start() {
        host = TestSupport.startHost();
    }

    private static void signIn() {
        // Signs in the test user with a Google credential; no sign-in screen is involved.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null));
    }

    private static SharedPreferences prefs() {
        return PreferencesHolder.getPreferences();
    }

    private static Item item(String name, long id) {
        // Amount "12", group 1 and zero source fields; the id keeps the rows distinct.
        return new Item(name, new Date(), id, "12", TransactionType.EXPENSE, 1, 0, 0, 0);
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        // Casts every element to Item, so a list of any other type throws ClassCastException.
        for (Object item : items) names.add(((Item) item).getmName());
        return names;
    }

    private Fragment shown() {
        return TestSupport.shown(host);
    }

    private View view(int id) {
        return shown().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        // Idling after each click lets posted work, fragment transactions included, finish before
        // the next step.
        TestSupport.idle(1000);
    }

    private void watchFiveVideos() {
        for (int i = 0; i < 5; i++) {
            // A reward must be queued before each load; otherwise that video fails, like the first
            // click in fiveRewardedVideosGiveThreeDaysThatExpire.
            RewardedAd.grantRewardOnNextLoadForTest(new RewardItem() { });
            click(view(R.id.videoBox));
        }
    }

    /** Opens the profile (an interstitial and the host banner) and counts the ad loads it asks for. */
    private void assertAdsAskedFor(boolean asked) {
        // Drains earlier posts first, so only the loads requested by this opening of the profile
        // remain queued.
        TestSupport.idle(1000);
        host.findViewById(R.id.iconProfile).performClick();
        // Runs the profile's transaction now, without idling, so the answers to the ad loads are
        // still in the queue to be counted.
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(asked ? 1 : 0, adLoads(InterstitialAd.class));
        // The banner only needs one or more pending loads, while the interstitial must have
        // exactly one.
        assertEquals(asked, adLoads(AdView.class) > 0);
        assertEquals(asked ? View.VISIBLE : View.GONE, host.findViewById(R.id.adViewManage).getVisibility());
    }

    /** Ad loads not answered yet: the ads stand-ins answer each load by a post on the main looper. */
    private static int adLoads(Class<?> adClass) {
        int n = 0;
        // Walks the queue's private linked list of messages by reflection, starting at mMessages
        // and following next.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
             m = ReflectionHelpers.getField(m, "next")) {
            // Counts a message when its callback's class name begins with the ad class name
            // followed by $$; messages with no callback are skipped.
            if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(adClass.getName() + "$$")) n++;
        }
        return n;
    }
}
