// Stand-in for Google Play Billing's com.android.billingclient.api.BillingFlowParams: the product
// (and, for a subscription, the offer) a billing flow sells.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {

    public static final class ProductDetailsParams {

        public static final class Builder {
            private ProductDetails mProductDetails = null;
            private String mOfferToken = null;

            private Builder() {
            }

            public Builder setProductDetails(ProductDetails productDetails) {
                mProductDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                mOfferToken = offerToken;
                return this;
            }

            /**
             * Only the product is required in this stub, while the library's build also throws
             * when a subscription product is given without an offer token.
             */
            public ProductDetailsParams build() {
                if (mProductDetails == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                return new ProductDetailsParams(mProductDetails, mOfferToken);
            }
        }

        private final ProductDetails mProductDetails;
        private final String mOfferToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            mProductDetails = productDetails;
            mOfferToken = offerToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        ProductDetails getProductDetails() {
            return mProductDetails;
        }

        String getOfferToken() {
            return mOfferToken;
        }
    }

    public static final class Builder {
        private List<ProductDetailsParams> mList = null;

        private Builder() {
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            mList = new ArrayList<>(list);
            return this;
        }

        public BillingFlowParams build() {
            if (mList == null || mList.isEmpty()) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            return new BillingFlowParams(mList);
        }
    }

    private final List<ProductDetailsParams> mList;

    private BillingFlowParams(List<ProductDetailsParams> list) {
        mList = list;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    List<ProductDetailsParams> getProductDetailsParamsList() {
        return mList;
    }
}
