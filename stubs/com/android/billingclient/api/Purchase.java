// Stand-in for com.android.billingclient.api.Purchase (Play Billing, not served here); only
// BillingClient.setPurchaseForTest makes one.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public class Purchase {

    private final String productId;
    private final String purchaseToken;

    Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    @NonNull
    public String getPurchaseToken() {
        return purchaseToken;
    }
}
