// Stand-in for Google Play Billing's com.android.billingclient.api.Purchase: one purchase the
// account holds, as the store (BillingClient) made it.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public @interface PurchaseState {
        /**
         * Only PURCHASED is defined in this stub; the library also defines UNSPECIFIED_STATE and
         * PENDING.
         */
        int PURCHASED = 1;
    }

    private final String mProductId;
    private final String mProductType;
    private final String mPurchaseToken;
    private final String mOrderId;
    private final long mPurchaseTime;
    private final int mPurchaseState;
    private final boolean mAcknowledged;

    Purchase(String productId, String productType, String purchaseToken, String orderId,
             long purchaseTime, int purchaseState, boolean acknowledged) {
        mProductId = productId;
        mProductType = productType;
        mPurchaseToken = purchaseToken;
        mOrderId = orderId;
        mPurchaseTime = purchaseTime;
        mPurchaseState = purchaseState;
        mAcknowledged = acknowledged;
    }

    Purchase acknowledged() {
        return new Purchase(mProductId, mProductType, mPurchaseToken, mOrderId, mPurchaseTime, mPurchaseState, true);
    }

    String getProductType() {
        return mProductType;
    }

    public List<String> getProducts() {
        // Always a single id here, while the library's list can hold several products for one
        // purchase.
        return Collections.singletonList(mProductId);
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }

    public boolean isAcknowledged() {
        return mAcknowledged;
    }

    @Override
    public String toString() {
        return "Purchase" + getProducts() + " order " + mOrderId + (mAcknowledged ? " acknowledged" : "");
    }
}
