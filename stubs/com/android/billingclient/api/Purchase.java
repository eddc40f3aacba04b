// Stand-in for com.android.billingclient.api.Purchase (Play Billing, not served here); only
// BillingClient.setPurchaseForTest makes one.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public class Purchase {

    private final String purchaseToken;

    Purchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    @NonNull
    public String getPurchaseToken() {
        return purchaseToken;
    }
}
