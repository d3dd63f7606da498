/*
 * Checks that callbacks reach their natives through the engine adapter on the GL thread, with
 * unchanged arguments. expect runs a callback, waits up to 2000 ms for the named native, then
 * checks the thread name, the argument count and each argument. The test starts the game, clears
 * NativeCalls, and sends callbacks with string, int, long, double, flag and byte-array arguments.
 */
package com.bravebex.gamesdk.engineadapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravebex.gamesdk.core.base.CallbackManager;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.launch.NativeCalls;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class Cocos2dxAdapterTest {

    private static void expect(Runnable callback, String nativeName, Object... args) throws Exception {
        callback.run();
        NativeCalls.Call call = NativeCalls.await(nativeName, 2000);
        assertNotNull(nativeName + " not called", call);
        // The native must run on the thread named GLThread; a call on any other thread fails.
        assertEquals(nativeName, "GLThread", call.thread);
        assertEquals(nativeName, args.length, call.args.size());
        for (int i = 0; i < args.length; i++) {
            // assertEquals on arrays compares references, so byte[] arguments are compared by
            // content.
            if (args[i] instanceof byte[]) {
                assertArrayEquals(nativeName, (byte[]) args[i], (byte[]) call.args.get(i));
            } else {
                assertEquals(nativeName + " arg " + i, args[i], call.args.get(i));
            }
        }
    }

    /** One callback of each task kind the adapter posts, from CallbackManager to the native. */
    @Test
    public void callbacksReachTheirNativesOnTheGlThread() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared after the start so that await does not match calls made during startup.
        NativeCalls.clear();
        // One array is passed to several callbacks; its content is what gets compared.
        byte[] data = {1, 2, 3};

        // AdSdkTask, StringEventTask, NativeIntOpTask
        expect(CallbackManager::onAdInitialized, "onAdInitializedNative");
        expect(CallbackManager::onBannerAdLoaded, "onBannerAdLoadedNative");
        expect(CallbackManager::onRewardAdViewed, "onRewardAdViewedNative");
        expect(() -> CallbackManager.onBannerAdClicked("banner-1"), "onBannerAdClickedNative", "banner-1");
        expect(() -> CallbackManager.onHandleConsumePurchaseSuccess("token-1"),
                "onHandleConsumePurchaseSuccessNative", "token-1");
        // Arguments are boxed, so 3 must equal the Integer the native receives.
        expect(() -> CallbackManager.onFullAdLoadFailed(3), "onFullAdLoadFailedNative", 3);
        // billing: NativeStringIntTask, PurchaseSuccessTask (purchase and restore)
        expect(() -> CallbackManager.onHandlePurchaseFailed("gems", 7), "onHandlePurchaseFailedNative", "gems", 7);
        expect(() -> CallbackManager.onHandlePurchaseSuccess("gems", "token-2", "order-2"),
                "onHandlePurchaseSuccessNative", "gems", "token-2", "order-2");
        expect(() -> CallbackManager.onHandleRestoreSuccess("vip", "token-3", "order-3"),
                "onHandleRestoreSuccessNative", "vip", "token-3", "order-3");
        // PaidEventTask: the native gets the values in CallbackManager's order
        expect(() -> CallbackManager.onPaidEvent("unit-1", "rewarded", "admob", "meta", "USD", 1500.0, "PRECISE"),
                "onPaidEventNative", "unit-1", "rewarded", "admob", "meta", "USD", 1500.0, "PRECISE");
        // PreloadTask, NativeStringPairTask
        expect(() -> CallbackManager.onLogined("user-9", 1, 0), "onLoginedNative", "user-9", 1, 0);
        expect(() -> CallbackManager.onShortcutClicked("daily", "launcher"), "onShortcutClickedNative", "daily", "launcher");
        // group data: NativeBytesTask, NativeBytesFlagTask, NativeIntFlagTask, NativeLongTask, NativeBytesOpTask
        expect(() -> CallbackManager.onCreateGroup(true, 11, data), "onCreateGroupNative", true, 11, data);
        expect(() -> CallbackManager.onGetGroupConfig(false, 12, data), "onGetGroupConfigNative", false, 12, data);
        expect(() -> CallbackManager.onGetUserData(true, 13), "onGetUserDataNative", true, 13);
        // The time is written with L so it boxes to a Long; an int literal would box to Integer,
        // and Integer never equals Long.
        expect(() -> CallbackManager.onGetServerTime(true, 14, 1700000000L), "onGetServerTimeNative", true, 14, 1700000000L);
        expect(() -> CallbackManager.onGroupChatMessageReceived(data), "onGroupChatMessageReceivedNative", data);
        // the two callbacks posted as lambdas
        expect(() -> CallbackManager.onAssetStatusUpdated("pack", 2, 1, 4096L, 1024L, 0),
                "onAssetStatusUpdatedNative", "pack", 2, 1, 4096L, 1024L, 0);
        // 0.7 and 0.9 box to Double and must arrive unchanged, between the code and the final
        // string.
        expect(() -> CallbackManager.onQueryUserProfileScore(true, 15, 0.7, 0.9, "gold"),
                "onQueryUserProfileScoreNative", true, 15, 0.7, 0.9, "gold");
    }
}
