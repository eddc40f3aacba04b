// Stand-in for com.android.billingclient.api.BillingClient (Play Billing, not served here): unpaid. Billing is
// unavailable, so there is no product, purchase or history, unless a test calls setPurchaseForTest; then billing
// answers with that one purchase (still no product to buy).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }

    private static final List<Purchase> ownedForTest = new ArrayList<>();
    private static final List<PurchaseHistoryRecord> historyForTest = new ArrayList<>();

    /**
     * TEST HOOK, for tests only (the app never calls it): billing becomes available and the user owns an in-app
     * product bought with this token (it shows in purchases until consumed, and in history).
     */
    public static synchronized void setPurchaseForTest(@NonNull String purchaseToken) {
        ownedForTest.add(new Purchase(purchaseToken));
        historyForTest.add(new PurchaseHistoryRecord());
    }

    /** TEST HOOK, for tests only: forgets every purchase set by setPurchaseForTest; billing is unavailable again. */
    public static synchronized void clearPurchasesForTest() {
        ownedForTest.clear();
        historyForTest.clear();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder();
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder enablePendingPurchases() {
            return this;
        }

        @NonNull
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static synchronized boolean available() {
        // Availability here depends only on test purchases, not on any service. History is what
        // gets checked, because consuming never empties it.
        return !historyForTest.isEmpty();
    }

    private static BillingResult result(int code) {
        return new BillingResult(code);
    }

    private static int okOrUnavailable() {
        return available() ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE;
    }

    public void startConnection(@NonNull BillingClientStateListener listener) {
        BillingResult result = result(okOrUnavailable());
        // Answers on a later main-looper turn without connecting; the library binds to the Play
        // billing service first.
        mainHandler.post(() -> listener.onBillingSetupFinished(result));
    }

    /** There is no service connection to close. */
    public void endConnection() {
    }

    /** There is no product to buy. */
    public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params,
                                         @NonNull ProductDetailsResponseListener listener) {
        BillingResult result = result(okOrUnavailable());
        mainHandler.post(() -> listener.onProductDetailsResponse(result, new ArrayList<>()));
    }

    public void queryPurchasesAsync(@NonNull QueryPurchasesParams params, @NonNull PurchasesResponseListener listener) {
        BillingResult result = result(okOrUnavailable());
        List<Purchase> purchases;
        synchronized (BillingClient.class) {
            purchases = ProductType.INAPP.equals(params.getProductType())
                    ? new ArrayList<>(ownedForTest) : new ArrayList<>();
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, purchases));
    }

    public void queryPurchaseHistoryAsync(@NonNull QueryPurchaseHistoryParams params,
                                          @NonNull PurchaseHistoryResponseListener listener) {
        BillingResult result = result(okOrUnavailable());
        List<PurchaseHistoryRecord> records;
        synchronized (BillingClient.class) {
            records = ProductType.INAPP.equals(params.getProductType())
                    ? new ArrayList<>(historyForTest) : new ArrayList<>();
        }
        mainHandler.post(() -> listener.onPurchaseHistoryResponse(result, records));
    }

    /** Consuming an owned purchase removes it from the purchases (it stays in history). */
    public void consumeAsync(@NonNull ConsumeParams params, @NonNull ConsumeResponseListener listener) {
        int code;
        synchronized (BillingClient.class) {
            if (!available()) {
                code = BillingResponseCode.BILLING_UNAVAILABLE;
            } else {
                Purchase owned = null;
                for (Purchase p : ownedForTest) {
                    if (p.getPurchaseToken().equals(params.getPurchaseToken())) owned = p;
                }
                code = ownedForTest.remove(owned) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
            }
        }
        BillingResult result = result(code);
        mainHandler.post(() -> listener.onConsumeResponse(result, params.getPurchaseToken()));
    }

    /** No product is ever offered, so no purchase flow starts and PurchasesUpdatedListener is never told. */
    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        return result(available() ? BillingResponseCode.ITEM_UNAVAILABLE : BillingResponseCode.BILLING_UNAVAILABLE);
    }
}
