/*
 * Exercises the ads path the game drives through AdsJniHelper's static calls, starting from a
 * Robolectric AppActivity. Setup discards the AdsManager singleton and the record of native calls,
 * and snapshots the Firebase event count, so each test sees only its own effects; teardown undoes
 * the static ad-network settings a test changed. A test usually starts the game, calls initAds and
 * the load methods, and runs the main looper once to start the work. It then advances the clock
 * five seconds per load, since loads run one at a time. Outcomes are read from AdsJniHelper's
 * state, the game's layout, calls sent to the native side, and logged Firebase and Adjust events.
 */
package org.cocos2dx.cpp.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.launch.NativeCalls;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The ads the game drives through AdsJniHelper, from AppActivity's start to what the game hears. */
@RunWith(RobolectricTestRunner.class)
public class AdsJniHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Units made to fail in this test, kept so teardown can make them succeed again for the next
     * test.
     */
    private final List<String> failingUnits = new ArrayList<>();
    /**
     * The number of Firebase events logged before the test began; newEvents starts after them.
     */
    private int eventsBefore;

    @Before
    public void freshProcess() throws Exception {
        // AdsManager keeps a static instance; clearing it means no earlier test's manager or its
        // loaded ads are reused.
        Field instance = AdsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        NativeCalls.clear();
        eventsBefore = FirebaseAnalytics.getInstance(context).getLoggedEvents().size();
    }

    @After
    public void resetAdNetwork() {
        // These network settings are static and outlive a test, so teardown puts them back even
        // when a test fails; the value is reset to 1000 micros.
        for (String unit : failingUnits) {
            AdRequest.setFailing(unit, false);
        }
        AdRequest.setValueMicros(1000);
        RewardedAd.setUserClosesEarly(false);
        RewardedAd.setShowFails(false);
    }

    /** Starts the game on a device with this much memory, as the launcher does. */
    private AppActivity startGame(long totalMiB) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Shifting by 20 turns MiB into bytes, so 4096 gives 4,294,967,296. The tests use 4096 for
        // the usual ad formats and 2048 for the full-screen native ones.
        memory.totalMem = totalMiB << 20;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The 5 s AdsManager waits before each load. */
    private static void nextLoad() {
        // Advances the main looper's clock by 5 s and runs every task that falls due.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    private void failUnit(int unitId) {
        // Takes the ad unit string from resources, since AdRequest matches failures by unit
        // string.
        String unit = context.getString(unitId);
        failingUnits.add(unit);
        AdRequest.setFailing(unit, true);
    }

    private static FrameLayout gameLayout(AppActivity game) {
        // The game's layout is the first child of the content view; banners and native ads are
        // added into it.
        return (FrameLayout) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    private List<FirebaseAnalytics.Event> newEvents() {
        List<FirebaseAnalytics.Event> all = FirebaseAnalytics.getInstance(context).getLoggedEvents();
        // A view over the events since the test began, read on each call so later events are
        // included.
        return all.subList(eventsBefore, all.size());
    }

    private List<String> newEventNames() {
        List<String> names = new ArrayList<>();
        for (FirebaseAnalytics.Event event : newEvents()) {
            names.add(event.name);
        }
        return names;
    }

    private static void awaitGameHears(String nativeCall) throws InterruptedException {
        // Waits up to 2 s for the native call; a null result fails the test with the call's name
        // as the message.
        assertNotNull(nativeCall, NativeCalls.await(nativeCall, 2000));
    }

    @Test
    public void initAdsThenLoadsOneAtATimeBannerInterstitialRewarded() throws Exception {
        startGame(4096);
        AdsJniHelper.initAds();
        AdsJniHelper.loadBannerAd();
        AdsJniHelper.loadInterstitialAd();
        AdsJniHelper.loadRewardedAd();
        // The load requests are only queued at this point: nothing is loading until the main
        // looper runs.
        assertFalse(AdsJniHelper.isAdsLoading());

        idle();
        assertTrue(AdsJniHelper.isAdsLoading());
        assertFalse(AdsJniHelper.isBannerAdLoaded());

        // Each 5 s step finishes one load and starts the next, in the order banner, interstitial,
        // rewarded; the loading flag clears only after the last.
        nextLoad();
        assertTrue(AdsJniHelper.isBannerAdLoaded());
        assertFalse(AdsJniHelper.isInterstitialAdLoaded());
        assertTrue(AdsJniHelper.isAdsLoading());

        nextLoad();
        assertTrue(AdsJniHelper.isInterstitialAdLoaded());
        assertFalse(AdsJniHelper.isRewardedAdLoaded());

        nextLoad();
        assertTrue(AdsJniHelper.isRewardedAdLoaded());
        assertFalse(AdsJniHelper.isAdsLoading());
        awaitGameHears("onRewardedAdLoaded");
    }

    @Test
    public void excludedDeviceNeverStartsAds() {
        // With the build's device set to this name, init and loads must do nothing at all, even
        // after the usual waits.
        ShadowBuild.setDevice("HWDRA-M");
        startGame(4096);
        AdsJniHelper.initAds();
        AdsJniHelper.loadBannerAd();
        idle();
        nextLoad();
        nextLoad();

        assertFalse(AdsJniHelper.isAdsLoading());
        assertFalse(AdsJniHelper.isBannerAdLoaded());
    }

    @Test
    public void bannerShowsHidesAndIsRemovedFromTheGameLayout() throws Exception {
        AppActivity game = startGame(4096);
        AdsJniHelper.initAds();
        AdsJniHelper.loadBannerAd();
        idle();
        nextLoad();

        assertTrue(AdsJniHelper.isBannerAdLoaded());
        FrameLayout layout = gameLayout(game);
        AdView banner = (AdView) layout.getChildAt(0);
        // The banner is the first child of the game layout, pinned to the bottom centre.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // a tap on the banner reaches the game as its click
        banner.getChildAt(0).performClick();
        assertEquals(List.of("banner"), NativeCalls.await("onAdsClicked", 2000).args);

        // Visibility changes run on the main thread, hence the idle before each check.
        AdsJniHelper.setBannerVisible(false);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        AdsJniHelper.setBannerVisible(true);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());

        AdsJniHelper.removeBannerAd();
        idle();
        assertEquals(0, layout.getChildCount());
        assertFalse(AdsJniHelper.isBannerAdLoaded());

        // Asked again after the removal, it comes back.
        AdsJniHelper.loadBannerAd();
        // No idle is needed here, because nextLoad also runs the posted load request.
        nextLoad();
        assertTrue(AdsJniHelper.isBannerAdLoaded());
        assertTrue(layout.getChildAt(0) instanceof AdView);
    }

    @Test
    public void interstitialClosesBackToTheGameAndLoadsTheNext() throws Exception {
        startGame(4096);
        AdsJniHelper.initAds();
        AdsJniHelper.loadInterstitialAd();
        idle();
        nextLoad();
        assertTrue(AdsJniHelper.isInterstitialAdLoaded());

        AdsJniHelper.showInterstitialAd();
        idle();

        // After the close, two analytics events record the show, one of them naming the adapter.
        // The interstitial stays unloaded until the next 5 s load.
        awaitGameHears("onInterstitialAdClosed");
        assertTrue(newEventNames().contains("ad_fullscreen_show"));
        assertTrue(newEventNames().contains("ad_fullscreen_show_AdMobAdapter"));
        assertFalse(AdsJniHelper.isInterstitialAdLoaded());
        nextLoad();
        assertTrue(AdsJniHelper.isInterstitialAdLoaded());
    }

    @Test
    public void showWithNothingLoadedStillAnswersTheGame() throws Exception {
        startGame(4096);
        AdsJniHelper.initAds();
        idle();

        // Nothing was loaded, yet each call must still answer: a close for the interstitial, and a
        // cancel but never a close for the rewarded ad.
        AdsJniHelper.showInterstitialAd();
        AdsJniHelper.showRewardedAd();
        idle();

        awaitGameHears("onInterstitialAdClosed");
        awaitGameHears("onRewardedAdCancel");
        assertTrue(NativeCalls.named("onRewardedAdClosed").isEmpty());
    }

    @Test
    public void aRewardedAdThatFailsToShowIsReplacedByTheNextOne() throws Exception {
        startGame(4096);
        AdsJniHelper.initAds();
        AdsJniHelper.loadRewardedAd();
        idle();
        nextLoad();
        awaitGameHears("onRewardedAdLoaded");

        // The failed show reaches the game as a cancel; the next load after 5 s replaces the ad,
        // and that one shows through to a close.
        RewardedAd.setShowFails(true);
        AdsJniHelper.showRewardedAd();
        idle();
        awaitGameHears("onRewardedAdCancel");

        RewardedAd.setShowFails(false);
        nextLoad();
        AdsJniHelper.showRewardedAd();
        idle();
        awaitGameHears("onRewardedAdClosed");
    }

    @Test
    public void rewardedWatchedToTheRewardClosesAndCountsTheVideos() throws Exception {
        startGame(4096);
        AdsJniHelper.initAds();
        AdsJniHelper.loadRewardedAd();
        idle();
        nextLoad();
        awaitGameHears("onRewardedAdLoaded");

        AdsJniHelper.showRewardedAd();
        idle();
        awaitGameHears("onRewardedAdClosed");
        assertTrue(newEventNames().contains("Watch_one_reward_video_finish"));
        assertTrue(newEventNames().contains("ad_video_finish"));
        // The count is read with default 1 and rises by one per finished video: 2 after the first,
        // 3 after the second, 4 after the third.
        assertEquals(2, Cocos2dxHelper.getIntegerForKey("reward_video_count", 1));

        for (int video = 2; video <= 3; video++) {
            nextLoad();
            AdsJniHelper.showRewardedAd();
            idle();
            // newEventNames covers the whole test, so the three-video event must be absent after
            // the second video and appear with the third.
            assertEquals(video == 3, newEventNames().contains("Watch_three_reward_video_finish"));
        }
        assertEquals(4, Cocos2dxHelper.getIntegerForKey("reward_video_count", 1));
        assertTrue(NativeCalls.named("onRewardedAdCancel").isEmpty());
    }

    @Test
    public void rewardedClosedBeforeTheRewardIsACancel() throws Exception {
        startGame(4096);
        AdsJniHelper.initAds();
        AdsJniHelper.loadRewardedAd();
        idle();
        nextLoad();
        // Set after loading, so only the show is affected: the user closes before the reward.
        RewardedAd.setUserClosesEarly(true);

        AdsJniHelper.showRewardedAd();
        idle();

        awaitGameHears("onRewardedAdCancel");
        assertTrue(NativeCalls.named("onRewardedAdClosed").isEmpty());
        // The interrupt event name is spelled exactly as it is logged, and the video count stays
        // at 1.
        assertTrue(newEventNames().contains("ad_video_interupt"));
        assertEquals(1, Cocos2dxHelper.getIntegerForKey("reward_video_count", 1));
    }

    /** The rewarded unit switches before each request, so the first goes to the low one. */
    @Test
    public void rewardedAlternatesFromTheLowUnitAndTellsTheLastLoadError() throws Exception {
        // Only the low unit fails, so the first request, which goes to it, fails with no fill
        // while loading carries on.
        failUnit(R.string.admob_reward_id_low);
        startGame(4096);
        AdsJniHelper.initAds();
        AdsJniHelper.loadRewardedAd();
        idle();

        nextLoad();
        assertFalse(AdsJniHelper.isRewardedAdLoaded());
        assertTrue(AdsJniHelper.isAdsLoading());
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, AdsJniHelper.getRewardedAdErrCode());

        // The next request goes to the other unit and succeeds.
        nextLoad();
        assertTrue(AdsJniHelper.isRewardedAdLoaded());
        awaitGameHears("onRewardedAdLoaded");
    }

    @Test
    public void lowMemoryDevicesShowFullScreenNativeAds() throws Exception {
        // 2048 MiB takes the low-memory path, where the interstitial and rewarded ads are native
        // ads drawn inside the game layout.
        AppActivity game = startGame(2048);
        AdsJniHelper.initAds();
        AdsJniHelper.loadInterstitialAd();
        AdsJniHelper.loadRewardedAd();
        idle();
        nextLoad();
        nextLoad();
        assertTrue(AdsJniHelper.isInterstitialAdLoaded());
        assertTrue(AdsJniHelper.isRewardedAdLoaded());
        awaitGameHears("onRewardedAdLoaded");

        FrameLayout layout = gameLayout(game);
        AdsJniHelper.showInterstitialAd();
        idle();
        assertEquals("Test ad", ((TextView) layout.findViewById(R.id.ad_headline)).getText().toString());
        // Showing the ad uses it up, so the loaded flag drops straight away.
        assertFalse(AdsJniHelper.isInterstitialAdLoaded());
        // The close button removes the native ad view from the layout before the game hears the
        // close.
        layout.findViewById(R.id.ad_close).performClick();
        assertNull(layout.findViewById(R.id.ad_close));
        awaitGameHears("onInterstitialAdClosed");

        AdsJniHelper.showRewardedAd();
        idle();
        layout.findViewById(R.id.ad_close).performClick();
        awaitGameHears("onRewardedAdClosed");
    }

    @Test
    public void eachPaidImpressionFeedsTheRevenueEvents() {
        // 8000 micros is 0.008 USD per impression, for each of the three formats.
        AdRequest.setValueMicros(8000);
        startGame(4096);
        int revenuesBefore = Adjust.getTrackedAdRevenues().size();
        AdsJniHelper.initAds();
        AdsJniHelper.loadBannerAd();
        AdsJniHelper.loadInterstitialAd();
        AdsJniHelper.loadRewardedAd();
        idle();
        nextLoad();
        nextLoad();
        nextLoad();
        AdsJniHelper.showInterstitialAd();
        idle();
        AdsJniHelper.showRewardedAd();
        idle();

        // 0.008 USD each: the batch goes out at 0.016, the day's total passes 0.02 at 0.024.
        List<String> formats = new ArrayList<>();
        List<Double> totals = new ArrayList<>();
        List<Double> top50 = new ArrayList<>();
        // Sorts the new events by name; any AdLTV_OneDay_ event must be the Top50Percent one.
        for (FirebaseAnalytics.Event event : newEvents()) {
            Bundle params = event.params;
            if (event.name.equals("Ad_Impression_Revenue")) {
                assertEquals(0.008, params.getDouble("value"), 1e-9);
                formats.add(params.getString("ad_format"));
            } else if (event.name.equals("Total_Ads_Revenue_001")) {
                totals.add(params.getDouble("value"));
            } else if (event.name.startsWith("AdLTV_OneDay_")) {
                assertEquals("AdLTV_OneDay_Top50Percent", event.name);
                top50.add(params.getDouble("value"));
            }
        }
        assertEquals(List.of("banner", "interstitial", "rewarded"), formats);
        assertEquals(1, totals.size());
        assertEquals(0.016, totals.get(0), 1e-9);
        // The event carries 0.02, not the 0.024 total at which it fired.
        assertEquals(List.of(0.02), top50);

        List<AdjustAdRevenue> revenues = Adjust.getTrackedAdRevenues();
        // Each of the three impressions is also sent to Adjust, in USD, with admob_sdk as its
        // source.
        assertEquals(3, revenues.size() - revenuesBefore);
        AdjustAdRevenue last = revenues.get(revenues.size() - 1);
        assertEquals("admob_sdk", last.source);
        assertEquals(0.008, last.revenue, 1e-9);
        assertEquals("USD", last.currency);
    }
}
