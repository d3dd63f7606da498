package w1;

/**
 * What BillingDelegate reports, on the main thread.
 */
public interface BillingListener {

    void onSetupCompleted(boolean success);

    void onConsumeCompleted(String productId, boolean isSuccess);

    void onPurchaseCompleted(String productId);

    void onPurchaseFailed();

    void onRestorePurchase();

    /** state is 1 while the subscription is active, else 0. */
    void onSubscribesStatus(String productId, int state);

    void onQueryPurchases(boolean isSuccess);

    /** isSuccess: the query answered and every product given to init has details. */
    void onProductDetails(boolean isSuccess);

    /** A completed purchase's price, in the currency's units, and its order id. */
    void onRevenueEvent(double revenue, String currency, String orderId);
}
