package ad.waterfall;

import ads.WaterfallBannerAdManager;
import ads.WaterfallNativeAdLoader;

import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;
import com.bravebex.gamesdk.core.attribution.RevenueRateUtil;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.launch.AppProcess;
import org.cocos2dx.cpp.launch.NativeCalls;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the game as the launcher would, with the console's remote config values a test gives, and
 * runs the main looper while the waterfall's threads post to it. The waterfall's parts are
 * singletons, so what an earlier test left in them is cleared first.
 */
public final class WaterfallTestSupport {

    private static final List<String> remoteKeys = new ArrayList<>();
    private static final List<String> failingUnits = new ArrayList<>();
    /** Drives the activity the last startGame made. */
    public static ActivityController<AppActivity> controller;

    public static WaterfallHelper helper() {
        return PreloaderHolder.INSTANCE;
    }

    /** Makes requests for the units fail until clearFailing. */
    public static void failing(String... unitIds) {
        for (String unitId : unitIds) {
            AdRequest.setFailing(unitId, true);
            failingUnits.add(unitId);
        }
    }

    /** The game's native calls of that name so far. */
    public static int calls(String nativeName) {
        return NativeCalls.named(nativeName).size();
    }

    /** keyValues: remote config key, value, key, value, ... */
    public static AppActivity startGame(String... keyValues) {
        for (String key : remoteKeys) {
            FirebaseRemoteConfig.setServerValue(key, null);
        }
        remoteKeys.clear();
        for (int i = 0; i < keyValues.length; i += 2) {
            FirebaseRemoteConfig.setServerValue(keyValues[i], keyValues[i + 1]);
            remoteKeys.add(keyValues[i]);
        }
        AppProcess.start(RuntimeEnvironment.getApplication());
        reset();
        NativeCalls.clear();
        ShadowChoreographer.setPaused(false);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity game = controller.get();
        // frames run only as the clock moves (until moves it): the native ads' call-to-action
        // pulse restarts at each end, so frames that move the clock themselves never end
        ShadowChoreographer.setPaused(true);
        until(() -> false, 300);
        // the revenue rates are read at the first revenue after the fetch, and kept once they parse
        RevenueRateUtil.rateCache.clear();
        RevenueRateUtil.configLoaded = false;
        return game;
    }

    public static void clearFailing() {
        for (String unit : failingUnits) {
            AdRequest.setFailing(unit, false);
        }
        failingUnits.clear();
    }

    private static void reset() {
        BaseSdk.init(RuntimeEnvironment.getApplication());
        AdRequest.setValueMicros(1000);
        RewardedAd.setUserClosesEarly(false);
        WaterfallHelper h = helper();
        h.cancelFullRetry();
        h.cancelRewardedRetry();
        h.fullQueue.clear();
        h.rewardedQueue.clear();
        h.fullFailureCount.set(0);
        h.rewardedFailureCount.set(0);
        h.bannerFailureCount.set(0);
        h.roundActive.set(false);
        h.rewardedAdLoading.set(false);
        h.fallbackLoading.set(false);
        h.fallbackAttempted.set(false);
        for (WaterfallIndexTracker t : h.fullAdLists.values()) {
            t.currentIndex.set(0);
            t.nextIndex.set(0);
        }
        for (WaterfallIndexTracker t : h.rewardedAdLists.values()) {
            t.currentIndex.set(0);
            t.nextIndex.set(0);
        }
        ClickPreloaderHolder.clickPreloader.cancel(1);
        WaterfallBannerAdManager banner = BannerManagerHolder.INSTANCE;
        if (banner.displayTimer != null) {
            banner.displayTimer.isRunning = false;
        }
        banner.componentsInitialized = false;
        banner.pendingAd = null;
        banner.currentAd = null;
        banner.legacyBannerView = null;
        banner.nativeBannerView = null;
        banner.nativeBannerAd = null;
        banner.currentAdType = 1;
        banner.bannerVisible = false;
        banner.bannerLoaded = false;
        banner.paused = false;
        banner.loading = false;
        banner.container = null;
        WaterfallNativeAdLoader nativeLoader = WaterfallManagerHolder.INSTANCE;
        nativeLoader.closing = false;
        nativeLoader.nativeAd = null;
        DefaultStateHolder.INSTANCE.rewardPending = false;
        AdmobWaterfallAdManager manager = AdmobWaterfallAdManager.getInstance();
        manager.paused = false;
        manager.foregroundObserver = null;
        manager.firstDayUser = null;
    }

    /** Runs the main looper until cond holds or about ms have passed; returns cond's last value. */
    public static boolean until(BooleanSupplier cond, long ms) {
        // counted in 10 ms naps: the clock may be Robolectric's, which stands still; the main
        // looper's clock moves on by 10 ms each time, so the views' frames run
        for (long waited = 0; ; waited += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (cond.getAsBoolean()) {
                return true;
            }
            if (waited >= ms) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
