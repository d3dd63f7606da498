// Stand-in for Google Play Billing's com.android.billingclient.api.BillingClient (Play Billing is
// not served by a public registry, and the Play Store is a billing service that is not rebuilt).
// The store behind it lives in this process: its catalogue is what the Play Console would hold,
// which a test or the launch fills (addConsoleProduct), and the account's purchases are kept here
// until consumed. It answers unpaid: a billing flow ends with USER_CANCELED unless a test's own
// call (payNextPurchase) pays for it. Callbacks run on the main thread, as in Play Billing.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static final class Builder {
        private final Context mContext;
        private PurchasesUpdatedListener mListener = null;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Only the listener is checked here. Play Billing's build also throws
         * IllegalArgumentException when enablePendingPurchases was not called, and this stub's
         * enablePendingPurchases does nothing.
         */
        public BillingClient build() {
            if (mListener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(mListener);
        }
    }

    // The store: the console's catalogue and the account's purchases, shared by every client.
    private static final Map<String, ProductDetails> sCatalogue = new LinkedHashMap<>();
    private static final List<Purchase> sPurchases = new ArrayList<>();
    private static boolean sPayNext = false;
    private static int sOrders = 0;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mListener;
    private boolean mReady = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Puts a product in the console's catalogue (a subscription gets one base plan at this price). */
    public static synchronized void addConsoleProduct(String productId, String productType,
                                                      long priceAmountMicros, String currencyCode) {
        addConsoleProduct(productId, productType, priceAmountMicros, currencyCode, "");
    }

    /** The same, with the description the console shows for the product. */
    public static synchronized void addConsoleProduct(String productId, String productType,
                                                      long priceAmountMicros, String currencyCode,
                                                      String description) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(currencyCode));
        String formattedPrice = format.format(priceAmountMicros / 1000000.0);
        sCatalogue.put(productId, new ProductDetails(productId, productType, formattedPrice,
                priceAmountMicros, currencyCode, description));
    }

    /** The user pays in the next billing flow (once). */
    public static synchronized void payNextPurchase() {
        sPayNext = true;
    }

    /** Empties the console's catalogue and the account's purchases. */
    public static synchronized void resetStore() {
        sCatalogue.clear();
        sPurchases.clear();
        sPayNext = false;
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
    }

    private static int findPurchase(String purchaseToken) {
        for (int i = 0; i < sPurchases.size(); i++) {
            if (sPurchases.get(i).getPurchaseToken().equals(purchaseToken)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Setup always succeeds with OK on the next turn of the main looper, whereas Play Billing
     * binds to the Play Store service and can report an error or a disconnect.
     */
    public void startConnection(final BillingClientStateListener listener) {
        mMainHandler.post(() -> {
            mReady = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        mReady = false;
    }

    public boolean isReady() {
        return mReady;
    }

    public void queryProductDetailsAsync(final QueryProductDetailsParams params,
                                         final ProductDetailsResponseListener listener) {
        mMainHandler.post(() -> {
            if (!mReady) {
                listener.onProductDetailsResponse(disconnected(), new ArrayList<>());
                return;
            }
            List<ProductDetails> found = new ArrayList<>();
            synchronized (BillingClient.class) {
                for (QueryProductDetailsParams.Product product : params.getProductList()) {
                    ProductDetails details = sCatalogue.get(product.getProductId());
                    if (details != null && details.getProductType().equals(product.getProductType())) {
                        found.add(details);
                    }
                }
            }
            listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found);
        });
    }

    /**
     * No purchase screen is shown and the activity is ignored. Whether the user pays depends only
     * on whether payNextPurchase was called beforehand.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!mReady) {
            return disconnected();
        }
        BillingFlowParams.ProductDetailsParams item = params.getProductDetailsParamsList().get(0);
        final ProductDetails details = item.getProductDetails();
        synchronized (BillingClient.class) {
            if (!sCatalogue.containsKey(details.getProductId())) {
                return result(BillingResponseCode.ITEM_UNAVAILABLE, "Item is unavailable for purchase.");
            }
        }
        if (ProductType.SUBS.equals(details.getProductType()) && item.getOfferToken() == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "An offer token is required for a subscription.");
        }
        mMainHandler.post(() -> {
            Purchase purchase = null;
            int responseCode;
            synchronized (BillingClient.class) {
                boolean owned = false;
                for (Purchase p : sPurchases) {
                    owned |= p.getProducts().contains(details.getProductId());
                }
                if (owned) {
                    responseCode = BillingResponseCode.ITEM_ALREADY_OWNED;
                } else if (sPayNext) {
                    sPayNext = false;
                    sOrders++;
                    purchase = new Purchase(details.getProductId(), details.getProductType(),
                            UUID.randomUUID().toString(), String.format(Locale.US, "GPA.0000-0000-0000-%05d", sOrders),
                            System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED, false);
                    sPurchases.add(purchase);
                    responseCode = BillingResponseCode.OK;
                } else {
                    responseCode = BillingResponseCode.USER_CANCELED;
                }
            }
            mListener.onPurchasesUpdated(result(responseCode, ""),
                    purchase == null ? null : Collections.singletonList(purchase));
        });
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(final QueryPurchasesParams params, final PurchasesResponseListener listener) {
        mMainHandler.post(() -> {
            if (!mReady) {
                listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>());
                return;
            }
            List<Purchase> owned = new ArrayList<>();
            synchronized (BillingClient.class) {
                for (Purchase purchase : sPurchases) {
                    if (purchase.getProductType().equals(params.getProductType())) {
                        owned.add(purchase);
                    }
                }
            }
            listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned);
        });
    }

    public void acknowledgePurchase(final AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener listener) {
        mMainHandler.post(() -> {
            if (!mReady) {
                listener.onAcknowledgePurchaseResponse(disconnected());
                return;
            }
            synchronized (BillingClient.class) {
                int index = findPurchase(params.getPurchaseToken());
                if (index < 0) {
                    listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token."));
                    return;
                }
                sPurchases.set(index, sPurchases.get(index).acknowledged());
            }
            listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        mMainHandler.post(() -> {
            if (!mReady) {
                listener.onConsumeResponse(disconnected(), params.getPurchaseToken());
                return;
            }
            BillingResult consumed;
            synchronized (BillingClient.class) {
                int index = findPurchase(params.getPurchaseToken());
                if (index < 0) {
                    consumed = result(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token.");
                } else {
                    sPurchases.remove(index);
                    consumed = result(BillingResponseCode.OK, "");
                }
            }
            listener.onConsumeResponse(consumed, params.getPurchaseToken());
        });
    }
}
