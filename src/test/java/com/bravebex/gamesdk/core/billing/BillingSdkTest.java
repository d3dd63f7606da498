/*
 * Runs the billing facade end to end under Robolectric. Before each test, BillingClient's product
 * store is reset and given one in-app product and one subscription. Starting the game activity
 * then creates the billing manager. Tests call BillingSdk and use NativeCalls.answer, which runs a
 * call, waits for the named native callback and returns that callback's arguments. A purchase
 * succeeds only after payNextPurchase. In remote mode, each purchase is checked against a
 * MockWebServer answer. Clearing BillingSdk.manager shows the -2 answers given when there is no
 * manager.
 */
package com.bravebex.gamesdk.core.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.launch.NativeCalls;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The billing facade as the game calls it, through the billing module's stand-in over Play's. */
@RunWith(RobolectricTestRunner.class)
public class BillingSdkTest {

    /**
     * Only the remote-mode test starts it; stopServer calls shutdown after every test.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startGameAndBilling() {
        // The store is reached through static calls, so products and purchases from an earlier
        // test would otherwise still be owned.
        BillingClient.resetStore();
        // Prices are in micros: 990000 is 0.99 and 4990000 is 4.99, in USD.
        BillingClient.addConsoleProduct("gems100", BillingClient.ProductType.INAPP, 990000L, "USD", "100 gems");
        BillingClient.addConsoleProduct("vip", BillingClient.ProductType.SUBS, 4990000L, "USD");
        // the game's start starts billing (a new process holds no billing module yet)
        BillingSdk.manager = null;
        Robolectric.buildActivity(AppActivity.class).setup();
        // Every test begins in local mode; remoteConfigMissingAFieldIsRefused relies on that when
        // it expects LOCAL after two refused configs.
        BillingSdk.setLocalMode();
        // Sets the in-app ids, the subscription ids and an empty third set; the idle then runs the
        // main-thread work queued by the start.
        BillingSdk.setProductIds(new HashSet<>(Arrays.asList("gems100")), new HashSet<>(Arrays.asList("vip")), new HashSet<>());
        idle();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String buy(String productId) throws InterruptedException {
        // Without this, the purchase is not paid, and startBilling reports failure instead, as the
        // first purchase in queryThenBuyOnlyWhenPaidThenConsume shows.
        BillingClient.payNextPurchase();
        // Returns the native's arguments: product id, purchase token and a third value, which is
        // the product type in queryThenBuyOnlyWhenPaidThenConsume.
        List<Object> bought = NativeCalls.answer("onHandlePurchaseSuccessNative", () -> BillingSdk.startBilling(productId));
        assertEquals(productId, bought.get(0));
        return (String) bought.get(1);
    }

    @Test
    public void queryThenBuyOnlyWhenPaidThenConsume() throws Exception {
        assertTrue(BillingSdk.isReady());
        NativeCalls.answer("onQueryProductDetailsSuccessNative", BillingSdk::queryInappProductDetails);

        // Unpaid purchase: the failure native gets the product id and code 1.
        assertEquals(Arrays.asList("gems100", 1),
                NativeCalls.answer("onHandlePurchaseFailedNative", () -> BillingSdk.startBilling("gems100")));

        BillingClient.payNextPurchase();
        List<Object> bought = NativeCalls.answer("onHandlePurchaseSuccessNative", () -> BillingSdk.startBilling("gems100"));
        String token = (String) bought.get(1);
        assertEquals("gems100", bought.get(0));
        assertFalse(token.isEmpty());
        assertEquals("inapp", bought.get(2));

        // The first consume succeeds with the token; consuming the same token again fails with
        // ITEM_NOT_OWNED because the purchase was already consumed.
        assertEquals(Arrays.asList(token),
                NativeCalls.answer("onHandleConsumePurchaseSuccessNative", () -> BillingSdk.handleConsumePurchase(token)));
        assertEquals(Arrays.asList(token, BillingClient.BillingResponseCode.ITEM_NOT_OWNED),
                NativeCalls.answer("onHandleConsumePurchaseFailedNative", () -> BillingSdk.handleConsumePurchase(token)));
    }

    @Test
    public void restoreReportsOwnedProductsAndPricesAreLocal() throws Exception {
        NativeCalls.answer("onQueryProductDetailsSuccessNative", BillingSdk::queryInappProductDetails);
        NativeCalls.answer("onQueryProductDetailsSuccessNative", BillingSdk::querySubsProductDetails);
        // 990000 micros formats as $0.99 with the currency symbol, or as 0.99 when the flag is
        // true.
        assertEquals("$0.99", BillingSdk.getLocalPrice("gems100", false));
        assertEquals("0.99", BillingSdk.getLocalPrice("gems100", true));
        assertEquals("USD", BillingSdk.getCurrencyCode());
        assertEquals("100 gems", BillingSdk.getDescription("gems100"));
        String gemsToken = buy("gems100");
        buy("vip");
        // A subscription bought just now must expire later than the current time.
        assertTrue(BillingSdk.getSubscribeExpiresTimeInMillis("vip") > System.currentTimeMillis());

        // A new start of the game: the purchases come back from Play.
        Robolectric.buildActivity(AppActivity.class).setup();
        // Product ids are set again after the restart, as in the setup, before the states are
        // queried.
        BillingSdk.setProductIds(new HashSet<>(Arrays.asList("gems100")), new HashSet<>(Arrays.asList("vip")), new HashSet<>());
        idle();
        // Restore gives the product id, the same token the purchase returned, and an order id
        // starting with GPA.
        List<Object> restored = NativeCalls.answer("onHandleRestoreSuccessNative", BillingSdk::queryInappStates);
        assertEquals("gems100", restored.get(0));
        assertEquals(gemsToken, restored.get(1));
        assertTrue(((String) restored.get(2)).startsWith("GPA."));
        assertEquals("vip", NativeCalls.answer("onHandleRestoreSuccessNative", BillingSdk::querySubsStates).get(0));
    }

    @Test
    public void remoteModeDeliversOnlyWhatTheServerVerifies() throws Exception {
        // Two verification answers, used in order: the first purchase is valid and the second is
        // not.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"valid\":true}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"valid\":false}}"));
        server.start();
        // Base URL, app and secret; remoteConfigMissingAFieldIsRefused shows that an empty or null
        // field is refused.
        BillingSdk.setRemoteMode(server.url("/iap/").toString(), "puzzle", "s3cret");
        assertEquals(BillingMode.REMOTE, BillingSdk.getBillingMode());
        NativeCalls.answer("onQueryProductDetailsSuccessNative", BillingSdk::queryInappProductDetails);

        String token = buy("gems100");
        // The first purchase is consumed so that gems100 can be bought a second time.
        NativeCalls.answer("onHandleConsumePurchaseSuccessNative", () -> BillingSdk.handleConsumePurchase(token));
        BillingClient.payNextPurchase();
        // The second answer says valid is false, so a paid purchase is still reported as failed,
        // with ERROR.
        assertEquals(Arrays.asList("gems100", BillingClient.BillingResponseCode.ERROR),
                NativeCalls.answer("onHandlePurchaseFailedNative", () -> BillingSdk.startBilling("gems100")));
    }

    @Test
    public void remoteConfigMissingAFieldIsRefused() {
        // An empty secret and a null URL are each refused with IllegalArgumentException, and the
        // mode stays LOCAL from the setup.
        assertThrows(IllegalArgumentException.class, () -> BillingSdk.setRemoteMode("http://localhost:1/", "puzzle", ""));
        assertThrows(IllegalArgumentException.class, () -> BillingSdk.setRemoteMode(null, "puzzle", "s3cret"));
        assertEquals(BillingMode.LOCAL, BillingSdk.getBillingMode());
    }

    @Test
    public void withoutAManagerEachRequestAnswersMinus2() throws Exception {
        // With no manager, each call answers -2: purchase with its id, the details query, restore
        // with an empty id, and consume with its token. isReady is false and prices are empty.
        BillingSdk.manager = null;
        assertEquals(Arrays.asList("gems100", -2),
                NativeCalls.answer("onHandlePurchaseFailedNative", () -> BillingSdk.startBilling("gems100")));
        assertEquals(Arrays.asList(-2), NativeCalls.answer("onQueryProductDetailsFailedNative", BillingSdk::queryInappProductDetails));
        assertEquals(Arrays.asList("", -2), NativeCalls.answer("onHandleRestoreFailedNative", BillingSdk::queryInappStates));
        assertEquals(Arrays.asList("token-1", -2),
                NativeCalls.answer("onHandleConsumePurchaseFailedNative", () -> BillingSdk.handleConsumePurchase("token-1")));
        assertFalse(BillingSdk.isReady());
        assertEquals("", BillingSdk.getLocalPrice("gems100", false));
    }
}
