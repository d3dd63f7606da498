package ad.waterfall;

import static ad.waterfall.WaterfallTestSupport.helper;
import static ad.waterfall.WaterfallTestSupport.startGame;
import static org.junit.Assert.assertEquals;

import static ad.waterfall.WaterfallTestSupport.until;
import static org.junit.Assert.assertTrue;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WaterfallConfigTest {

    private static List<String> describe(List<AdIdObject> list) {
        List<String> out = new ArrayList<>();
        for (AdIdObject id : list) {
            out.add(id.adType + "|" + id.priority + "|" + id.adId + "@" + id.adIndex);
        }
        return out;
    }

    /** The remote "type|priority|unit" list, malformed entries skipped, built-in unit added. */
    @Test
    public void remoteWaterfallBecomesSortedListWithBuiltInUnit() {
        AppActivity game = startGame("WaterFallAdIdsInterstitial4", "1|10|unit-a, oops ,2|50|unit-b,1|x|unit-c");
        String builtIn = game.getString(WaterfallHelper.lowMemoryDevice ? R.string.waterfall_full_id_low : R.string.waterfall_full_id_high);

        // Read from the last entry: unit-c (bad priority) takes index 0 and is dropped, unit-b 1,
        // "oops" 2 (dropped), unit-a 3; the built-in unit gets index 4 and priority 100.
        assertEquals(List.of("1|100|" + builtIn + "@4", "2|50|unit-b@1", "1|10|unit-a@3"),
                describe(helper().getFullAdIdList(WaterfallProfile.DEFAULT)));
        assertEquals(2, helper().getMaxIndex(1, WaterfallProfile.DEFAULT));
    }

    private static boolean cachedOnly(WaterfallProfile profile, String unit) {
        boolean found = false;
        for (AdEntry entry : helper().fullQueue) {
            if (entry.profile != profile) {
                return false;
            }
            found |= unit.equals(entry.fullScreenAd.getAdUnitId());
        }
        return found;
    }

    /**
     * The switch rule "day-count;..." picks SECONDARY once the day's show count is reached
     * (threshold 0: at once); the rounds then load the secondary waterfall, and a load result for
     * the old profile is dropped.
     */
    @Test
    public void switchRuleMovesToSecondaryWaterfall() {
        String[] lists = {"WaterFallAdIdsInterstitial4", "1|300|default-a", "WaterFallAdIdsInterstitial4_secondary", "1|300|secondary-a"};
        // started two days ago: day 2's rule (threshold 0) applies at once
        BaseSdk.init(RuntimeEnvironment.getApplication());
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.set(java.util.Calendar.HOUR_OF_DAY, 0);
        start.set(java.util.Calendar.MINUTE, 0);
        start.set(java.util.Calendar.SECOND, 0);
        start.set(java.util.Calendar.MILLISECOND, 0);
        start.add(java.util.Calendar.DAY_OF_MONTH, -2);
        BaseSdk.setLongForKey("waterfall_switch_start_day_zero_ts", start.getTimeInMillis());
        startGame(concat(lists, "waterfalladId_switch_condition", "0-5;2-0"));
        assertEquals(WaterfallProfile.SECONDARY, helper().currentProfile);
        assertTrue(until(() -> cachedOnly(WaterfallProfile.SECONDARY, "secondary-a"), 3000));

        // started today: day 0 needs one eligible show
        BaseSdk.setLongForKey("waterfall_switch_start_day_zero_ts", 0L);
        startGame(concat(lists, "waterfalladId_switch_condition", "0-1;2-0"));
        assertTrue(until(() -> cachedOnly(WaterfallProfile.DEFAULT, "default-a"), 3000));
        AdSdk.showFullAd("level_end", "next", "{}", 0, false);
        assertTrue(until(() -> helper().currentProfile == WaterfallProfile.SECONDARY, 2000));
        // the default ads still cached are shown first; the rounds that refill the cache load the
        // secondary waterfall
        for (int shows = 1; shows < 5 && !until(WaterfallConfigTest::secondaryCached, 500); shows++) {
            AdSdk.showFullAd("level_end", "next", "{}", 0, false);
        }
        assertTrue(secondaryCached());

        // a default-profile request answered now is not cached
        AtomicReference<InterstitialAd> ad = new AtomicReference<>();
        InterstitialAd.load(RuntimeEnvironment.getApplication(), "default-a", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd loaded) {
                        ad.set(loaded);
                    }
                });
        until(() -> ad.get() != null, 1000);
        int cached = helper().fullQueue.size();
        FullAdLoadCallback stale = new FullAdLoadCallback(DefaultConfigHolder.INSTANCE);
        stale.roundPosition = 1;
        stale.adProfile = WaterfallProfile.DEFAULT;
        stale.onAdLoaded(ad.get());
        assertEquals(cached, helper().fullQueue.size());
    }

    private static boolean secondaryCached() {
        return helper().fullQueue.stream().anyMatch(e -> "secondary-a".equals(e.fullScreenAd.getAdUnitId()));
    }

    private static String[] concat(String[] a, String... b) {
        String[] out = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
