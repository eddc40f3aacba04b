/*
 * Runs the backup screen: start a backup after confirmation, restore from the cloud, toggle auto
 * backup, and show when the last backup was made. The cloud record comes from the CloudState
 * cache, or from a single read of the Firebase Realtime Database path walletItem/<uid>. That read
 * then fills the cache. onViewCreated reads the signed-in user and binds the menus before
 * loadCloudItem runs, and backup and restore depend on both. Backups are delegated to
 * AppUtils.backupNow, and success is judged by whether the cached CloudState item changed.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.CloudItem;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.util.AppUtils;
import app.util.CloudState;
import app.util.ToastUtils;

import java.text.DateFormat;

public class BackupFragment extends BaseFragment {

    private TextView backupDescView;
    private LinearLayout restoreMenu;
    private LinearLayout backupMenu;
    private MaterialSwitch autoBackupSwitch;
    private LinearLayout autoBackupMenu;
    private LinearLayout descBox;

    private CloudItem cloudItem;
    /**
     * Obtained when the fragment is constructed and used only for the one-time cloud read.
     */
    private final FirebaseDatabase database = FirebaseDatabase.getInstance();
    private FirebaseUser currentUser;
    private ProgressDialog progressDialog;
    /**
     * Only a starting value; onViewCreated overwrites it from AppUtils.isAutoBackupOn.
     */
    private boolean autoBackupEnabled = AppUtils.isAutoBackupEnabled();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_backup, container, false);
        AdView adViewNoData = view.findViewById(R.id.adViewNodata);
        AdView adView2 = view.findViewById(R.id.nav_adView2);
        // Both banners are shown and loaded, or both hidden, by the same check.
        if (AppUtils.shouldShowAds()) {
            adViewNoData.setVisibility(View.VISIBLE);
            adView2.setVisibility(View.VISIBLE);
            AppUtils.loadBannerAd(adViewNoData);
            AppUtils.loadBannerAd(adView2);
        } else {
            adViewNoData.setVisibility(View.GONE);
            adView2.setVisibility(View.GONE);
        }
        setTitle(getStringSafe(R.string.backup_restore));
        setProfileIconVisible(false);
        return view;
    }

    /**
     * Restores only when a cloud item has been loaded; otherwise it just flashes the progress
     * dialog. A failed restore is logged and reported to Crashlytics with no toast. The dialog is
     * dismissed on every path, since the restore runs synchronously here.
     */
    private void restoreBackup() {
        progressDialog = ProgressDialog.show(getSafeContext(), getSafeContext().getString(R.string.loading), getSafeContext().getString(R.string.please_waiting_loading_getting_user));
        if (cloudItem != null) {
            try {
                AppUtils.restoreData(getSafeContext(), cloudItem);
                ToastUtils.showTintedToast(getSafeContext(), getSafeContext().getString(R.string.all_restored));
            } catch (Exception e) {
                Log.e(this.logTag, e.toString());
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        dismissProgress();
    }

    private void updateBackupDesc() {
        // A missing item or an item without a date both count as having no backup.
        if (cloudItem == null || cloudItem.getDate() == null) {
            backupDescView.setText(R.string.sync_your_data_to_cloud);
            backupDescView.setText(R.string.you_do_not_have_any_backup);
            return;
        }
        try {
            // Uses the default-locale date format, with the date after the "latest backup at"
            // label.
            backupDescView.setText(getSafeContext().getString(R.string.latest_backup_at) + ": " +
                    DateFormat.getDateInstance().format(cloudItem.getDate()));
        } catch (NullPointerException e) {
            backupDescView.setText(getSafeContext().getString(R.string.latest_backup_at) + ": " +
                    DateFormat.getDateInstance().format(cloudItem.getDate()));
        }
    }

    private void dismissProgress() {
        // Null until a progress dialog has been shown.
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * The success toast and the new backup date appear only when backupNow stored a new cloud item;
     * a failed backup has already shown its error toast. The dialog and button arguments are unused.
     */
    private void startBackup(DialogInterface d, int w) {
        progressDialog = ProgressDialog.show(getSafeContext(), getSafeContext().getString(R.string.loading), getSafeContext().getString(R.string.please_waiting_loading_getting_user));
        // Compared by reference: a successful backupNow replaces the cached item, so an unchanged
        // reference means nothing new was stored.
        CloudItem lastItem = CloudState.getItem();
        AppUtils.backupNow(getSafeContext());
        if (CloudState.getItem() != lastItem) {
            ToastUtils.showTintedToast(getSafeContext(), getSafeContext().getString(R.string.backup_succeed));
            // The cache now holds the new item, so loadCloudItem takes it without a network read
            // and refreshes the description.
            loadCloudItem();
        }
        dismissProgress();
    }

    /**
     * The negative button does nothing beyond the dialog closing itself.
     */
    private static void ignoreDialog(DialogInterface d, int w) {
    }

    private void onBackupClick(View v) {
        confirmBackup();
    }

    private void onRestoreClick(View v) {
        restoreBackup();
    }

    private void onAutoBackupClick(View v) {
        toggleAutoBackup();
    }

    private void toggleAutoBackup() {
        // On switching on, the restore runs before the switch and the stored preference change.
        autoBackupEnabled = !autoBackupEnabled;
        // Switching auto backup on first restores the cloud data
        if (autoBackupEnabled) restoreBackup();
        autoBackupSwitch.setChecked(autoBackupEnabled);
        // Persisted under the key "autoBackup".
        prefs.edit().putBoolean("autoBackup", autoBackupEnabled).apply();
    }

    private void confirmBackup() {
        // Signed-out users get no confirmation and no backup.
        if (currentUser == null) return;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getSafeContext());
        builder.setTitle(getSafeContext().getString(R.string.backup_confirmation));
        builder.setMessage(getSafeContext().getString(R.string.your_new_backup_will_replace));
        builder.setCancelable(true);
        builder.setPositiveButton(getSafeContext().getString(R.string.ok_continue), (d, w) -> startBackup(d, w));
        builder.setNegativeButton(getSafeContext().getString(R.string.cancel), (d, w) -> ignoreDialog(d, w));
        builder.show();
    }

    /**
     * Handles three cases. Signed out, the item is cleared. Signed in with a cached item, the
     * cache is used. Signed in with an empty cache, the record is fetched once, and the
     * description updates in the callback.
     */
    public void loadCloudItem() {

        if (currentUser != null) {
            if (CloudState.getItem() == null) {
                // A single-value listener fires once; the fetched item is cached in CloudState, so
                // later calls skip the network.
                database.getReference("walletItem/" + currentUser.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        try {
                            // When the path holds no data, getValue returns null; the description
                            // then shows the no-backup text.
                            cloudItem = snapshot.getValue(CloudItem.class);
                            CloudState.setItem(cloudItem);
                            updateBackupDesc();
                        } catch (Exception e) {
                            Log.e(logTag, e.toString());
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError appError) {
                        // On cancellation the item and the description are left as they were.
                        Log.e(logTag, "loadPost:onCancelled", appError.toException());
                    }
                });
                // The description is refreshed once the cloud data arrives
                return;
            } else {
                cloudItem = CloudState.getItem();
            }
        } else cloudItem = null;

        updateBackupDesc();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Overwrites the field's initial value with the setting read through this fragment's
        // context.
        autoBackupEnabled = AppUtils.isAutoBackupOn(getContext());
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        backupDescView = view.findViewById(R.id.backupDesc);
        backupMenu = view.findViewById(R.id.menuBackup);
        restoreMenu = view.findViewById(R.id.menuRestore);
        autoBackupMenu = view.findViewById(R.id.menuAutoBackup);
        autoBackupSwitch = view.findViewById(R.id.autoBackupSwitch);
        descBox = view.findViewById(R.id.descBox);
        // The sign-in hint is shown only when no user is signed in.
        descBox.setVisibility(currentUser != null ? View.GONE : View.VISIBLE);
        autoBackupSwitch.setChecked(autoBackupEnabled);
        backupMenu.setOnClickListener(this::onBackupClick);
        restoreMenu.setOnClickListener(this::onRestoreClick);
        autoBackupMenu.setOnClickListener(this::onAutoBackupClick);
        refreshTheme();
        // Called last, because updateBackupDesc needs backupDescView and loadCloudItem needs
        // currentUser.
        loadCloudItem();
    }
}
