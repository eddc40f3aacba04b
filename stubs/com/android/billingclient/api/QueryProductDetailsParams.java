// Stand-in for com.android.billingclient.api.QueryProductDetailsParams (Play Billing, not served here): no product
// is ever offered, so nothing reads the products asked for and none is kept.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

public final class QueryProductDetailsParams {

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private Builder() {
        }

        @NonNull
        public Builder setProductList(@NonNull List<Product> productList) {
            return this;
        }

        @NonNull
        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams();
        }
    }

    public static final class Product {

        @NonNull
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {

            private Builder() {
            }

            @NonNull
            public Builder setProductId(@NonNull String productId) {
                return this;
            }

            @NonNull
            public Builder setProductType(@NonNull String productType) {
                return this;
            }

            @NonNull
            public Product build() {
                // Neither the id nor the type is checked here, where Play Billing's build throws
                // when either one was never set.
                return new Product();
            }
        }
    }
}
