// Stand-in for com.android.billingclient.api.PurchaseHistoryRecord (Play Billing, not served here); only
// BillingClient.setPurchaseForTest makes one. The app only counts them, so nothing of it is kept.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {

    PurchaseHistoryRecord() {
    }
}
