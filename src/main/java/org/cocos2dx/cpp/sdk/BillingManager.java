/*
 * Bridges the game's native code and a billing delegate. Native code calls the public methods.
 * Most of them hop to the UI thread of the activity passed to init before calling the delegate,
 * while isProductPurchased and getFormattedPrice call it on the caller's thread. Results return
 * through the listener attached in the constructor, which hands each event to a native static
 * method; revenue goes instead to AdjustManager. init must run before any of the UI-thread
 * methods, because they dereference mActivity.
 */
package org.cocos2dx.cpp.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import w1.BillingDelegate;
import w1.BillingListener;

public class BillingManager {

    private static BillingManager instance = null;

    /**
     * Created with the instance, so the listener is attached before init passes any activity or
     * product IDs.
     */
    private final BillingDelegate billingDelegate = new BillingDelegate();
    private Activity mActivity;

    private BillingManager() {
        // Each listener event is forwarded to the matching native method; the revenue of a
        // purchase goes to Adjust.
        billingDelegate.setListener(new BillingListener() {

            @Override
            public void onSetupCompleted(boolean success) {
                BillingManager.onSetupCompleted(success);
            }

            @Override
            public void onConsumeCompleted(String productId, boolean isSuccess) {
                BillingManager.onConsumeCompleted(productId, isSuccess);
            }

            @Override
            public void onPurchaseCompleted(String productId) {
                // Success is always reported as true here, because failures arrive separately
                // through onPurchaseFailed.
                BillingManager.onPurchaseCompleted(productId, true);
            }

            @Override
            public void onPurchaseFailed() {
                BillingManager.onPurchaseFailed();
            }

            @Override
            public void onRestorePurchase() {
                BillingManager.onRestorePurchase();
            }

            @Override
            public void onSubscribesStatus(String productId, int state) {
                BillingManager.onSubscribesStatus(productId, state);
            }

            @Override
            public void onQueryPurchases(boolean isSuccess) {
                BillingManager.onQueryPurchases(isSuccess);
            }

            @Override
            public void onProductDetails(boolean isSuccess) {
                BillingManager.onProductDetails(isSuccess);
            }

            @Override
            public void onRevenueEvent(double revenue, String currency, String orderId) {
                // Purchase revenue bypasses native code and is reported to Adjust under its fixed
                // purchase event token.
                AdjustManager.getInstance().trackRevenueEvent(revenue, currency, orderId);
            }
        });
    }

    /**
     * Lazily created on first call with no locking; the private constructor makes this the only
     * way to obtain an instance.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }

        return instance;
    }

    public void init(Activity activity) {
        mActivity = activity;

        // The in-app and consumable lists stay empty, so only the "vip01" subscription is
        // registered.
        List<String> idsInApp = new ArrayList<>();
        List<String> idsConsume = new ArrayList<>();
        List<String> idsSubscribe = new ArrayList<>();

        idsSubscribe.add("vip01");

        // The delegate takes the subscription list before the consumable list, which is not the
        // order the lists are declared in.
        billingDelegate.init(mActivity, idsInApp, idsSubscribe, idsConsume);

    }

    public boolean isProductPurchased(String productId) {
        return billingDelegate.isProductPurchased(productId);
    }

    public void consumePurchase(final String productId) {
        // runOnUiThread runs the call at once when already on the UI thread and posts it
        // otherwise. Before init, mActivity is null and this throws NullPointerException.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                billingDelegate.consumePurchase(productId);
            }
        });
    }

    public void purchaseProduct(final String productId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                billingDelegate.purchaseProduct(productId);
            }
        });
    }

    public void querySubscribes(final String productId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                billingDelegate.querySubscribes(productId);
            }
        });
    }

    public void queryPurchases() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                billingDelegate.queryPurchases();
            }
        });
    }

    public void restorePurchase() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                billingDelegate.restorePurchase();
            }
        });
    }

    public void start() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                billingDelegate.start();
            }
        });
    }

    public String getFormattedPrice(String productId) {
        return billingDelegate.getFormattedPrice(productId);
    }

    /**
     * Implemented in the native library. Calling any of these before that library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void onSetupCompleted(boolean success);

    public static native void onConsumeCompleted(String productId, boolean isSuccess);

    public static native void onQueryPurchases(boolean isSuccess);

    /**
     * The delegate's integer state is passed through unchanged despite the parameter name.
     */
    public static native void onSubscribesStatus(String productId, int isSubscribed);

    public static native void onPurchaseCompleted(String productId, boolean isSuccess);

    public static native void onPurchaseFailed();

    public static native void onRestorePurchase();

    public static native void onProductDetails(boolean isSuccess);
}
