// Stand-in for the gamesdk maker's billing module (com.bravebex.gamesdk.billing, a separate module
// that BillingManagerFactory loads by name). It sells through Google Play Billing (whose stand-in
// here answers unpaid unless a test pays) and tells the game through BillingSdk.on*. In REMOTE
// mode the game's billing server at the configured base URL verifies each purchase before the
// game hears of it: POST {baseUrl}/verifyPurchase with {"platform":1,"platformCredential":token,
// "productId","productType"}, the app code in X-App-Code and the body's HMAC-SHA256 under the app
// secret in X-Sign; an answer {"code":0,"data":{"valid":true}} accepts it.
package com.bravebex.gamesdk.billing;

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
import com.bravebex.gamesdk.core.billing.BillingMode;
import com.bravebex.gamesdk.core.billing.BillingSdk;
import com.bravebex.gamesdk.core.billing.IBillingManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.Period;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sells the game's products through one shared Play billing client and reports each outcome to
 * BillingSdk's static callbacks. initBilling must run first to set the client and activity.
 * setProductIds and the two detail queries then fill the details map, which startBilling, the
 * price getters and the expiry calculation all read. A paid purchase, from the purchase listener
 * or from a restore query, goes through deliver. deliver waits on verify, which is a signed HTTP
 * check in REMOTE mode and an immediate yes otherwise, then records the purchase in owned,
 * acknowledges it and tells the game. Consuming a purchase removes it from owned again.
 */
public class BillingManager implements IBillingManager, PurchasesUpdatedListener {

    private static final String TAG = "GameSdkBilling";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Created when the class loads; getInstance always returns this object, so every caller shares
     * all the state below.
     */
    private static final BillingManager instance = new BillingManager();

    /**
     * verify reports its answer through this: at once outside REMOTE mode, or later from the HTTP
     * client's callback thread in REMOTE mode.
     */
    private interface Verdict {
        void done(boolean valid);
    }

    private final OkHttpClient http = new OkHttpClient();

    private Activity activity = null;
    private BillingClient client = null;
    /**
     * setProductIds replaces these sets rather than editing them. inAppIds and otherIds are
     * queried together as one-time products, and subsIds as subscriptions.
     */
    private Set<String> inAppIds = new HashSet<>();
    private Set<String> subsIds = new HashSet<>();
    private Set<String> otherIds = new HashSet<>();
    /**
     * Product details keyed by product id. The query callbacks fill this map and each initBilling
     * empties it. It is a concurrent map because callbacks write it and owned outside the
     * synchronized methods.
     */
    private final Map<String, ProductDetails> details = new ConcurrentHashMap<>();
    /**
     * Verified purchases keyed by their first product id. A later purchase of the same product
     * replaces the earlier entry, and a consume removes entries by token.
     */
    private final Map<String, Purchase> owned = new ConcurrentHashMap<>();
    /**
     * The product of the last launched flow, used only to name the product when onPurchasesUpdated
     * reports a failure that carries no purchases. It stays "" until the first launch.
     */
    private String pendingProductId = "";
    /**
     * Defaults to LOCAL, so verify accepts every purchase until setBillingConfig selects REMOTE.
     */
    private int mode = BillingMode.LOCAL.value;
    /**
     * Read only in REMOTE mode, and null until setBillingConfig sets them. If any is missing,
     * building the request throws and the purchase is rejected.
     */
    private String baseUrl = null;
    private String appCode = null;
    private String appSecret = null;

    public static BillingManager getInstance() {
        return instance;
    }

