/*
 * Confirmation screen that erases either the local database or the cloud backup, depending on
 * cloudMode. createContentView uses that flag to pick the layout, the title and the ad visibility,
 * and it wires the OK button to onConfirmClicked, which calls the matching delete routine. Both
 * routines turn auto backup off and show a success toast. On any exception they show an error
 * toast instead and report it to Crashlytics. cloudMode survives recreation through the
 * saved-state bundle.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zalrolix.mywallet.R;

import app.util.AppUtils;
import app.util.PreferencesHolder;
import app.util.ToastUtils;
import data.DatabaseHelper;

public class DeleteDataFragment extends BaseFragment {

    /**
     * This must be set before createContentView runs. The no-argument constructor leaves it false.
     * The framework uses that constructor when it recreates a fragment, so onCreate takes the mode
     * back from the saved state.
     */
    boolean cloudMode = false;


    private void onCloudLayoutReady(View ignored) {

    }

    private void onLocalLayoutReady(View ignored) {

    }

    /**
     * cloudMode is read at click time, so the routine follows the same flag that chose the layout.
     */
    private void onConfirmClicked(View view){
        if (cloudMode) {
            deleteCloudData();
        } else {
            deleteLocalData();
        }
    }

    private void deleteCloudData(){
        try {
            // The autoBackup change and the success toast happen only if this call returns without
            // throwing.
            AppUtils.backupToCloud(getSafeContext(),true);
            // autoBackup is the only preference changed on this path. data_version is kept here,
            // unlike in deleteLocalData.
            PreferencesHolder
                    .getPreferences()
                    .edit()
                    .putBoolean("autoBackup",false)
                    .apply();
            ToastUtils.showTintedToast(getSafeContext(), R.string.delete_success);
        } catch (Exception any) {
            ToastUtils.showToast(getSafeContext(),R.string.error);
            FirebaseCrashlytics.getInstance().recordException(any);
        }
    }
    /**
     * A local backup is taken before the tables are dropped. Default categories and groups are
     * then added back, and the local data version is forgotten, so that backup can be restored.
     * If any step throws, the later steps are skipped. For example, a failure in
     * deleteAllTables leaves the defaults un-added and auto backup on.
     */
    private void  deleteLocalData(){
        try {
            AppUtils.backupNow(getSafeContext());
            DatabaseHelper.getInstance(getSafeContext()).deleteAllTables();
            AppUtils.addDefaultCategories(getSafeContext());
            AppUtils.addDefaultMoneySources(getSafeContext());
            PreferencesHolder
                    .getPreferences()
                    .edit()
                    .putBoolean("autoBackup",false)
                    .remove("data_version")
                    .apply();
            ToastUtils.showTintedToast(getSafeContext(), R.string.delete_success);
        } catch (Exception any) {
           ToastUtils.showToast(getSafeContext(),R.string.error);
           FirebaseCrashlytics.getInstance().recordException(any);
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshTheme();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The local layout is the default, and cloudMode swaps in the cloud one. Each layout needs
        // btnOk, txtDesc and both ad views, because every one of them is used without a null
        // check.
        int layoutId = R.layout.fragment_delete_local;
        if (cloudMode) {
            layoutId = R.layout.fragment_delete_cloud;
        }
        View v = inflater.inflate(layoutId, container, false);
        Button btnOk = v.findViewById(R.id.btnOk);
        TextView textView = v.findViewById(R.id.txtDesc);

        // Inter-word justification needs API 29 (Q). Older devices keep the default alignment.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            textView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }

        btnOk.setOnClickListener(this::onConfirmClicked);

        if (cloudMode) {
            onCloudLayoutReady(v);
        } else {
            onLocalLayoutReady(v);
        }
        AdView adView=v.findViewById(R.id.adViewNodata);
        AdView adViewSecond=v.findViewById(R.id.nav_adView2);
        // One decision covers both banners: both are shown and loaded, or both are hidden.
        boolean shouldShowAds= AppUtils.shouldShowAds();
        if(shouldShowAds) {
            adView.setVisibility(View.VISIBLE);
            adViewSecond.setVisibility(View.VISIBLE);
            AppUtils.loadBannerAd(adView);
            AppUtils.loadBannerAd(adViewSecond);
        }else{
        adView.setVisibility(View.GONE);
        adViewSecond.setVisibility(View.GONE);
        }
        // The title follows the same flag as the layout.
        setTitle(getStringSafe(cloudMode?R.string.erase_backup_data:R.string.erase_local_data));
        setProfileIconVisible(false);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation this restores the flag before createContentView runs. On a first creation
        // the bundle is null, so the value set by the constructor stands.
        if (savedInstanceState != null) cloudMode = savedInstanceState.getBoolean("cloudMode");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        outState.putBoolean("cloudMode", cloudMode);
    }

    public DeleteDataFragment() {

    }

    public DeleteDataFragment(boolean isCloudMode) {
        cloudMode = isCloudMode;
    }


}
