/*
 * Shows the VIP upgrade screen and drives a one-time in-app purchase through the Play Billing
 * client. createContentView fills the price labels, wires the buttons and opens a billing
 * connection. After a successful setup it queries the product details, the current in-app
 * purchases and the purchase history. Owned and newly bought purchases are consumed, and a
 * successful consume or any purchase history sets the removed_ads preference that other screens
 * read to hide ads. The purchase button can start the billing flow only after the product details
 * have arrived.
 */
package app.ui;

import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.AdView;
import com.zalrolix.mywallet.R;

import java.util.List;

import app.util.AppUtils;
import app.util.CloudState;
import app.util.PreferencesHolder;
import app.util.ToastUtils;

public class VipStatusFragment extends BaseFragment {
    private BillingClient billingClient;
    private ProductDetails vipProductDetails;
    /**
     * Assigned in createContentView and read by every billing callback, so the callbacks depend on
     * createContentView having run first.
     */
    private SharedPreferences prefs2;

    /**
     * Opens VideoRewardFragment and adds it to the back stack.
     */
    private void openVideoVipFragment(View view) {
        AppUtils.showFragmentAddToBackStack(getHostActivity(), new VideoRewardFragment(), "VIEW_VIDEO_VIP_STATUS_FRAGMENT");
    }

    /**
     * Keeps the last entry of the returned list; an empty list leaves the previous value, which
     * may still be null.
     */
    private void onProductDetailsResponse(BillingResult billingResult, List productDetails) {
        for (ProductDetails pd : (List<ProductDetails>) productDetails) {
            vipProductDetails = pd;
        }
    }

    /**
     * On a response code of 0, every purchase currently owned is passed to acknowledgePurchase,
     * which consumes it.
     */
    private void onInAppPurchasesQueried(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == 0) {
            for (Purchase p : (List<Purchase>) purchases)
                acknowledgePurchase(p);
        }
    }

    /**
     * Purchase listener for the billing flow; the list can be null here, so both the code and the
     * list are checked before consuming.
     */
    private void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase p : (List<Purchase>) purchases)
                acknowledgePurchase(p);
        }
    }

    /**
     * Does nothing until onProductDetailsResponse has stored the details; for example, a tap right
     * after the screen opens is ignored.
     */
    private void launchVipPurchase() {
        if (vipProductDetails == null)
            return;
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(List.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(vipProductDetails)
                        .build()
                ))
                .build();
        billingClient.launchBillingFlow(getHostActivity(), flowParams);
    }

    /**
     * Asks for the single in-app product "ew_vip"; the answer arrives asynchronously in
     * onProductDetailsResponse.
     */
    private void queryVipProductDetails() {
        QueryProductDetailsParams query = QueryProductDetailsParams.newBuilder()
                .setProductList(List.of(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("ew_vip")
                        .setProductType("inapp")
                        .build()
                ))
                .build();
        billingClient.queryProductDetailsAsync(query, this::onProductDetailsResponse);
    }

    private void queryInAppPurchases() {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), this::onInAppPurchasesQueried);
    }

    /**
     * Builds a new client with onPurchasesUpdated as its purchase listener and pending purchases
     * enabled, then connects. Only a setup with response code 0 runs the three queries. A
     * disconnect runs no code, so nothing is queried again until a new connection is started.
     */
    private void startBillingConnection() {

        billingClient = BillingClient
                .newBuilder(getSafeContext())
                .setListener(this::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    queryVipProductDetails();
                    queryInAppPurchases();
                    queryPurchaseHistory();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * History results go to onRemoveAdsQueried, which treats any past in-app purchase as owning ad
     * removal.
     */
    private void queryPurchaseHistory() {
        billingClient.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder().setProductType("inapp").build(), this::onRemoveAdsQueried);
    }

    /**
     * Consumes the purchase by its token through consumeAsync; the outcome arrives in
     * onPurchaseAcknowledged.
     */
    private void acknowledgePurchase(Purchase purchase) {
        ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.consumeAsync(params, this::onPurchaseAcknowledged);
    }

    /**
     * True only when the stored license_key preference equals the fixed string; a missing key
     * reads as "NULL" and fails the check.
     */
    private boolean isLicenseActivated() {
        String key = prefs2.getString("license_key", "NULL");
        return key.equals("YOUR_LICENSE_KEY");
    }

    /**
     * A history query with code 0 and at least one record sets removed_ads and asks for a restart.
     * Otherwise the flag is cleared unless a license key is activated, so a failed or empty query
     * turns ads back on.
     */
    private void onRemoveAdsQueried(BillingResult billingResult, List purchases) {
        boolean isOwned = billingResult.getResponseCode() == 0
                && purchases != null
                && purchases.size() > 0;
        if (isOwned) {
            prefs2.edit().putBoolean("removed_ads", true).apply();
            ToastUtils.showStyledToast(getSafeContext(), getStringSafe(R.string.restart_your_app));
        } else if (!isLicenseActivated()) {
            prefs2.edit().putBoolean("removed_ads", false).apply();
        }
    }

    /**
     * On success, sets removed_ads, shows the restart message and pops this screen off the back
     * stack; a failed consume changes nothing.
     */
    private void onPurchaseAcknowledged(BillingResult billingResult, String purchaseToken) {
        boolean isAcknowledged = billingResult.getResponseCode() == 0;
        if (isAcknowledged) {
            prefs2.edit().putBoolean("removed_ads", true).apply();
            ToastUtils.showStyledToast(getSafeContext(), getStringSafe(R.string.restart_your_app));
            getHostActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void onPurchaseButtonClicked(View v) {
        launchVipPurchase();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vip_status, container, false);
        // Must be assigned before startBillingConnection, because its callbacks write to these
        // preferences.
        prefs2 = PreferencesHolder.getPreferences(getSafeContext());

        View vipWithFree = rootView.findViewById(R.id.vipWithFree);
        View okBtn = rootView.findViewById(R.id.btnOk);
        View btnVideo = rootView.findViewById(R.id.btnVideo);
        TextView vip_desc = rootView.findViewById(R.id.vip_desc);
        TextView appFeeOrigin = rootView.findViewById(R.id.appFeeOrigin);
        TextView appFree = rootView.findViewById(R.id.appFree);
        // Both prices come from the cloud settings; the original fee is struck through beside the
        // current one.
        appFeeOrigin.setText(CloudState.getSetting().getAppFeeOrigin() + " US$");
        appFeeOrigin.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        appFree.setText(CloudState.getSetting().getAppFee() + " US$");

        // Inter-word justification exists only from API 29, so older versions keep the default
        // alignment.
        if (Build.VERSION.SDK_INT >= 29) {
            vip_desc.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }

        startBillingConnection();

        okBtn.setOnClickListener(this::onPurchaseButtonClicked);
        btnVideo.setOnClickListener(this::openVideoVipFragment);

        // The banner is hidden when ads were removed, AppUtils disables them, or the user is VIP;
        // otherwise it loads and the theme is refreshed.
        boolean isRemovedAds = prefs2.getBoolean("removed_ads", false);
        boolean isAdsEnabled = AppUtils.shouldShowAds();
        AdView adView = rootView.findViewById(R.id.adViewNodata);
        if (isRemovedAds || !isAdsEnabled || AppUtils.isVipUser()) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
            AppUtils.loadBannerAd(adView);
            refreshTheme();
        }

        setTitle(getStringSafe(R.string.vip_status_key));
        setProfileIconVisible(false);
        vipWithFree.setVisibility(AppUtils.isVipUser() ? View.VISIBLE : View.GONE);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
