/*
 * Checks how remote config sets revenue multipliers. MMP_Rev_Rate is a JSON object keyed by ad
 * format, and MMP_IAP_Rate is a single number. Malformed or missing rates leave revenue unchanged,
 * and valid rates from a later fetch are read at the next revenue. Also checks that AttrSdk's
 * tracking calls reach AttrManager in order, and that stored attribution values read back with
 * "unknown" as the fallback.
 */
package com.bravebex.gamesdk.core.attribution;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.bravebex.gamesdk.attribution.AttrManager;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttributionTest {

    /**
     * setServerValue is static, so without this the rates of one test would stay set for the next.
     */
    @After
    public void clearConsole() {
        FirebaseRemoteConfig.setServerValue("MMP_Rev_Rate", null);
        FirebaseRemoteConfig.setServerValue("MMP_IAP_Rate", null);
    }

    /**
     * A null rate is passed straight through, as in clearConsole, so the key is left unset.
     */
    private static Activity startGame(String revRate, String iapRate) {
        FirebaseRemoteConfig.setServerValue("MMP_Rev_Rate", revRate);
        FirebaseRemoteConfig.setServerValue("MMP_IAP_Rate", iapRate);
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the rates are read at the first revenue after the fetch, and kept once they parse
        RevenueRateUtil.rateCache.clear();
        RevenueRateUtil.configLoaded = false;
        return activity;
    }

    @Test
    public void revenueRatesComeFromRemoteConfig() {
        startGame("{\"reward\":0.8,\"inters\":\"high\",\"open\":1.5}", "1.2");

        // The rewarded format takes the 0.8: 0.02 × 0.8 = 0.016. Open takes 1.5: 0.02 × 1.5 =
        // 0.03. The 1e-12 delta allows for floating-point rounding.
        assertEquals(0.016, RevenueRateUtil.calculateAdjustedRevenue(0.02, "rewarded"), 1e-12);
        assertEquals(0.03, RevenueRateUtil.calculateAdjustedRevenue(0.02, "open"), 1e-12);
        // a value that is no number, and a format the config leaves out, keep the revenue as is
        assertEquals(0.02, RevenueRateUtil.calculateAdjustedRevenue(0.02, "interstitial"), 0);
        assertEquals(0.02, RevenueRateUtil.calculateAdjustedRevenue(0.02, "banner"), 0);
        // IAP rate 1.2: 10.0 × 1.2 = 12.0.
        assertEquals(12.0, RevenueRateUtil.calculateAdjustedIAPRevenue(10.0), 1e-12);
    }

    @Test
    public void malformedRevenueRatesFallBackToOne() {
        // "reward=0.8" is not JSON and -1 is negative, so neither rate is used and both act as 1;
        // the exact delta 0 checks this.
        startGame("reward=0.8", "-1");

        assertEquals(0.02, RevenueRateUtil.calculateAdjustedRevenue(0.02, "rewarded"), 0);
        assertEquals(10.0, RevenueRateUtil.calculateAdjustedIAPRevenue(10.0), 0);

        // a later fetch that brings valid rates is read at the next revenue
        FirebaseRemoteConfig.setServerValue("MMP_Rev_Rate", "{\"reward\":0.8}");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // The cache is not reset here, unlike in startGame. The earlier rates failed to parse and
        // were not kept, so this call reads the newly fetched JSON and gives 0.02 × 0.8 = 0.016.
        assertEquals(0.016, RevenueRateUtil.calculateAdjustedRevenue(0.02, "rewarded"), 1e-12);
    }

    @Test
    public void attributionCallsReachTheManagerAndStoredValuesAreRead() {
        // the game's start started attribution with the app's id
        AttrManager.getInstance().initialize(RuntimeEnvironment.getApplication(), "", "", false);
        // AttrManager was re-initialized with empty ids just above, so the id checked next is the
        // one the game's start passed in.
        Activity activity = startGame(null, null);
        assertEquals(activity.getString(R.string.attr_app_id), AttrManager.getInstance().getAppId());

        // Only entries tracked after this mark are compared, so anything the start tracked is left
        // out.
        int mark = AttrManager.getInstance().getTracked().size();
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("level", 3);
        AttrSdk.trackAdRevenue("admob", "rewarded", "unit-1", "level_end", 0.02, "USD");
        AttrSdk.trackPurchaseRevenue(4.99, "EUR");
        AttrSdk.trackEvent("ad_show_1");
        AttrSdk.trackEvent("level_up", attributes);
        List<AttrManager.Tracked> tracked = AttrManager.getInstance().getTracked();
        // Each AttrSdk call becomes one entry, in call order. Ad revenue carries all six
        // arguments, and an event without attributes carries only its name.
        assertEquals("[ad_revenue[admob, rewarded, unit-1, level_end, 0.02, USD], purchase[4.99, EUR], "
                        + "event[ad_show_1], event[level_up, {level=3}]]",
                tracked.subList(mark, tracked.size()).toString());

        // Nothing is stored for the campaign yet, so the fallback is returned.
        assertEquals("unknown", AttrSdk.getAttrCampaign());
        BaseSdk.setStringForKey("attr_campaign", "spring_sale");
        BaseSdk.setStringForKey("attr_network", "");
        assertEquals("spring_sale", AttrSdk.getAttrCampaign());
        // An empty stored network reads the same as a missing one.
        assertEquals("unknown", AttrSdk.getAttrNetwork());
    }
}
