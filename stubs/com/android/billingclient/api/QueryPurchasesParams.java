// Stand-in for Google Play Billing's com.android.billingclient.api.QueryPurchasesParams: the
// product type whose purchases a query asks for.
package com.android.billingclient.api;

public final class QueryPurchasesParams {

    public static final class Builder {
        private String mProductType = null;

        private Builder() {
        }

        public Builder setProductType(String productType) {
            mProductType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            if (mProductType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            return new QueryPurchasesParams(mProductType);
        }
    }

    private final String mProductType;

    private QueryPurchasesParams(String productType) {
        mProductType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String getProductType() {
        return mProductType;
    }
}
