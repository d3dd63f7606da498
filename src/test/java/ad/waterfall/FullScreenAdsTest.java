/*
 * Robolectric tests of the interstitial and rewarded waterfalls. Each test starts the game with
 * remote config key/value pairs; a waterfall value is a list of "type|rank|unit" entries. The
 * tests then wait on the helper's caches, call AdSdk show methods, and check the calls recorded by
 * NativeCalls and the attribution events tracked by AttrManager. Units passed to failing() fail to
 * load, and that list is cleared after each test.
 */
package ad.waterfall;

import static ad.waterfall.WaterfallTestSupport.calls;
import static ad.waterfall.WaterfallTestSupport.failing;
import static ad.waterfall.WaterfallTestSupport.helper;
import static ad.waterfall.WaterfallTestSupport.startGame;
import static ad.waterfall.WaterfallTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.bravebex.gamesdk.attribution.AttrManager;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.attribution.RevenueRateUtil;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.cocos2dx.cpp.launch.NativeCalls;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdsTest {

    /**
     * Clears the failing units so that one test's failures do not carry into the next.
     */
    @After
    public void clearFailing() {
        WaterfallTestSupport.clearFailing();
    }

    /**
     * Returns the arguments of the most recent recorded call with that name. It throws if no such
     * call was recorded.
     */
    private static List<Object> last(String nativeName) {
        List<NativeCalls.Call> named = NativeCalls.named(nativeName);
        return named.get(named.size() - 1).args;
    }

    /** The interstitial round fills the cache from the waterfall; a show closes with 0. */
    @Test
    public void interstitialRoundCachesAndShowCloses() throws Exception {
        startGame("WaterFallAdIdsInterstitial4", "1|300|full-a,1|200|full-b,1|150|full-c");
        // The head of the queue is full-a, the highest-ranked unit (300), so the round caches in
        // rank order.
        assertTrue(until(() -> helper().fullQueue.size() >= 2, 3000));
        assertEquals("full-a", helper().fullQueue.peek().fullScreenAd.getAdUnitId());

        AdSdk.showFullAd("level_end", "next", "{}", 0, false);
        NativeCalls.await("onFullAdClosedNative", 2000);
        assertTrue(until(() -> calls("onFullAdClosedNative") == 1, 2000));
        assertEquals(List.of(0), last("onFullAdClosedNative"));
        // Exactly one impression is recorded for the one show.
        assertEquals(1, calls("onFullAdImpressionNative"));
    }

    /** A round where every unit fails restarts further back after 10 s; nothing to show: -1. */
    @Test
    public void failedRoundBacksOffAndShowClosesWithMinusOne() throws Exception {
        StringBuilder config = new StringBuilder();
        String[] units = new String[13];
        // Builds 11 units with falling ranks, from "1|200|full-0" to "1|190|full-10".
        for (int i = 0; i < 11; i++) {
            config.append(i == 0 ? "" : ",").append("1|").append(200 - i).append("|full-").append(i);
            units[i] = "full-" + i;
        }
        units[11] = "ca-app-pub-3940256099942544/1033173712";
        units[12] = "ca-app-pub-3940256099942544/8691691433";
        // The two full unit ids fail as well, so no unit in the round can load.
        failing(units);
        startGame("WaterFallAdIdsInterstitial4", config.toString());
        assertTrue(until(() -> helper().fullFailureCount.get() == 1, 3000));
        // 12 units (11 and the built-in one): the next round starts 5 back from the end, at most
        // halfway, at position 6
        assertEquals(6, helper().fullAdLists.get(WaterfallProfile.DEFAULT).currentIndex.get());
        // The failure count is also stored under a persisted key.
        assertEquals(1, BaseSdk.getIntegerForKey("consecutive_full_ad_failures", 0));

        // At 9 s the back-off has not expired, so the count stays at 1. One more second starts the
        // next round, which fails and raises the count to 2.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        until(() -> false, 200);
        assertEquals(1, helper().fullFailureCount.get());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(until(() -> helper().fullFailureCount.get() == 2, 3000));

        // nothing to show: closed with -1, and a new round starts at once
        AdSdk.showFullAd("level_end", "next", "{}", 0, false);
        assertTrue(until(() -> calls("onFullAdClosedNative") == 1, 2000));
        assertEquals(List.of(-1), last("onFullAdClosedNative"));
        // The show itself starts the third round, which fails like the others.
        assertTrue(until(() -> helper().fullFailureCount.get() == 3, 3000));
    }

    /**
     * The first rewarded show takes the rewarded ad though an interstitial ranks higher;
     * later ones go by priority, so an interstitial is shown as rewarded; closed early: canceled.
     */
    @Test
    public void rewardedFirstClickThenPriorityThenClosedEarly() throws Exception {
        // full-a (rank 500) outranks rewarded-a (rank 300), so only the first-show rule can pick
        // the rewarded ad.
        startGame("WaterFallAdIdsInterstitial4", "1|500|full-a", "WaterFallAdIdsRewarded4", "3|300|rewarded-a");
        assertTrue(until(() -> helper().fullQueue.size() >= 2 && helper().rewardedQueue.size() == 1, 3000));
        int fullCached = helper().fullQueue.size();

        AdSdk.showRewardAd("shop", "coins", 3, "coins", 50, "{}", 0, false);
        assertTrue(until(() -> calls("onRewardAdViewedNative") == 1, 2000));
        // The full queue keeps its size, which proves the rewarded ad was the one shown.
        assertEquals(fullCached, helper().fullQueue.size());

        assertTrue(until(() -> helper().rewardedQueue.size() >= 1, 3000));
        int rewardedCached = helper().rewardedQueue.size();
        AdSdk.showRewardAd("shop", "coins", 3, "coins", 50, "{}", 0, false);
        assertTrue(until(() -> calls("onRewardAdViewedNative") == 2, 2000));
        // This time the rewarded queue keeps its size, so the higher-ranked interstitial was shown
        // as the rewarded ad.
        assertEquals(rewardedCached, helper().rewardedQueue.size());

        // The shown ad now closes before it grants the reward, so the viewed count must stay at 2.
        RewardedAd.setUserClosesEarly(true);
        AdSdk.showRewardAd("shop", "coins", 3, "coins", 50, "{}", 3, true);
        assertTrue(until(() -> calls("onRewardAdCanceledNative") == 1, 2000));
        assertEquals(2, calls("onRewardAdViewedNative"));
    }

    /**
     * What a full or rewarded ad pays reaches the game (adjusted by the format's rate),
     * Taichi and attribution; the first paid ad of the first day is tracked as ad_show_1.
     */
    @Test
    public void paidEventsReachGameTaichiAndAttribution() throws Exception {
        // The rewarded rate 0.5 and the interstitial rate 1.0 scale what the game is told.
        startGame("WaterFallAdIdsInterstitial4", "1|500|full-a", "WaterFallAdIdsRewarded4", "3|300|rewarded-a",
                "MMP_Rev_Rate", "{\"reward\":0.5,\"inters\":1.0}");
        int tracked = AttrManager.getInstance().getTracked().size();
        // 2500 micros is 0.0025 USD per paid event.
        AdRequest.setValueMicros(2500);
        assertTrue(until(() -> helper().fullQueue.size() >= 1 && helper().rewardedQueue.size() == 1, 3000));

        AdSdk.showRewardAd("shop", "coins", 3, "coins", 50, "{}", 3, true);
        assertTrue(until(() -> calls("onPaidEventNative") == 1, 2000));
        // The game receives 0.0025 × 0.5 = 0.00125 for the rewarded ad, and 0.0025 × 1.0 = 0.0025
        // for the interstitial below.
        assertEquals(Arrays.asList("rewarded-a", "rewarded", "admob", "AdMob Network", "USD", 0.00125, "shop"),
                last("onPaidEventNative"));
        AdSdk.showFullAd("level_end", "next", "{}", 1, true);
        assertTrue(until(() -> calls("onPaidEventNative") == 2, 2000));
        assertEquals(Arrays.asList("full-a", "interstitial", "admob", "AdMob Network", "USD", 0.0025, "level_end"),
                last("onPaidEventNative"));

        List<AttrManager.Tracked> attr = AttrManager.getInstance().getTracked();
        attr = attr.subList(tracked, attr.size());
        // Attribution gets the unscaled 0.0025 for both ads. ad_show_1 follows the first paid ad.
        assertEquals("[ad_revenue[admob, rewarded, rewarded-a, AdMob Network, 0.0025, USD, rewarded], event[ad_show_1], "
                + "ad_revenue[admob, interstitial, full-a, AdMob Network, 0.0025, USD, interstitial]]", attr.toString());
        // Both paid ads count toward the first-day counter.
        assertEquals(2, BaseSdk.getIntegerForKey("first_day_ad_count", 0));
    }
}
