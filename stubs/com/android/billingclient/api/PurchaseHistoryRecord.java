// Stand-in for com.android.billingclient.api.PurchaseHistoryRecord (Play Billing, not served here); only
// BillingClient.setPurchaseForTest makes one. The app only counts them.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {

    private final String productId;
    private final String purchaseToken;

    PurchaseHistoryRecord(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }
}
