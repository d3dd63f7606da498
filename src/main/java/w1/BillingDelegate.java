/*
 * The delegate keeps two maps that the other members share. mProductDetails is filled by
 * queryProductDetails once setup succeeds, and purchaseProduct, reportRevenue and
 * getFormattedPrice read it. mPurchases is written by keep, which is called from
 * onPurchasesUpdated and queryOwned, and consumePurchase removes entries from it. init must run
 * before start, and start must finish before a purchase can find its details. Each asynchronous
 * fan-out counts its outstanding answers in a one-element array and reports to the listener once,
 * after the last answer arrives.
 */
package w1;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Play Billing under BillingManager. start connects and fetches the details of the products given
 * to init; purchaseProduct sells one of them; the purchases the account owns are kept by product
 * id (isProductPurchased) and refreshed by queryPurchases and restorePurchase. A bought product
 * that is not consumable is acknowledged; a consumable stays owned until consumePurchase. Every
 * result reaches the listener on the main thread.
 */
public class BillingDelegate implements PurchasesUpdatedListener {

    private static final String TAG = "BillingDelegate";

    /**
     * Lets queryOwned finish either through onQueryPurchases, which carries the success flag, or
     * through onRestorePurchase, which does not.
     */
    private interface OwnedCallback {
        void done(boolean success);
    }

    /**
     * Listener calls throughout are not null-checked, so setListener has to run before start or
     * before any purchase call.
     */
    private BillingListener mListener = null;
    private Activity mActivity = null;
    private BillingClient mBillingClient = null;
    /**
     * These three lists are copies taken by init, so later changes to the caller's lists do not
     * change the queries.
     */
    private List<String> mInAppIds = new ArrayList<>();
    private List<String> mSubsIds = new ArrayList<>();
    private List<String> mConsumableIds = new ArrayList<>();
    /**
     * Keyed by product id. init empties it and each successful details query refills it, so a
     * lookup returns null until start has fetched details.
     */
    private final Map<String, ProductDetails> mProductDetails = new ConcurrentHashMap<>();
    /**
     * Keyed by product id. A purchase that covers several products is stored once under each of
     * them. Only a fully successful queryOwned clears it; init does not.
     */
    private final Map<String, Purchase> mPurchases = new ConcurrentHashMap<>();

    public void setListener(BillingListener listener) {
        mListener = listener;
    }

