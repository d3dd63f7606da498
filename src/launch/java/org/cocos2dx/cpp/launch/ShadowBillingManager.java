// The C++ side's stand-in for BillingManager's natives: records each call in NativeCalls.
package org.cocos2dx.cpp.launch;

import org.cocos2dx.cpp.sdk.BillingManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each static native of BillingManager is answered here by recording the call under the simple
 * name BillingManager, so a test can wait for it by name with NativeCalls.await or answer.
 */
@Implements(BillingManager.class)
public class ShadowBillingManager {

    @Implementation
    protected static void onSetupCompleted(boolean success) {
        // The boolean is boxed to Boolean in the argument list, so a failed setup prints as
        // "BillingManager.onSetupCompleted[false]".
        NativeCalls.record(BillingManager.class, "onSetupCompleted", success);
    }

    @Implementation
    protected static void onConsumeCompleted(String productId, boolean isSuccess) {
        NativeCalls.record(BillingManager.class, "onConsumeCompleted", productId, isSuccess);
    }

    @Implementation
    protected static void onQueryPurchases(boolean isSuccess) {
        NativeCalls.record(BillingManager.class, "onQueryPurchases", isSuccess);
    }

    @Implementation
    protected static void onSubscribesStatus(String productId, int isSubscribed) {
        // isSubscribed stays an int, so a test comparing the recorded argument must expect an
        // Integer such as 1, not a Boolean.
        NativeCalls.record(BillingManager.class, "onSubscribesStatus", productId, isSubscribed);
    }

    @Implementation
    protected static void onPurchaseCompleted(String productId, boolean isSuccess) {
        NativeCalls.record(BillingManager.class, "onPurchaseCompleted", productId, isSuccess);
    }

    @Implementation
    protected static void onPurchaseFailed() {
        // This entry carries no arguments and so no product id; a test can only count these calls
        // by name.
        NativeCalls.record(BillingManager.class, "onPurchaseFailed");
    }

    @Implementation
    protected static void onRestorePurchase() {
        NativeCalls.record(BillingManager.class, "onRestorePurchase");
    }

    @Implementation
    protected static void onProductDetails(boolean isSuccess) {
        NativeCalls.record(BillingManager.class, "onProductDetails", isSuccess);
    }
}
