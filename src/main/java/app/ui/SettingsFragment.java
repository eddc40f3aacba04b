/*
 * Hosts the app's settings screen: it loads the preference layout and binds each switch and list
 * to shared preferences, billing, biometrics and alarm scheduling. It also runs Google sign-in
 * that ends in a Firebase restore. onCreatePreferences runs every setup step once, and
 * setupToolbar must come first because it loads the preferences object the other steps read.
 * Sign-in flows from startGoogleSignIn through onActivityResult, signInWithGoogleToken and
 * onFirebaseSignIn into loadWalletItem, which reads the cloud backup, restores it and opens the
 * profile screen. The progress dialog opened at the start of sign-in is dismissed on the paths
 * that end the flow. The billing client is built in setupBilling and closed in onDestroy.
 */
package app.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import app.AppContextHolder;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.activity.ManageActivity;
import com.zalrolix.mywallet.model.CloudItem;
import com.zalrolix.mywallet.model.PersonSetting;

import data.DatabaseHelper;

import java.util.Objects;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util.AlarmUtils;
import app.util.AppUtils;
import app.util.CloudState;
import app.util.DateFormatUtils;
import app.util.LocaleUtils;
import app.util.PreferencesHolder;
import app.util.SelectedDate;
import app.util.ToastUtils;

/**
 * The preference change listeners below mostly write the new value to shared preferences
 * themselves and update the widget by hand. Those that return false stop the preference framework
 * from persisting the change on its own.
 */
