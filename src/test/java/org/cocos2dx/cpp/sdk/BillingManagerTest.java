/*
 * Drives BillingManager through the in-process BillingClient stub and checks what the manager
 * passes on to the game, as NativeCalls lists it by name. Each test starts with an empty store
 * that holds one subscription, vip01 at 4,990,000 micros in USD, and with a newly built manager.
 * The stub posts its answers to the main looper, so every call is followed by idle() before the
 * recorded calls are checked. A purchase fails unless payNextPurchase was called just before it.
 * Purchases stay in the static stub store across startGame, which stands for a new process.
 */
package org.cocos2dx.cpp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.launch.NativeCalls;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    private BillingManager billing;

    @Before
    public void newProcess() throws Exception {
        BillingClient.resetStore();
        BillingClient.addConsoleProduct("vip01", BillingClient.ProductType.SUBS, 4990000L, "USD");
        startGame();
    }

    /** A new process: a new BillingManager, set up by the game's activity. */
    private void startGame() throws Exception {
        // Clearing the private static instance by reflection keeps a manager from carrying over
        // from an earlier test or an earlier start.
        Field instance = BillingManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        NativeCalls.clear();
        Robolectric.buildActivity(AppActivity.class).setup();
        billing = BillingManager.getInstance();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Object> last(String nativeName) {
        List<NativeCalls.Call> calls = NativeCalls.named(nativeName);
        // Returns the arguments of the newest call with that name, or null when there was none, so
        // comparing against a list fails the assertion instead of throwing.
        return calls.isEmpty() ? null : calls.get(calls.size() - 1).args;
    }

    @Test
    public void startThenBuyTheSubscriptionOnlyWhenPaid() {
        billing.start();
        idle();
        assertEquals(Arrays.asList(true), last("onSetupCompleted"));
        assertEquals(Arrays.asList(true), last("onProductDetails"));
        // 4,990,000 micros / 1,000,000 = 4.99 USD, formatted by the stub store in the default
        // locale when newProcess added the product.
        assertEquals("$4.99", billing.getFormattedPrice("vip01"));

        // payNextPurchase has not been called yet, so the stub ends this flow with USER_CANCELED
        // and the manager reports one failure.
        billing.purchaseProduct("vip01");
        idle();
        assertEquals(1, NativeCalls.named("onPurchaseFailed").size());
        assertFalse(billing.isProductPurchased("vip01"));

        BillingClient.payNextPurchase();
        billing.purchaseProduct("vip01");
        idle();
        assertEquals(Arrays.asList("vip01", true), last("onPurchaseCompleted"));
        assertTrue(billing.isProductPurchased("vip01"));
        // iyg989 is the Adjust token the manager uses for this revenue. The stub's list is read
        // from its end because tracking from earlier tests stays in it.
        AdjustEvent revenue = Adjust.getTrackedEvents().get(Adjust.getTrackedEvents().size() - 1);
        assertEquals("iyg989", revenue.eventToken);
        assertEquals(4.99, revenue.revenue, 1e-9);
        assertEquals("USD", revenue.currency);
        billing.querySubscribes("vip01");
        idle();
        assertEquals(Arrays.asList("vip01", 1), last("onSubscribesStatus"));
    }

    @Test
    public void aNewStartRestoresThenConsumesWhatTheAccountOwns() throws Exception {
        billing.start();
        idle();
        BillingClient.payNextPurchase();
        billing.purchaseProduct("vip01");
        idle();

        // The purchase paid for above stays in the static stub store, while the new manager starts
        // with nothing marked as purchased until restorePurchase runs.
        startGame();
        billing.start();
        idle();
        assertFalse(billing.isProductPurchased("vip01"));
        billing.restorePurchase();
        idle();
        assertEquals(1, NativeCalls.named("onRestorePurchase").size());
        assertTrue(billing.isProductPurchased("vip01"));
        billing.queryPurchases();
        idle();
        assertEquals(Arrays.asList(true), last("onQueryPurchases"));

        // Consuming removes the purchase from the stub store, so the status query then reports 0
        // and the second consume finds no token.
        billing.consumePurchase("vip01");
        idle();
        assertEquals(Arrays.asList("vip01", true), last("onConsumeCompleted"));
        assertFalse(billing.isProductPurchased("vip01"));
        billing.querySubscribes("vip01");
        idle();
        assertEquals(Arrays.asList("vip01", 0), last("onSubscribesStatus"));
        // Nothing is left to consume: the game hears that the consume failed.
        billing.consumePurchase("vip01");
        idle();
        assertEquals(Arrays.asList("vip01", false), last("onConsumeCompleted"));
    }

    @Test
    public void aPurchaseAskedForBeforeStartFails() {
        // Without start the client is not connected and no product details were fetched, so the
        // purchase fails and the price is an empty string.
        billing.purchaseProduct("vip01");
        idle();
        assertEquals(1, NativeCalls.named("onPurchaseFailed").size());
        assertEquals("", billing.getFormattedPrice("vip01"));
    }

    @Test
    public void aProductMissingFromTheStoreFailsItsDetails() {
        // The catalogue is emptied after newProcess filled it, so setup still succeeds but the
        // details query finds no vip01.
        BillingClient.resetStore();
        billing.start();
        idle();
        assertEquals(Arrays.asList(true), last("onSetupCompleted"));
        assertEquals(Arrays.asList(false), last("onProductDetails"));
    }
}
