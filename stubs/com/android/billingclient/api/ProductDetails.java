// Stand-in for com.android.billingclient.api.ProductDetails (Play Billing, not served here); the unpaid
// stand-in offers no product, so none is ever made.
package com.android.billingclient.api;

public final class ProductDetails {

    private ProductDetails() {
    }
}