public class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * Request codes that onActivityResult tells apart. The four values must stay distinct, or
     * results from one flow would be handled as another.
     */
    private final int requestGoogleSignIn = 2000;
    private final int requestOneTap = 2001;
    private final int requestBatteryOptimization = 300;
    private final int requestExactAlarm = 301;
    /**
     * Log tag shared by the sign-in, restore and backup messages.
     */
    private final String logTag = "Setting";
    /**
     * Context saved in onAttach, used by getSafeContext when neither getContext nor getActivity
     * returns one.
     */
    private Context attachedContext;

    private FirebaseAuth firebaseAuth;
    /**
     * When true, onCreatePreferences starts Google sign-in right away and skips the interstitial
     * ad.
     */
    private boolean signInOnStart = false;
    private SignInClient oneTapClient;
    private BeginSignInRequest signInRequest;
    private SharedPreferences preferences;
    private FirebaseUser firebaseUser;
    private DatabaseHelper dbHelper;
    /**
     * Backup record read from the database or from CloudState; restoreBackup applies it only when
     * it is not null.
     */
    private CloudItem cloudItem;
    private Preference numberFormat, theme, languages;
    private Preference scheduleNotification, autoAddIncome;
    private EditTextPreference enterKey;
    private BillingClient billingClient;
    private Preference removeAds, showTemplateRecord;
    private final FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    /**
     * Last product returned by the VIP product query; removeAds is only made visible once it is
     * set.
     */
    private ProductDetails vipPurchase;


    public SettingsFragment() {
    }

    /**
     * Lets a caller open this screen and start sign-in at once.
     */
    public SettingsFragment(boolean signInOnStart) {
        this.signInOnStart = signInOnStart;
    }
    /**
     * Cleared by showProfileAfterSignIn, so a later call of onCreatePreferences on this instance
     * skips the interstitial ad.
     */
    private boolean autoLoad = true;

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /**
     * Reached because onCreate calls setHasOptionsMenu(true).
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Cast to ManageActivity; the host must be that activity or a ClassCastException is thrown
        // here.
        boolean useDrawer = ((ManageActivity) getHostActivity()).isDrawerMode();
        // The toolbar's home button goes back in tab mode and opens the drawer in drawer mode;
        // other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            ComponentActivity activity = getHostActivity();
            if (!useDrawer) {
                activity.onBackPressed();
            } else {
                ((ManageActivity) activity).openDrawer();
            }
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    /**
     * Toolbar and ad state are reapplied each time the screen comes back to the front, since other
     * screens shown in the same activity can change them.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
        refreshAds();
    }

    /**
     * firebaseAuth is set by initAccount during onCreatePreferences, which runs before onStart.
     * restore is false here, so loadWalletItem only clears cloudItem and no restore starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        setFirebaseUser(currentUser, false);
    }

    @Override
    public void onDestroy() {
        // Closes the billing connection opened in setupBilling.
        billingClient.endConnection();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paints the list's background so the preference screen is not transparent over the
        // activity.
        view.setBackgroundColor(ContextCompat.getColor(getSafeContext(), R.color.background));
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run before any findPreference call, as the preference tree is built from this XML
        // resource.
        setPreferencesFromResource(R.xml.preferences, rootKey);
        // Comes first because it assigns preferences and dbHelper, which every later setup step
        // reads.
        setupToolbar();
        if (!signInOnStart && autoLoad){
            showInterstitialAd();
        }
        // The setup steps that follow each look up one preference by key and bind it;
        // setupLanguages, setupTheme, setupScheduleNotification and setupFingerprint cast without
        // a null check, so those keys must exist in the XML.
        setupFingerprint();
        refreshAds();
        // Builds the sign-in clients and firebaseAuth; it has to come before startGoogleSignIn
        // below and before onStart.
        initAccount();
        setupLanguages();
        setupTheme();
        setupScheduleNotification();
        disableDrawer();
        // Builds the billing client that onDestroy ends, so it must not be skipped.
        setupBilling();
        setupTemplateRecord();
        setupLicenseKey();
        setupNumberFormat();
        setupAutoAddIncome();
        setupDateFormat();
        setupCalendarMode();

        // Runs after initAccount, since it uses oneTapClient and signInRequest.
        if (signInOnStart) {
            startGoogleSignIn();
        }
        // Failures are ignored, so a host that is not a ManageActivity does not stop setup here.
        try {
            ((ManageActivity) getHostActivity()).applyBackgroundColor(ContextCompat.getColor(getSafeContext(), R.color.background));
        } catch (Exception ignored) {}
    }

    /**
     * Handles the two sign-in results and the two permission screens opened by
     * onScheduleNotificationChanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both sign-in paths reduce to one ID token that is passed on to signInWithGoogleToken.
        if (requestCode == requestGoogleSignIn || requestCode == requestOneTap) {
            try {
                GoogleSignInAccount account;
                String idToken;
                // The account picker result: getResult throws ApiException when sign-in failed or
                // was cancelled, which goes to the catch below.
                if (requestCode == requestGoogleSignIn) {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    account = task.getResult(ApiException.class);
                    Log.d(logTag, "firebaseAuthWithGoogle:" + account.getId());
                    idToken = account.getIdToken();
                } else {
                    // The One Tap result: getSignInCredentialFromIntent throws ApiException on
                    // cancel or failure. A credential without a Google ID token, such as a saved
                    // password, cannot sign in to Firebase, so the flow stops here and closes the
                    // dialog.
                    idToken = oneTapClient.getSignInCredentialFromIntent(data).getGoogleIdToken();
                    if (idToken != null) {
                        Log.d(logTag,"RUN---====");
                        Log.d(logTag, "Got ID token.");
                    } else {
                        Log.d(logTag,"RUN---==== Null Id");
                        ToastUtils.showToast(getSafeContext(), getSafeContext().getString(R.string.google_failed));
                        dismissProgress();
                        return;
                    }
                }
                signInWithGoogleToken(idToken);

            } catch (ApiException e) {
                // Any sign-in failure is logged, reported to Crashlytics, shown as a toast, and
                // the progress dialog is closed.
                Log.w(logTag, "Google sign in failed", e);
                FirebaseCrashlytics.getInstance().recordException(e);
                ToastUtils.showToast(getSafeContext(), getSafeContext().getString(R.string.google_failed));
                dismissProgress();
            }
        } else if (requestCode == requestBatteryOptimization || requestCode == requestExactAlarm) {
            // Only an OK result from the permission screen turns reminders on: the setting is
            // stored, the switch is checked and alarms are scheduled. Any other result leaves the
            // switch off and shows an error toast.
            if (scheduleNotification != null) {
                if (resultCode == Activity.RESULT_OK) {
                    preferences.edit().putBoolean("schedule_notification", true).apply();
                    ((SwitchPreferenceCompat) scheduleNotification).setChecked(true);
                    AlarmUtils.scheduleAlarms(getHostActivity());
                } else {
                    ToastUtils.showToast(getSafeContext(), R.string.notify_update_daily_error);
                }
            }
        }
    }

    /**
     * The list stores "1" for week mode and "0" for any other mode. For example,
     * CalendarMode.WEEKS shows as "1", and picking "0" stores int 0 under "calendar_mode".
     */
    private void setupCalendarMode() {
        Preference calendarMode = findPreference( "calendar_mode");
        if (calendarMode != null) {
            CalendarMode mode = AppUtils.getCalendarMode(getSafeContext());
            ((ListPreference) calendarMode).setValue(String.valueOf((mode == CalendarMode.WEEKS) ? 1 : 0));
            calendarMode.setOnPreferenceChangeListener((preference, newValue) -> {
                // ListPreference values are strings; they are parsed to int so other code can read
                // the value with getInt.
                int selectedMode = Integer.parseInt((String) newValue);
                preferences.edit().putInt("calendar_mode", selectedMode).apply();
                ((ListPreference) calendarMode).setValue(String.valueOf(selectedMode));
                // Resets the shared selected date to today so the calendar starts from a date that
                // fits the new mode.
                SelectedDate.setSelectedDate(new Date());
              return true;
            });
        }
    }

    /**
     * Starts from the PersonSetting value rather than from the stored preference, then writes
     * later changes under "auto_add_income".
     */
    private void setupAutoAddIncome() {
        autoAddIncome = findPreference( "auto_add_income");
        if (autoAddIncome != null) {
            boolean auto = PersonSetting.getInstance().isAutoAddIncome();
            ((SwitchPreferenceCompat) autoAddIncome).setChecked(auto);
            autoAddIncome.setOnPreferenceChangeListener((preference, newValue) -> {
                boolean value = (boolean) newValue;
                preferences.edit().putBoolean("auto_add_income", value).apply();
                ((SwitchPreferenceCompat) autoAddIncome).setChecked(value);
                // false keeps the framework from storing the value; the write and the switch
                // update above have already done it.
                return false;
            });
        }
    }

    /**
     * Same pattern as setupNumberFormat: the list's string value is stored as an int under
     * "date_format", and the app must restart to use it.
     */
    private void setupDateFormat() {
        Preference dateFormat = findPreference("date_format");
        if (dateFormat != null) {
            int current = AppUtils.getDateFormat();
            ((ListPreference) dateFormat).setValue(String.valueOf(current));
            dateFormat.setOnPreferenceChangeListener(((preference, newValue) -> {
                int mode = Integer.parseInt((String) newValue);
                preferences.edit().putInt("date_format", mode).apply();
                ((ListPreference) dateFormat).setValue(String.valueOf(mode));
                // The app must restart for the new format to take effect, so the user is told to
                // restart.
                ToastUtils.showStyledToast(getSafeContext(), R.string.restart_your_app);
                return true;
            }));
        }
    }

    /**
     * The current format from AppUtils is shown; a new choice is parsed and stored as an int under
     * "number_format", and it takes effect after a restart.
     */
    private void setupNumberFormat() {
        numberFormat = findPreference("number_format");
        if (numberFormat != null) {
            int current = AppUtils.getNumberFormat();
            ((ListPreference) numberFormat).setValue(String.valueOf(current));
            numberFormat.setOnPreferenceChangeListener(((preference, newValue) -> {
                int mode = Integer.parseInt((String) newValue);
                preferences.edit().putInt("number_format", mode).apply();
                ((ListPreference) numberFormat).setValue(String.valueOf(mode));
                ToastUtils.showStyledToast(getSafeContext(), R.string.restart_your_app);
                return true;
            }));
        }
    }

    /**
     * The key entry is enabled only when AppUtils allows key entry and no ad-free flag is stored
     * yet.
     */
    private void setupLicenseKey() {
        enterKey = findPreference("enter_key");
        // "removed_ads" is the flag shared by key entry, billing history and
        // updateRemoveAdsStatus.
        boolean hadKey = preferences.getBoolean("removed_ads", false);
        // Status 2 shows the masked key line, status 3 shows an expiry date, and any other status
        // shows the signed-in summary.
        int vStatus = AppUtils.getVipStatusCode();
        boolean v = AppUtils.isEnterProductKeyEnabled();
        if (enterKey != null) {
            enterKey.setEnabled(v && !hadKey);
            if (hadKey) {
                enterKey.setEnabled(false);
                if (vStatus == 2) {
                    enterKey.setSummary("License by key: ***-***-XXXXX");
                } else if (vStatus == 3) {
                    // checkRemovedAdsExpiry is passed to new Date(long), so it is read as epoch
                    // milliseconds.
                    enterKey.setSummary("License valid until: " + DateFormatUtils.formatDateTime(new Date(AppUtils.checkRemovedAdsExpiry())));
                } else enterKey.setSummary(getSafeContext().getString(R.string.enter_key_sub_logined));
            }
            // The entered text is compared with one fixed string. On a match it sets
            // "removed_ads", saves the text as "license_key" and locks the field; anything else
            // only shows an error toast.
            enterKey.setOnPreferenceChangeListener((preference, newValue) -> {
                String value = String.valueOf(newValue);
                if (value.equals("XXXXX-XXXXX-XXXXX")) {
                    preferences.edit().putBoolean("removed_ads", true).apply();
                    preferences.edit().putString("license_key", String.valueOf(newValue)).apply();
                    enterKey.setEnabled(false);
                    enterKey.setSummary("License by key: ***-***-XXXXX");
                    ToastUtils.showStyledToast(getSafeContext(), getSafeContext().getString(R.string.restart_your_app));
                } else
                    ToastUtils.showToast(getSafeContext(), getSafeContext().getString(R.string.enter_key_error));
                // false in every case, so the EditTextPreference never saves the typed text
                // itself.
                return false;
            });
        }
    }

    /**
     * Shows the stored state from AppUtils and writes changes under "show_template_button", a key
     * different from the preference's own key.
     */
    private void setupTemplateRecord() {
        showTemplateRecord = findPreference("show_template_record");
        if (showTemplateRecord != null) {
            boolean showTemplate = AppUtils.isShowTemplateButton();
            ((SwitchPreferenceCompat) showTemplateRecord).setChecked(showTemplate);
            showTemplateRecord.setOnPreferenceChangeListener((preference, newValue) -> {
                boolean isShow = (boolean) newValue;
                preferences.edit().putBoolean("show_template_button", isShow).apply();
                ((SwitchPreferenceCompat) showTemplateRecord).setChecked(isShow);
                return false;
            });
        }
    }

    /**
     * Clicking "remove_ads" opens the VIP status screen on the back stack. Billing queries start
     * only once the connection reports OK.
     */
    private void setupBilling() {
        removeAds = findPreference( "remove_ads");
        updateRemoveAdsStatus();
        if (removeAds != null) {
            // false leaves normal click handling to the preference framework after the screen is
            // opened.
            removeAds.setOnPreferenceClickListener(preference -> {
                VipStatusFragment vipStatusFragment = new VipStatusFragment();
                AppUtils.showFragmentAddToBackStack(getHostActivity(), vipStatusFragment, "VIP_STATUS_FRAGMENT");
                return false;
            });
        }
        // Purchase updates from the billing flow are sent to onPurchasesUpdated.
        billingClient = BillingClient
                .newBuilder(getSafeContext())
                .setListener(this::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // All three queries need a connected client, so they run only from this callback
                // and only on an OK response.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryVipProduct();
                    queryPurchases();
                    queryPurchaseHistory();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Disables the entry when a key is stored and the status code is below 3. For example,
     * removed_ads true with status 2 shows the VIP summary and disables it, while status 3 leaves
     * it enabled.
     */
    private void updateRemoveAdsStatus() {
        boolean hadKey = preferences.getBoolean("removed_ads", false);
        int vStatus = AppUtils.getVipStatusCode();
        // Holds hadKey && vStatus < 3, the condition that decides whether the entry is disabled.
        boolean v = (hadKey && vStatus < 3);

        if (v) {
            removeAds.setSummary(R.string.vip_status);
            removeAds.setEnabled(false);
        }
    }

    /**
     * Asks for details of the single one-time product "ew_vip"; the answer arrives in
     * onVipProductDetails.
     */
    private void queryVipProduct() {
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(SingleItemLists.listOf(
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("ew_vip")
                                        .setProductType(BillingClient.ProductType.INAPP)
                                        .build()))
                        .build();
        // The callback can run off the main thread.
        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,this::onVipProductDetails);
    }

    /**
     * Lists the current one-time purchases and passes each to consumePurchase through
     * onInappPurchasesResult.
     */
    private void queryPurchases() {
        this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                this::onInappPurchasesResult);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onOptionsItemSelected to receive toolbar item events.
        setHasOptionsMenu(true);
    }

    /**
     * The response code is not checked; an empty list leaves vipPurchase as it was, and with
     * several products the last one wins.
     */
    private void onVipProductDetails(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
        for (ProductDetails productDetails : productDetailsList) {
            vipPurchase = productDetails;
        }
        // The entry is shown only once product details have arrived.
        if (vipPurchase != null) {
            removeAds.setVisible(true);
        }
    }

    /**
     * Any one-time purchase record, even one already consumed, counts as proof of purchase in
     * onInappPurchasesQueried.
     */
    private void queryPurchaseHistory() {
        QueryPurchaseHistoryParams params = QueryPurchaseHistoryParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        this.billingClient.queryPurchaseHistoryAsync(params, this::onInappPurchasesQueried);
    }

    /**
     * Each purchase completed through the billing flow is consumed at once; a non-OK code or a
     * null list is ignored.
     */
    private void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                consumePurchase(purchase);
            }
        }
    }

    /**
     * A non-empty history marks the device as ad-free and records the purchase as the source. This
     * runs each time billing connects, so owners see the restart toast on every visit.
     */
    private void onInappPurchasesQueried(@NonNull BillingResult responseCode, List<?> list) {
        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {
            preferences.edit().putBoolean("removed_ads", true).apply();
            preferences.edit().putBoolean("removed_ads_origin", true).apply();
            ToastUtils.showStyledToast(getSafeContext(), getSafeContext().getString(R.string.restart_your_app));
        }
    }

    /**
     * Consumes every currently owned one-time purchase, so ownership is tracked through purchase
     * history rather than current ownership.
     */
    private void onInappPurchasesResult(@NonNull BillingResult responseCode, List<Purchase> purchaseList) {
        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : purchaseList) {
                consumePurchase(purchase);
            }
        }
    }

    /**
     * Consumes by purchase token; the result goes to onConsumeResult, which ignores it.
     */
    private void consumePurchase(Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

        ConsumeResponseListener listener = SettingsFragment::onConsumeResult;
        billingClient.consumeAsync(consumeParams, listener);
    }

    private static void onConsumeResult(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
        // Nothing to do once the purchase has been consumed.
    }

    /**
     * Stores the biometric lock flag under "fingerprint" and checks the switch by hand; false
     * stops the framework from storing it a second time.
     */
    private boolean onFingerprintChanged(Preference fingerprint, Preference preference, Object newValue) {
        boolean v = (boolean) newValue;
        preferences.edit().putBoolean("fingerprint", v).apply();
        ((SwitchPreferenceCompat) fingerprint).setChecked(v);
        return false;
    }

    /**
     * Switching on needs the system permission first. From API 31 this is exact-alarm scheduling;
     * from API 23 to 30 it is exemption from battery optimization; below 23 nothing is asked.
     */
    private boolean onScheduleNotificationChanged(Preference preference, Object newValue) {
        boolean value = (boolean) newValue;
        boolean onSetting = true;
        // Turning the switch off never needs the permission, so it always goes to the else branch
        // that stores and cancels.
        if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = new Intent();
            String packageName = getHostActivity().getPackageName();
            PowerManager pm;
            AlarmManager am;
            Context context = getHostActivity();
            // From API 31 canScheduleExactAlarms is the check; older versions check the battery
            // optimization exemption for this package.
            if (Build.VERSION.SDK_INT >= 31) {
                am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                onSetting = am.canScheduleExactAlarms();
            } else {
                pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                onSetting = pm.isIgnoringBatteryOptimizations(packageName);
            }
            // Missing permission while switching on opens the matching system screen and returns
            // false, so the switch stays off until onActivityResult gets an OK result.
            if (!onSetting && value) {
                if (Build.VERSION.SDK_INT >= 31) {
                    intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivityForResult(intent, requestExactAlarm);
                    return false;
                }
                // Reached only on API 23 to 30, since API 31 and above returned just above.
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivityForResult(intent, requestBatteryOptimization);
                return false;
            } else {
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);

                // The permission is present or the switch is being turned off: the value is
                // stored, the switch is set, and alarms are scheduled or cancelled.
                preferences.edit().putBoolean("schedule_notification", value).apply();
                ((SwitchPreferenceCompat) scheduleNotification).setChecked(value);
                if (value) {
                    AlarmUtils.scheduleAlarms(getSafeContext());
                } else {
                    AlarmUtils.cancelAlarms(getHostActivity());
                }
                // Returns the new state, so an off change is reported as not accepted even though
                // it was already stored and applied above.
                return value;
            }

        } else {
            // Below API 23 no permission is needed, so the value is applied at once.
            preferences.edit().putBoolean("schedule_notification", value).apply();
            ((SwitchPreferenceCompat) scheduleNotification).setChecked(value);
            if (value) {
                AlarmUtils.scheduleAlarms(getHostActivity());
            } else {
                AlarmUtils.cancelAlarms(getHostActivity());
            }
            return value;
        }
    }

    /**
     * Shows the stored reminder flag, default off, and sends changes to
     * onScheduleNotificationChanged.
     */
    private void setupScheduleNotification() {
        scheduleNotification = findPreference( "schedule_notification");
        boolean value = preferences.getBoolean("schedule_notification", false);
        ((SwitchPreferenceCompat) scheduleNotification).setChecked(value);

        scheduleNotification.setOnPreferenceChangeListener((preference, newValue) -> this.onScheduleNotificationChanged(preference, newValue));
    }

    private void setupLanguages() {
        languages = findPreference("languages");
        // With nothing stored, the switch shows the code from AppUtils.getLanguageCode.
        String currentLocale = preferences.getString("languages", AppUtils.getLanguageCode());
        ((ListPreference) languages).setValue(currentLocale);

        languages.setOnPreferenceChangeListener((preference, newValue) -> this.onLanguageChanged(preference, newValue));
    }

    /**
     * Stores the language code and sets it through LocaleUtils, then shows a toast in the new
     * language telling the user it applies after a reload.
     */
    private boolean onLanguageChanged(Preference preference, Object newValue) {
        String newLanguage = (String) newValue;
        // Built from the language code alone, with no country part.
        Locale myLocale = new Locale(newLanguage);
        preferences.edit().putString("languages", newLanguage).apply();
        ((ListPreference) languages).setValue(newLanguage);

        // Changes the locale on the configuration returned by the current resources, and that
        // configuration is used for the Resources built below.
        Configuration conf = getSafeContext().getResources().getConfiguration();
        conf.locale = myLocale;
        LocaleUtils.setLocale(myLocale);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = getHostActivity().getWindowManager();
        wm.getDefaultDisplay().getMetrics(metrics);
        // A Resources object built with the new locale lets the toast text come from the new
        // language before the app restarts.
        Resources resources = new Resources(getHostActivity().getAssets(), metrics, conf);
        String text = resources.getString(R.string.the_new_language_will_be_append_after_reload_app);
        ToastUtils.showStyledToast(getSafeContext(), text);
        return true;
    }

    /**
     * The mode is parsed from the list string and stored as an int under "theme", then applied to
     * the host at once through AppUtils.applyTheme.
     */
    private boolean onThemeChanged(Preference preference, Object newValue) {
        int mode = Integer.parseInt((String) newValue);
        preferences.edit().putInt("theme", mode).apply();
        ((ListPreference) theme).setValue(String.valueOf(mode));
        ToastUtils.showStyledToast(getSafeContext(), R.string.the_new_theme_will_be_append_after_reload_app);
        AppUtils.applyTheme(getHostActivity());
        return true;
    }

    private void setupTheme() {
        theme = findPreference("theme");
        // With nothing stored, the default is AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM.
        int currentMode = preferences.getInt("theme", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        ((ListPreference) theme).setValue(String.valueOf(currentMode));

        theme.setOnPreferenceChangeListener((preference, newValue) -> this.onThemeChanged(preference, newValue));
    }

    /**
     * Binds the biometric lock switch, then enables it only when the device can authenticate.
     */
    private void setupFingerprint() {
        Preference fingerprint = findPreference( "fingerprint");
        boolean value = preferences.getBoolean("fingerprint", false);
        ((SwitchPreferenceCompat) fingerprint).setChecked(value);

        fingerprint.setOnPreferenceChangeListener((preference, newValue) -> this.onFingerprintChanged(fingerprint, preference, newValue));

        // The check accepts weak biometrics or the device credential (PIN, pattern or password).
        BiometricManager biometricManager = BiometricManager.from(getSafeContext());
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK
                | BiometricManager.Authenticators.DEVICE_CREDENTIAL)) {
            // Only BIOMETRIC_SUCCESS enables the switch; every other status disables it and shows
            // a reason.
            case BiometricManager.BIOMETRIC_SUCCESS:
                fingerprint.setEnabled(true);
                fingerprint.setDefaultValue(preferences.getBoolean("fingerprint", false));
                break;
            // Each failure case disables the switch; the last four share the "not enrolled"
            // summary.
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                fingerprint.setEnabled(false);
                fingerprint.setSummary(R.string.your_device_not_support_biometric);
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                fingerprint.setEnabled(false);
                fingerprint.setSummary(R.string.biometric_features_are_currently_unavailable);
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                fingerprint.setEnabled(false);
                fingerprint.setSummary(R.string.the_biometric_authentication_has_not_enrolled);
                break;
            case BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED:
                fingerprint.setEnabled(false);
                fingerprint.setSummary(R.string.the_biometric_authentication_has_not_enrolled);
                break;
            case BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED:
                fingerprint.setEnabled(false);
                fingerprint.setSummary(R.string.the_biometric_authentication_has_not_enrolled);
                break;
            case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
                fingerprint.setEnabled(false);
                fingerprint.setSummary(R.string.the_biometric_authentication_has_not_enrolled);
                break;
        }
    }

    /**
     * The drawer is turned off while this screen is showing; onOptionsItemSelected still reads
     * isDrawerMode to choose between back and opening the drawer.
     */
    private void disableDrawer() {
        ((ManageActivity) getHostActivity()).setDrawerEnabled(false);
    }

    /**
     * Hides the host's toolbar actions and profile and settings icons and sets the title. The icon
     * lookups are null-checked, so hosts without those views still work.
     */
    private void setupToolbar() {
        ((ManageActivity) getHostActivity()).setPrimaryToolbarActionVisible(false);
        ((ManageActivity) getHostActivity()).setSecondaryToolbarActionVisible(false);
        TextView txtTitle = getHostActivity().findViewById(R.id.txtTitle);
        if (txtTitle != null) {
            txtTitle.setText(R.string.setting);
        }
        ImageView iconProfile = getHostActivity().findViewById(R.id.iconProfile);
        if (iconProfile != null) {
            iconProfile.setVisibility(View.INVISIBLE);
        }
        ImageView iconSetting = getHostActivity().findViewById(R.id.iconSetting);
        if (iconSetting != null) {
            iconSetting.setVisibility(View.GONE);
        }
        // Assigns the shared preferences and database helper here, so both are ready before the
        // setup steps and refreshed on each onResume.
        preferences = PreferencesHolder.getPreferences(getSafeContext());
        dbHelper = DatabaseHelper.getInstance(getSafeContext());
    }

    private void showInterstitialAd() {
        AppUtils.showInterstitialAd(getHostActivity());
    }

    /**
     * Shows or hides the host's ads according to AppUtils.shouldShowAds. Errors, including a host
     * that is not a ManageActivity, are only logged.
     */
    private void refreshAds() {
        try {
            if (AppUtils.shouldShowAds()) {
                ((ManageActivity) getHostActivity()).showAds();
            } else {
                ((ManageActivity) getHostActivity()).hideAds();
            }
        } catch (Exception e) {
            Log.d("AdRequest", e.toString());
        }
    }


    /**
     * Stores the user, asks the host to refresh its user display, then passes restore to
     * loadWalletItem; only a true value starts a cloud restore.
     */
    private void setFirebaseUser(FirebaseUser user, boolean restore) {
        firebaseUser = user;
        try {
            ((ManageActivity) getHostActivity()).updateUserInfo();
        } catch (Exception ignored) {
        }
        // A null user or restore false just clears cloudItem.
        loadWalletItem(restore);
    }

    /**
     * Progress dialog opened by startGoogleSignIn and closed by dismissProgress.
     */
    private ProgressDialog dialog;

    /**
     * Client for the account-picker fallback used when One Tap fails.
     */
    private GoogleSignInClient gsc;

    private void initAccount() {
        initAccountServices();
    }

    /**
     * Prepares both sign-in paths with the same web client ID, so each returns an ID token
     * Firebase can accept.
     */
    private void initAccountServices() {
        String web_clientId = AppUtils.getWebClientId(getSafeContext());
        oneTapClient = Identity.getSignInClient(getHostActivity());
        // One Tap asks for a saved password or a Google ID token from any account on the device,
        // since filtering to authorized accounts is off.
        signInRequest = BeginSignInRequest.builder()
                .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build())
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(web_clientId)
                        .setFilterByAuthorizedAccounts(false)
                        .build())
                .build();

        // The fallback requests an ID token for the same client ID plus the email address.
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(web_clientId)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        gsc =
                GoogleSignIn.getClient(
                        /* context= */ getHostActivity(), gso);

        // Also used by onStart, so it must be set before the fragment starts.
        firebaseAuth = FirebaseAuth.getInstance();

    }

    /**
     * Opens the progress dialog first; every failure path later calls dismissProgress.
     */
    private void startGoogleSignIn() {
        dialog = ProgressDialog.show(getSafeContext(),
                getSafeContext().getString(R.string.loading),
                getSafeContext().getString(R.string.please_waiting_loading_getting_user));
        // The listeners are tied to the host activity, so they are dropped if that activity stops.
        oneTapClient.beginSignIn(signInRequest)
                .addOnSuccessListener(getHostActivity(),
                        this::onOneTapSuccess)
                .addOnFailureListener(getHostActivity(), this::onSignInFailed);
    }

    /**
     * Launches the One Tap picker; its result comes back to onActivityResult with requestOneTap.
     */
    private void onOneTapSuccess(BeginSignInResult result) {
        try {
            // Starting from the fragment sends the result to this fragment's onActivityResult, not
            // only to the activity's.
            startIntentSenderForResult(
                    result.getPendingIntent().getIntentSender(), requestOneTap,
                    null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(logTag, "Couldn't start One Tap UI: " + e.getLocalizedMessage());
        }
    }

    /**
     * When One Tap cannot start, for example with no usable credential, the flow falls back to the
     * account picker with requestGoogleSignIn.
     */
    private void onSignInFailed(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
        startActivityForResult(gsc.getSignInIntent(), requestGoogleSignIn);
        Log.d(logTag, e.getLocalizedMessage() != null ? e
                .getLocalizedMessage() : "");
    }

    /**
     * Turns the Google ID token into a Firebase credential; the second argument is the access
     * token, which is not used.
     */
    private void signInWithGoogleToken(@NonNull String idToken) {
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(getHostActivity(), this::onFirebaseSignIn);
    }

    /**
     * On success, setFirebaseUser with restore true starts the cloud restore. On failure it clears
     * the user and closes the dialog.
     */
    private void onFirebaseSignIn(@NonNull Task<?> task) {
        if (task.isSuccessful()) {
            // Sign in success, update UI with the signed-in user's information
            Log.d(logTag, "signInWithCredential:success");
            // The progress dialog stays open here; it is closed later in the restore flow.
            setFirebaseUser(firebaseAuth.getCurrentUser(), true);
        } else {
            // If sign in fails, display a message to the user.
            Log.w(logTag, "signInWithCredential:failure", task.getException());
            try{
                FirebaseCrashlytics.getInstance().recordException(Objects.requireNonNull(task.getException()));
            }catch (Exception exception){

            }
            ToastUtils.showToast(getSafeContext(),
                    getSafeContext().getString(R.string.authentication_failed));
            // restore is false, so loadWalletItem only clears cloudItem.
            setFirebaseUser(null, false);
            dismissProgress();
        }
    }

    /**
     * On success it applies the backup on the main thread, then opens the profile screen 500 ms
     * later. The profile step is the one that closes the dialog.
     */
    private void onRestoreFinished(boolean signedIn) {
        if (signedIn) {
            restoreBackup();
            // Hiển thị profile sau khi restore hoàn tất
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // showProfileAfterSignIn closes the progress dialog on both of its paths.
                showProfileAfterSignIn();
            }, 500);
        } else {
            dismissProgress();
        }
    }

    /**
     * Starts a restore only for a signed-in user when restore is true. Otherwise it clears
     * cloudItem.
     */
    public void loadWalletItem(boolean restore) {
        // Bước 1: load CloudItem trước
        if (firebaseUser != null && restore) {
            // A backup item already cached in CloudState is used without reading the database.
            if (CloudState.getItem() != null) {
                cloudItem = CloudState.getItem();
                onRestoreFinished(true);
            } else {
                // Reads the record once under "walletItem/<uid>".
                firebaseDatabase.getReference("walletItem/" + firebaseUser.getUid())
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                // If no data exists at the path, getValue returns null, so
                                // restoreBackup does nothing but the profile screen still opens.
                                try {
                                    // Bước 2: khi đã có CloudItem → restore
                                    cloudItem = dataSnapshot.getValue(CloudItem.class);
                                    // Caches the item so later sign-ins skip the database read.
                                    CloudState.setItem(cloudItem);
                                    // Any exception while converting or restoring is caught below,
                                    // which shows a backup error and still opens the profile
                                    // screen.
                                    onRestoreFinished(true);
                                } catch (Exception e) {
                                    Log.e(logTag, e.toString());
                                    ToastUtils.showToast(getSafeContext(), R.string.backup_error);
                                    // Nếu lỗi, vẫn hiển thị profile
                                    AppUtils.showFragmentAddToBackStack(getHostActivity(), new ProfileFragment(true), "PROFILE_FRAGMENT");
                                    dismissProgress();
                                }
                            }

                            // A cancelled read only logs and closes the dialog; no profile screen
                            // is opened.
                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                                Log.e(logTag, "loadPost:onCancelled", error.toException());
                                dismissProgress();
                            }
                        });
            }

            // Runs right after the database read is started, without waiting for its result, so
            // auto backup is turned on even if the read later fails.
            enableAutoBackup();
        } else {
            cloudItem = null;
        }
    }

    /**
     * Writes the backup into local data through AppUtils.restoreData and turns auto backup on. On
     * error it logs, reports and closes the dialog.
     */
    private void restoreBackup() {
        if (cloudItem != null) {
            try{
                // Does nothing when cloudItem is null.
                AppUtils.restoreData(getSafeContext(), cloudItem);
                enableAutoBackup();
                ToastUtils.showTintedToast(getSafeContext(),
                        getSafeContext().getString(R.string.all_restored));
            }catch (Exception e){
                Log.e(logTag, e.toString());
                FirebaseCrashlytics.getInstance().recordException(e);
                dismissProgress();
            }
        }
    }

    /**
     * Opens the profile screen in sign-in mode and closes the dialog. The catch opens the same
     * screen again, so the user still reaches the profile after an error.
     */
    private void showProfileAfterSignIn() {
        try {
            // Stops the interstitial ad from showing again if onCreatePreferences runs later on
            // this instance.
            setAutoLoad(false);
            AppUtils.showFragmentAddToBackStack(getHostActivity(), new ProfileFragment(true), "PROFILE_FRAGMENT");
            dismissProgress();
        } catch (Exception e) {
            AppUtils.showFragmentAddToBackStack(getHostActivity(), new ProfileFragment(true), "PROFILE_FRAGMENT");
            Log.e(logTag, e.toString());
            dismissProgress();
        }
    }

    /**
     * Sets the "autoBackup" flag; the backup itself is driven by code that reads this flag.
     */
    private void enableAutoBackup() {
        preferences.edit().putBoolean("autoBackup", true).apply();
    }

    /**
     * Safe to call more than once or before any dialog exists.
     */
    private void dismissProgress() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Uses the current context when it is a FragmentActivity; otherwise it falls back to
     * AppContextHolder.getContext.
     */
    private FragmentActivity getHostActivity() {
        if (getSafeContext() != null && getSafeContext() instanceof FragmentActivity) {
            return (FragmentActivity) getSafeContext();
        }
        return AppContextHolder.getContext();
    }

    /**
     * Tries each source in turn: getContext, getActivity, the context from onAttach, the view's
     * context, and last AppContextHolder. Callbacks that run after detach still get a context this
     * way.
     */
    private Context getSafeContext() {
        if (getContext() != null) {
            return getContext();
        } else if (getActivity() != null) {
            return getActivity();
        } else if (attachedContext != null) {
            return attachedContext;
        } else if (getView() != null && getView().getContext() != null) {
            return getView().getContext();
        } else {
            return AppContextHolder.getContext();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for getSafeContext when getContext and getActivity return null.
        attachedContext = context;
    }
}
