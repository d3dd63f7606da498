package ad.waterfall;

import static ad.waterfall.WaterfallTestSupport.calls;
import static ad.waterfall.WaterfallTestSupport.failing;
import static ad.waterfall.WaterfallTestSupport.helper;
import static ad.waterfall.WaterfallTestSupport.startGame;
import static ad.waterfall.WaterfallTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PreloadTest {

    @After
    public void clearFailing() {
        WaterfallTestSupport.clearFailing();
    }

    private static List<String> events(AppActivity game, String name, String param, int from) {
        List<FirebaseAnalytics.Event> all = FirebaseAnalytics.getInstance(game).getLoggedEvents();
        return all.subList(from, all.size()).stream().filter(e -> e.name.equals(name))
                .map(e -> String.valueOf(e.params.get(param))).collect(Collectors.toList());
    }

    /**
     * A click on a native full-screen ad preloads the waterfall's units before the clicked
     * one, one after another, and stops at the first that fills.
     */
    @Test
    public void clickOnNativeAdPreloadsEarlierUnits() throws Exception {
        // read from the end: full-2 index 0, full-1 index 1, native-x index 2
        AppActivity game = startGame("WaterFallAdIdsInterstitial4", "2|500|native-x,1|300|full-1,1|290|full-2");
        int from = FirebaseAnalytics.getInstance(game).getLoggedEvents().size();
        assertTrue(until(() -> helper().fullQueue.stream().anyMatch(e -> e.adType == 2), 3000));
        AdSdk.showFullAd("level_end", "next", "{}", 2, true);
        assertTrue(until(() -> game.getWindow().getDecorView().findViewById(R.id.bottom_jump_mask) != null, 2000));
        failing("full-1");
        ClickPreloader preloader = ClickPreloaderHolder.clickPreloader;

        game.getWindow().getDecorView().findViewById(R.id.bottom_jump_mask).performClick();
        assertTrue(until(() -> calls("onFullAdClickedNative") == 1, 2000));
        assertEquals(List.of("2"), events(game, "ad_click", "ad_index", from));
        // positions 0 (full-1, failing) and 1 (full-2, fills) are tried; the run ends at the fill
        assertTrue(until(() -> preloader.succeeded.get() && !preloader.isPreloading.get(), 5000));
        assertEquals(2, preloader.cancelReason);
    }

    /**
     * With nothing cached, the first full-ad load also preloads the waterfall's last unit
     * once, beside the round; later loads skip it.
     */
    @Test
    public void fallbackSidecarPreloadRunsOnce() throws Exception {
        String builtInHigh = "ca-app-pub-3940256099942544/1033173712";
        String builtInLow = "ca-app-pub-3940256099942544/8691691433";
        failing("full-a", builtInHigh, builtInLow);
        AppActivity game = startGame("WaterFallAdIdsInterstitial4", "1|300|full-a");
        int from = FirebaseAnalytics.getInstance(game).getLoggedEvents().size();
        assertTrue(until(() -> helper().fullFailureCount.get() >= 1, 3000));
        AdRequest.setFailing(builtInHigh, false);
        AdRequest.setFailing(builtInLow, false);

        AdSdk.loadFullAd();
        assertTrue(until(() -> events(game, "fallback_ad_preload", "event_type", from).size() == 2, 2000));
        assertTrue(helper().fullQueue.size() >= 1);
        AdSdk.loadFullAd();
        assertEquals(List.of("TRIGGERED", "SUCCESS", "SKIPPED"), events(game, "fallback_ad_preload", "event_type", from));
        assertEquals(List.of("null", "null", "already_triggered"), events(game, "fallback_ad_preload", "reason", from));
    }

    /** In remove-ad mode, which the game sets and reads, a full-ad load skips that preload. */
    @Test
    public void removeAdModeSkipsTheFallbackPreload() throws Exception {
        AppActivity game = startGame("WaterFallAdIdsInterstitial4", "1|300|full-a");
        int from = FirebaseAnalytics.getInstance(game).getLoggedEvents().size();
        AdSdk.setRemoveAdMode(true);
        try {
            assertTrue(AdSdk.getRemoveAdMode());
            AdSdk.loadFullAd();
            until(() -> false, 300);
            assertEquals(List.of(), events(game, "fallback_ad_preload", "event_type", from));
        } finally {
            AdSdk.setRemoveAdMode(false);
        }
    }
}