    /**
     * If a client already exists, its connection is ended before the new one is built, so the old
     * client is replaced rather than kept alongside. Clearing the details makes purchaseProduct
     * fail until start runs again. Pending purchases are enabled here, and onPurchasesUpdated only
     * acts on a purchase once its state is PURCHASED.
     */
    public void init(Activity activity, List<String> inAppIds, List<String> subsIds, List<String> consumableIds) {
        if (mBillingClient != null) {
            mBillingClient.endConnection();
        }
        mActivity = activity;
        mInAppIds = new ArrayList<>(inAppIds);
        mSubsIds = new ArrayList<>(subsIds);
        mConsumableIds = new ArrayList<>(consumableIds);
        mProductDetails.clear();
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    /**
     * Needs init first, because mBillingClient is null before that. Product details are only
     * queried when setup returns OK, so onProductDetails is never called after a failed setup. A
     * disconnect is only logged here.
     */
    public void start() {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                boolean success = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                mListener.onSetupCompleted(success);
                if (success) {
                    queryProductDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.w(TAG, "billing service disconnected");
            }
        });
    }

    /**
     * Builds one Product entry per id, all with the given type. Empty input gives an empty list.
     */
    private static List<QueryProductDetailsParams.Product> products(List<String> ids, String productType) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(productType).build());
        }
        return products;
    }

    private void queryProductDetails() {
        // Play takes one product type a query.
        List<List<QueryProductDetailsParams.Product>> queries = new ArrayList<>();
        List<QueryProductDetailsParams.Product> inApp = products(mInAppIds, BillingClient.ProductType.INAPP);
        // Consumables are queried as INAPP in the same request as the other one-time products.
        inApp.addAll(products(mConsumableIds, BillingClient.ProductType.INAPP));
        List<QueryProductDetailsParams.Product> subs = products(mSubsIds, BillingClient.ProductType.SUBS);
        for (List<QueryProductDetailsParams.Product> products : Arrays.asList(inApp, subs)) {
            if (!products.isEmpty()) {
                queries.add(products);
            }
        }
        // With no ids at all, success is reported at once and no query is sent.
        if (queries.isEmpty()) {
            mListener.onProductDetails(true);
            return;
        }
        // One-element arrays let the lambdas change shared counters, because they can capture only
        // effectively final locals. For example, 2 in-app ids, 1 consumable and 1 subscription
        // give two queries of 3 and 1 products, so pending starts at 2, and onProductDetails fires
        // once, when the second answer brings it to 0.
        final int[] pending = {queries.size()};
        final boolean[] success = {true};
        for (final List<QueryProductDetailsParams.Product> products : queries) {
            mBillingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                    (billingResult, detailsList) -> {
                        for (ProductDetails details : detailsList) {
                            mProductDetails.put(details.getProductId(), details);
                        }
                        // A query fails if Play returns fewer details than it was asked for. For
                        // example, asking for 3 products and getting 2 back makes the whole result
                        // false. The 2 details that did return are still stored above.
                        success[0] &= billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && detailsList.size() == products.size();
                        if (--pending[0] == 0) {
                            mListener.onProductDetails(success[0]);
                        }
                    });
        }
    }

    public void purchaseProduct(String productId) {
        ProductDetails details = mProductDetails.get(productId);
        if (details == null) {
            Log.e(TAG, "purchaseProduct: no details for " + productId + " (billing not started, or not in the catalogue)");
            mListener.onPurchaseFailed();
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder item =
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
        // Only subscriptions carry offer details. The first offer's token is used, which is the
        // same offer that recurringPrice reads for the price.
        if (details.getSubscriptionOfferDetails() != null) {
            item.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
        }
        BillingResult billingResult = mBillingClient.launchBillingFlow(mActivity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(item.build())).build());
        // Only a failed launch is reported here. The outcome of the flow itself comes back later
        // through onPurchasesUpdated.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "purchaseProduct " + productId + ": " + billingResult);
            mListener.onPurchaseFailed();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Any code other than OK, including a user cancel, gives a single onPurchaseFailed for the
        // whole update.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            Log.i(TAG, "purchase not completed: " + billingResult);
            mListener.onPurchaseFailed();
            return;
        }
        // A pending purchase is reported once it completes, in a later update.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                keep(purchase);
                // Revenue and the completed callback use only the purchase's first product.
                // Revenue is reported only when that product's details are known, so before start
                // has fetched them only onPurchaseCompleted is sent.
                String productId = purchase.getProducts().get(0);
                ProductDetails details = mProductDetails.get(productId);
                if (details != null) {
                    reportRevenue(details, purchase.getOrderId());
                }
                mListener.onPurchaseCompleted(productId);
            }
        }
    }

    /** Keeps an owned purchase and acknowledges it unless it is consumable (consuming acknowledges). */
    private void keep(Purchase purchase) {
        boolean consumable = false;
        // A purchase counts as consumable if any of its products is listed as consumable.
        for (String productId : purchase.getProducts()) {
            mPurchases.put(productId, purchase);
            consumable |= mConsumableIds.contains(productId);
        }
        // Purchases that are already acknowledged are skipped. The outcome of the acknowledgement
        // is only logged and is not reported to the listener.
        if (!consumable && !purchase.isAcknowledged()) {
            mBillingClient.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                    billingResult -> Log.i(TAG, "acknowledge " + purchase.getProducts() + ": " + billingResult));
        }
    }

    public void consumePurchase(final String productId) {
        Purchase purchase = mPurchases.get(productId);
        // A product with no kept purchase fails at once, without a call to Play.
        if (purchase == null) {
            mListener.onConsumeCompleted(productId, false);
            return;
        }
        mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                (billingResult, purchaseToken) -> {
                    boolean success = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                    if (success) {
                        // Only this product's entry is removed, so isProductPurchased returns
                        // false for it until it is bought or queried again. Any other products
                        // that share the same purchase stay kept.
                        mPurchases.remove(productId);
                    }
                    mListener.onConsumeCompleted(productId, success);
                });
    }

    /** Asks Play for the purchases the account owns, of both types, and keeps them. */
    private void queryOwned(final OwnedCallback callback) {
        // Keyed by purchase token, so a purchase is kept once even if it covers several products.
        final Map<String, Purchase> owned = new HashMap<>();
        // Two queries, INAPP and SUBS, count down the same pending value, and the merged result is
        // applied only after both have answered.
        final int[] pending = {2};
        final boolean[] success = {true};
        for (String productType : new String[]{BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS}) {
            mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                    (billingResult, purchases) -> {
                        success[0] &= billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                        for (Purchase purchase : purchases) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                owned.put(purchase.getPurchaseToken(), purchase);
                            }
                        }
                        if (--pending[0] == 0) {
                            // mPurchases is replaced only when both queries returned OK. For
                            // example, if INAPP is OK with one purchase but SUBS fails, the old
                            // map stays as it was and the callback still receives false.
                            if (success[0]) {
                                mPurchases.clear();
                                for (Purchase purchase : owned.values()) {
                                    // Passing each purchase through keep also acknowledges any
                                    // non-consumable purchase that is still unacknowledged.
                                    keep(purchase);
                                }
                            }
                            callback.done(success[0]);
                        }
                    });
        }
    }

    public void queryPurchases() {
        queryOwned(success -> mListener.onQueryPurchases(success));
    }

    public void restorePurchase() {
        // The success flag is dropped here, so the listener is told only that the restore
        // finished.
        queryOwned(success -> mListener.onRestorePurchase());
    }

    /**
     * Asks Play directly for subscriptions and leaves mPurchases untouched. The state becomes 1 if
     * any PURCHASED subscription includes the product, and stays 0 otherwise.
     */
    public void querySubscribes(final String productId) {
        mBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (billingResult, purchases) -> {
                    int state = 0;
                    for (Purchase purchase : purchases) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                && purchase.getProducts().contains(productId)) {
                            state = 1;
                        }
                    }
                    mListener.onSubscribesStatus(productId, state);
                });
    }

    public boolean isProductPurchased(String productId) {
        // Reflects only what keep has stored: completed purchases and the results of a successful
        // queryOwned, minus anything consumed.
        return mPurchases.containsKey(productId);
    }

    /** A subscription's recurring price: the last phase of its first offer. */
    private static ProductDetails.PricingPhase recurringPrice(ProductDetails details) {
        List<ProductDetails.PricingPhase> phases =
                details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
        // For phases such as [free trial, intro price, full price], the last phase is the full
        // recurring price. This needs at least one offer and one phase.
        return phases.get(phases.size() - 1);
    }

    /**
     * A product with a one-time offer is priced from that offer; any other product is treated as a
     * subscription. Prices come in micros, so 990000 becomes 0.99.
     */
    private void reportRevenue(ProductDetails details, String orderId) {
        ProductDetails.OneTimePurchaseOfferDetails oneTime = details.getOneTimePurchaseOfferDetails();
        if (oneTime != null) {
            mListener.onRevenueEvent(oneTime.getPriceAmountMicros() / 1000000.0, oneTime.getPriceCurrencyCode(), orderId);
        } else {
            ProductDetails.PricingPhase price = recurringPrice(details);
            mListener.onRevenueEvent(price.getPriceAmountMicros() / 1000000.0, price.getPriceCurrencyCode(), orderId);
        }
    }

    /** "" until start has fetched the product's details. */
    public String getFormattedPrice(String productId) {
        ProductDetails details = mProductDetails.get(productId);
        if (details == null) {
            return "";
        }
        ProductDetails.OneTimePurchaseOfferDetails oneTime = details.getOneTimePurchaseOfferDetails();
        // Chooses between the one-time and recurring price the same way reportRevenue does.
        return oneTime != null ? oneTime.getFormattedPrice() : recurringPrice(details).getFormattedPrice();
    }
}
