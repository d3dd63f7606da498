/*
 * Contract that the billing manager loaded by reflection must implement; BillingSdk forwards each
 * call to it.
 */
package com.bravebex.gamesdk.core.billing;

import android.app.Activity;

import java.util.HashSet;

public interface IBillingManager {
    boolean isBillingClientReady();
    /**
     * BillingSdk.init passes its aesKey as the second argument.
     */
    void initBilling(Activity activity, String packageName);
    long getSubscribeExpiresTimeInMillis(String productId);
    void queryInappStates();
    void queryInappProductDetails();
    void querySubsStates();
    void querySubsProductDetails();
    void setProductIds(HashSet<String> inAppIds, HashSet<String> subsIds,
                       HashSet<String> otherIds);
    void startBilling(String productId);
    void startBilling(String productId, String basePlanId, String offerId);
    void handleConsumePurchase(String purchaseToken);
    /**
     * BillingSdk reads the result with BillingMode.fromValue, so 0 means LOCAL, 1 means REMOTE and
     * any other value also means LOCAL.
     */
    int getBillingMode();
    /**
     * mode receives BillingMode.value; in LOCAL mode the other three arguments may be null.
     */
    void setBillingConfig(int mode, String baseUrl, String appCode, String appSecret);
    String getCurrencyCode();
    String getLocalPrice(String productId, boolean isBC);
    String getDescription(String productId);
}