    /**
     * Connects to Play. The key is the app's licence key, with which the real module checks
     * Play's purchase signatures; the stand-in store signs nothing, so it is not read here.
     */
    @Override
    public synchronized void initBilling(Activity activity, String aesKey) {
        // Ends any earlier connection before replacing it. Both caches are cleared, so products
        // must be queried again after every initBilling.
        if (client != null) {
            client.endConnection();
        }
        this.activity = activity;
        details.clear();
        owned.clear();
        // This object is the purchases listener, so every flow's result arrives in
        // onPurchasesUpdated.
        client = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // The connection is made asynchronously and its result is only logged. Callers therefore
        // check isBillingClientReady, and a disconnect is not retried here.
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.i(TAG, "billing setup: " + billingResult);
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.w(TAG, "billing service disconnected");
            }
        });
    }

    @Override
    public boolean isBillingClientReady() {
        return client != null && client.isReady();
    }

    @Override
    public synchronized void setProductIds(HashSet<String> inAppIds, HashSet<String> subsIds, HashSet<String> otherIds) {
        // Copies each set, so later changes by the caller do not reach the queries; a null set
        // counts as empty.
        this.inAppIds = inAppIds == null ? new HashSet<>() : new HashSet<>(inAppIds);
        this.subsIds = subsIds == null ? new HashSet<>() : new HashSet<>(subsIds);
        this.otherIds = otherIds == null ? new HashSet<>() : new HashSet<>(otherIds);
    }

    @Override
    public void queryInappProductDetails() {
        // Works on a copy, so adding otherIds does not change inAppIds.
        Set<String> ids = new HashSet<>(inAppIds);
        ids.addAll(otherIds);
        queryDetails(BillingClient.ProductType.INAPP, ids);
    }

    @Override
    public void querySubsProductDetails() {
        queryDetails(BillingClient.ProductType.SUBS, subsIds);
    }

    private void queryDetails(String productType, Set<String> ids) {
        if (client == null) {
            BillingSdk.onQueryProductDetailsFailed(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED);
            return;
        }
        // An empty id set reports success without calling Play, so the game still gets its
        // callback.
        if (ids.isEmpty()) {
            BillingSdk.onQueryProductDetailsSuccess();
            return;
        }
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(productType).build());
        }
        // Each returned product is stored under its id, adding to or replacing earlier entries.
        // Ids that Play does not return stay absent, and success is still reported.
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (billingResult, detailsList) -> {
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        BillingSdk.onQueryProductDetailsFailed(billingResult.getResponseCode());
                        return;
                    }
                    for (ProductDetails productDetails : detailsList) {
                        details.put(productDetails.getProductId(), productDetails);
                    }
                    BillingSdk.onQueryProductDetailsSuccess();
                });
    }

    @Override
    public void startBilling(String productId) {
        // With no base plan, a subscription is bought on its first offer; one-time products use
        // neither argument.
        startBilling(productId, null, null);
    }

    /** A subscription is bought on the offer of the given base plan (the first offer if none). */
    @Override
    public void startBilling(String productId, String basePlanId, String offerId) {
        ProductDetails productDetails = details.get(productId);
        // Details must have been queried first. Otherwise the purchase fails with ITEM_UNAVAILABLE
        // and no flow starts.
        if (client == null || productDetails == null) {
            Log.e(TAG, "startBilling: no details for " + productId);
            BillingSdk.onHandlePurchaseFailed(productId, BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder item =
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
        // Only subscriptions carry offer details, and buying one needs the chosen offer's token.
        if (productDetails.getSubscriptionOfferDetails() != null) {
            ProductDetails.SubscriptionOfferDetails offer = null;
            for (ProductDetails.SubscriptionOfferDetails candidate : productDetails.getSubscriptionOfferDetails()) {
                // Keeps the first match. With no base plan, that is the first offer. Otherwise
                // both the base plan and the offer id must match, and a null offerId matches only
                // a candidate whose offer id is null.
                if (offer == null && (basePlanId == null || (basePlanId.equals(candidate.getBasePlanId())
                        && Objects.equals(offerId, candidate.getOfferId())))) {
                    offer = candidate;
                }
            }
            // When nothing matches, the request is reported as DEVELOPER_ERROR and no flow starts.
            if (offer == null) {
                BillingSdk.onHandlePurchaseFailed(productId, BillingClient.BillingResponseCode.DEVELOPER_ERROR);
                return;
            }
            item.setOfferToken(offer.getOfferToken());
        }
        // Set before launching, so onPurchasesUpdated can name this product if the flow fails.
        pendingProductId = productId;
        BillingResult result = client.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(item.build())).build());
        // Only a failed launch is reported here; a launch that returns OK is answered later
        // through onPurchasesUpdated.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            BillingSdk.onHandlePurchaseFailed(productId, result.getResponseCode());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow has no purchase list, so it is reported against the last
        // launched product.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            BillingSdk.onHandlePurchaseFailed(pendingProductId, billingResult.getResponseCode());
            return;
        }
        for (Purchase purchase : purchases) {
            // Purchases in any other state are skipped and nothing is reported for them. The
            // product type is read from the stored details of the first product.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                ProductDetails productDetails = details.get(purchase.getProducts().get(0));
                deliver(purchase, productDetails.getProductType(), false);
            }
        }
    }

    /** Hands a paid purchase to the game once it is verified (REMOTE) and acknowledges it. */
    private void deliver(final Purchase purchase, final String productType, final boolean restore) {
        // Only the first product of a purchase is used, both as the owned key and in callbacks.
        final String productId = purchase.getProducts().get(0);
        // In REMOTE mode the lambda runs later on the HTTP client's thread; in any other mode it
        // runs before verify returns.
        verify(purchase, productId, productType, valid -> {
            // A rejected purchase is neither recorded nor acknowledged, and the game gets the
            // generic ERROR code.
            if (!valid) {
                if (restore) {
                    BillingSdk.onHandleRestoreFailed(productId, BillingClient.BillingResponseCode.ERROR);
                } else {
                    BillingSdk.onHandlePurchaseFailed(productId, BillingClient.BillingResponseCode.ERROR);
                }
                return;
            }
            // Recorded before the game is told, so getSubscribeExpiresTimeInMillis already sees it
            // during the success callback.
            owned.put(productId, purchase);
            // Only unacknowledged purchases are acknowledged, so a restore of a handled purchase
            // sends nothing. The result is only logged and does not change what the game is told.
            if (!purchase.isAcknowledged()) {
                client.acknowledgePurchase(
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        result -> Log.i(TAG, "acknowledge " + productId + ": " + result));
            }
            // A restore passes the order id and a new purchase passes the product type; both pass
            // the token that handleConsumePurchase takes.
            if (restore) {
                BillingSdk.onHandleRestoreSuccess(productId, purchase.getOrderId(), purchase.getPurchaseToken());
            } else {
                BillingSdk.onHandlePurchaseSuccess(productId, productType, purchase.getPurchaseToken());
            }
        });
    }

    private void verify(Purchase purchase, String productId, String productType, final Verdict verdict) {
        // Any mode other than REMOTE accepts the purchase without contacting a server.
        if (mode != BillingMode.REMOTE.value) {
            verdict.done(true);
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("platform", 1);
        json.addProperty("platformCredential", purchase.getPurchaseToken());
        json.addProperty("productId", productId);
        json.addProperty("productType", productType);
        // The same bytes are signed and sent, so the server can recompute the signature over
        // exactly this body.
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        Request request;
        try {
            // Adds verifyPurchase as one more path segment, whether or not the base URL ends in a
            // slash. A malformed or null base URL throws here.
            HttpUrl url = HttpUrl.get(baseUrl).newBuilder().addPathSegment("verifyPurchase").build();
            request = new Request.Builder().url(url)
                    .header("X-App-Code", appCode)
                    .header("X-Sign", sign(body))
                    .post(RequestBody.create(body, JSON)).build();
        } catch (Exception e) {
            // Any failure while building the request, such as an unset URL, app code or secret,
            // rejects the purchase without a network call.
            Log.e(TAG, "verifyPurchase: bad request to " + baseUrl, e);
            verdict.done(false);
            return;
        }
        // verdict is called exactly once, from onFailure or from onResponse.
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "verifyPurchase failed", e);
                verdict.done(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Starts false, so a non-2xx status, a missing field or an unparsable body all
                // count as invalid.
                boolean valid = false;
                // try-with-resources closes the body on every path, including a parse exception.
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful()) {
                        JsonObject answer = JsonParser.parseString(responseBody.string()).getAsJsonObject();
                        // Both must hold: any non-zero code, or code 0 with data.valid false,
                        // rejects the purchase.
                        valid = answer.get("code").getAsInt() == 0
                                && answer.getAsJsonObject("data").get("valid").getAsBoolean();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "verifyPurchase: unreadable answer", e);
                }
                verdict.done(valid);
            }
        });
    }

    private String sign(byte[] body) throws Exception {
        // A new Mac is built for each call, so concurrent verifications share no Mac state.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(body)) {
            // Each byte becomes two lowercase, zero-padded hex digits, negative bytes included, so
            // the 32-byte HMAC gives 64 characters. For example, byte 0x0a gives "0a".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Override
    public void handleConsumePurchase(String purchaseToken) {
        // Without initBilling, the consume fails at once with SERVICE_DISCONNECTED.
        if (client == null) {
            BillingSdk.onHandleConsumePurchaseFailed(purchaseToken, BillingClient.BillingResponseCode.SERVICE_DISCONNECTED);
            return;
        }
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(),
                (billingResult, token) -> {
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        BillingSdk.onHandleConsumePurchaseFailed(token, billingResult.getResponseCode());
                        return;
                    }
                    // Drops every owned entry holding this token, so the product no longer counts
                    // as owned and its expiry reads 0.
                    owned.values().removeIf(purchase -> purchase.getPurchaseToken().equals(token));
                    BillingSdk.onHandleConsumePurchaseSuccess(token);
                });
    }

    /** Restores the one-time products the account owns: each reaches the game as a restore. */
    @Override
    public void queryInappStates() {
        restore(BillingClient.ProductType.INAPP);
    }

    @Override
    public void querySubsStates() {
        // Works like queryInappStates for subscriptions. Each restored one re-enters owned, which
        // getSubscribeExpiresTimeInMillis needs after a new initBilling.
        restore(BillingClient.ProductType.SUBS);
    }

    private void restore(final String productType) {
        if (client == null) {
            // A failure that concerns no single product is reported with an empty product id.
            BillingSdk.onHandleRestoreFailed("", BillingClient.BillingResponseCode.SERVICE_DISCONNECTED);
            return;
        }
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        BillingSdk.onHandleRestoreFailed("", billingResult.getResponseCode());
                        return;
                    }
                    // Each paid purchase is verified and delivered on its own, so the game gets
                    // one restore callback per product. In REMOTE mode these may arrive in any
                    // order. An empty list reports nothing.
                    for (Purchase purchase : purchases) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            deliver(purchase, productType, true);
                        }
                    }
                });
    }

    /** The end of the owned subscription's current period (it renews each period); 0 if not owned. */
    @Override
    public long getSubscribeExpiresTimeInMillis(String productId) {
        Purchase purchase = owned.get(productId);
        ProductDetails productDetails = details.get(productId);
        // Returns 0 unless the product is owned here, its details are loaded, and it is a
        // subscription.
        if (purchase == null || productDetails == null || recurring(productDetails) == null) {
            return 0;
        }
        // The billing period is an ISO-8601 period such as P1M. It is added to the purchase time
        // in UTC until the result is later than now; an end equal to now counts as past. Example:
        // bought on the 10th with P1M and checked on the 25th of the next month. The 10th of that
        // month has passed, so the loop steps on to the 10th of the month after.
        Period period = Period.parse(recurring(productDetails).getBillingPeriod());
        ZonedDateTime end = Instant.ofEpochMilli(purchase.getPurchaseTime()).atZone(ZoneOffset.UTC).plus(period);
        while (end.toInstant().toEpochMilli() <= System.currentTimeMillis()) {
            end = end.plus(period);
        }
        return end.toInstant().toEpochMilli();
    }

    @Override
    public int getBillingMode() {
        return mode;
    }

    @Override
    public synchronized void setBillingConfig(int mode, String baseUrl, String appCode, String appSecret) {
        // verify reads these values when each purchase is verified, so the change applies to
        // purchases verified after this call.
        this.mode = mode;
        this.baseUrl = baseUrl;
        this.appCode = appCode;
        this.appSecret = appSecret;
    }

    /** The currency the store prices the products in; "" before their details are known. */
    @Override
    public String getCurrencyCode() {
        // Only the first product the map yields is read, so every product is taken to share its
        // currency. A subscription uses its recurring phase and a one-time product its offer.
        for (ProductDetails productDetails : details.values()) {
            ProductDetails.PricingPhase phase = recurring(productDetails);
            return phase != null ? phase.getPriceCurrencyCode()
                    : productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
        }
        return "";
    }

    /** The price as the store shows it, or with isBC the bare amount (in getCurrencyCode's currency). */
    @Override
    public String getLocalPrice(String productId, boolean isBC) {
        ProductDetails productDetails = details.get(productId);
        if (productDetails == null) {
            return "";
        }
        ProductDetails.PricingPhase phase = recurring(productDetails);
        ProductDetails.OneTimePurchaseOfferDetails oneTime = productDetails.getOneTimePurchaseOfferDetails();
        if (isBC) {
            // The amount comes in micros. Scale 6 turns it into units, and stripping zeros drops
            // empty decimals: 4990000 gives "4.99", and 10000000 gives "10", not "1E+1", thanks to
            // toPlainString.
            long micros = phase != null ? phase.getPriceAmountMicros() : oneTime.getPriceAmountMicros();
            return BigDecimal.valueOf(micros, 6).stripTrailingZeros().toPlainString();
        }
        // A subscription shows its recurring price rather than any introductory phase.
        return phase != null ? phase.getFormattedPrice() : oneTime.getFormattedPrice();
    }

    /** A subscription's recurring price (the last phase of its first offer); null for a one-time product. */
    private static ProductDetails.PricingPhase recurring(ProductDetails productDetails) {
        if (productDetails.getSubscriptionOfferDetails() == null) {
            return null;
        }
        // The recurring phase comes last in an offer's phase list. For example, a free trial
        // followed by a monthly charge yields the monthly charge phase.
        List<ProductDetails.PricingPhase> phases = productDetails.getSubscriptionOfferDetails().get(0)
                .getPricingPhases().getPricingPhaseList();
        return phases.get(phases.size() - 1);
    }

    @Override
    public String getDescription(String productId) {
        ProductDetails productDetails = details.get(productId);
        // An unknown product gives "" rather than null.
        return productDetails == null ? "" : productDetails.getDescription();
    }
}
