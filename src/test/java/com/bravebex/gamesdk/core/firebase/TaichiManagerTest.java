/*
 * Checks TaichiManager through the game's start and the events logged to FirebaseAnalytics. Tests
 * set remote-config server values, start the activity, log ad revenue and compare only the events
 * logged after a mark. The mark is the list size taken before the step. The day's revenue and
 * milestone index are kept in BaseSdk keys, and moving last_update_time back shows initTaichiDaily
 * resetting them. The last test checks the Exp events, which scale revenue by a lifecycle-day
 * factor and by a log of game rounds.
 */
package com.bravebex.gamesdk.core.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravebex.gamesdk.core.base.BaseSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.launch.NativeCalls;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaichiManagerTest {

    /**
     * These keys are cleared after each test so a value set in one test does not reach the next
     * test's start.
     */
    private static final String[] REMOTE_KEYS = {
            "taichi_1_0_mode", "taichi_1_0_config", "taichi_3_0_mode", "taichi_3_0_config"};

    /**
     * The same instance collects every event logged during the test, and it is the source for the
     * mark and eventsSince.
     */
    private final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());

    @After
    public void clearConsole() {
        for (String key : REMOTE_KEYS) {
            FirebaseRemoteConfig.setServerValue(key, null);
        }
    }

    private int startGame() {
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the number of events logged by the start, to use as the mark for eventsSince.
        return analytics.getLoggedEvents().size();
    }

    private List<FirebaseAnalytics.Event> eventsSince(int mark) {
        List<FirebaseAnalytics.Event> events = analytics.getLoggedEvents();
        // subList is a view of the live list; copying it keeps later logging from invalidating the
        // slice the assertions read.
        return new ArrayList<>(events.subList(mark, events.size()));
    }

    private static FirebaseAnalytics.Event find(List<FirebaseAnalytics.Event> events, String name) {
        for (FirebaseAnalytics.Event event : events) {
            if (event.name.equals(name)) {
                return event;
            }
        }
        // Returns null when no event has that name, so a caller that reads params fails with a
        // NullPointerException.
        return null;
    }

    private static List<String> names(List<FirebaseAnalytics.Event> events) {
        List<String> names = new ArrayList<>();
        for (FirebaseAnalytics.Event event : events) {
            names.add(event.name);
        }
        return names;
    }

    @Test
    public void remoteConfigLoadTellsTheGameAndLoadsTaichiConfigs() throws Exception {
        FirebaseRemoteConfig.setServerValue("taichi_1_0_mode", "1");
        FirebaseRemoteConfig.setServerValue("taichi_1_0_config", "0.5|4|0.1");
        FirebaseRemoteConfig.setServerValue("taichi_3_0_mode", "2");
        FirebaseRemoteConfig.setServerValue("taichi_3_0_config", "1");
        // Clears earlier native calls so that await finds the call from this start.
        NativeCalls.clear();
        startGame();

        // Waits up to 2000 ms; the call carries true once remote config has loaded.
        NativeCalls.Call call = NativeCalls.await("onRemoteConfigLoadedNative", 2000);
        assertNotNull(call);
        assertEquals(List.of(true), call.args);
        assertEquals(1, TaichiManager.mode10);
        assertEquals(0.5, TaichiManager.config10.initValue, 0);
        assertEquals(4, TaichiManager.config10.nDays);
        assertEquals(0.1, TaichiManager.config10.slope, 0);
        // a log base of 1 is refused: e is used instead
        assertEquals(2, TaichiManager.mode30);
        // A log base of 1 is refused, so the base falls back to e, as the comment above says.
        assertEquals(Math.E, TaichiManager.logBase30, 0);
    }

    @Test
    public void adRevenueFiresTotalsAndOneDayLtvMilestones() {
        int mark = startGame();

        // 0.01 is below the first day milestone of 0.02, so only the impression, revenue and total
        // events are logged.
        TaichiManager.logAdRevenue("applovin", "meta", "BANNER", "unit-1", 0.01, "USD", "banner");
        List<FirebaseAnalytics.Event> events = eventsSince(mark);
        assertEquals(List.of("ad_impression", "Ad_Impression_Revenue", "Total_Ads_Revenue_001"), names(events));
        assertEquals("banner", find(events, "Ad_Impression_Revenue").params.getString("ad_format"));

        // 0.025 for the day crosses the first milestone (0.02) only
        mark = analytics.getLoggedEvents().size();
        // 0.01 + 0.015 = 0.025 for the day, as the comment above says.
        TaichiManager.logAdRevenue(0.015, "USD", "interstitial");
        events = eventsSince(mark);
        assertEquals(List.of("Ad_Impression_Revenue", "AdLTV_OneDay_Top50Percent", "Total_Ads_Revenue_001"),
                names(events));
        assertEquals(0.025f, find(events, "AdLTV_OneDay_Top50Percent").params.getFloat("value"), 1e-6);
        // The stored index of 1 means the next milestone to check is the second one.
        assertEquals(1, BaseSdk.getIntegerForKey("key_taichi_log_idx", 0));

        // a jump past several thresholds fires each of them, in order
        mark = analytics.getLoggedEvents().size();
        // The day total becomes 0.125 and passes three more milestones, which fire in ascending
        // order after the revenue event.
        TaichiManager.logAdRevenue(0.1, "USD", "rewarded");
        assertEquals(List.of("Ad_Impression_Revenue", "AdLTV_OneDay_Top40Percent", "AdLTV_OneDay_Top30Percent",
                "AdLTV_OneDay_Top20Percent", "Total_Ads_Revenue_001", "Total_Ads_Revenue_X", "Total_Ads_Revenue_X1"),
                names(eventsSince(mark)));

        // a new day starts the milestones again
        BaseSdk.setLongForKey("last_update_time", System.currentTimeMillis() / 1000 - 25 * 3600);
        // last_update_time is in seconds; 25 hours back counts as a new day, so initTaichiDaily
        // resets the index and the day revenue to 0.
        TaichiManager.initTaichiDaily();
        assertEquals(0, BaseSdk.getIntegerForKey("key_taichi_log_idx", -1));
        assertEquals(0f, BaseSdk.getFloatForKey("key_ad_one_day_revenue", -1f), 0);
    }

    @Test
    public void taichiExpEventsFollowLifecycleDaysAndGameRounds() {
        FirebaseRemoteConfig.setServerValue("taichi_1_0_mode", "1");
        FirebaseRemoteConfig.setServerValue("taichi_1_0_config", "0.5|4|0.1");
        FirebaseRemoteConfig.setServerValue("taichi_3_0_mode", "2");
        // The Taichi 3.0 config 2 sets the log base, and mode 2 is what turns the log factor on.
        FirebaseRemoteConfig.setServerValue("taichi_3_0_config", "2");
        int mark = startGame();
        // First launch is stored in milliseconds; two days back gives day 2 for the lifecycle
        // factor with n = 4.
        BaseSdk.setLongForKey("taichi_first_launch_time", System.currentTimeMillis() - 2 * 86400000L);
        TaichiManager.setGameRoundCount(2);
        // Starting from 2, one increment gives 3 rounds.
        TaichiManager.incrementGameRoundCount();
        assertEquals(3, TaichiManager.getGameRoundCount());

        TaichiManager.logAdRevenue(0.02, "USD", "rewarded");
        List<FirebaseAnalytics.Event> events = eventsSince(mark);
        // day 2 of n=4: 0.5 + 0.5 * 2 / 4 = 0.75 of the revenue
        assertEquals(0.015, find(events, "Ad_Impression_Revenue_Exp").params.getDouble("value"), 1e-9);
        // log2(3 rounds + 1) = 2 times the revenue
        assertEquals(0.04, find(events, "Total_Ads_Revenue_001_Exp").params.getDouble("value"), 1e-6);

        // with no game round played, Taichi 3.0 adds nothing
        TaichiManager.setGameRoundCount(0);
        // A new mark is taken so that the Exp events from the previous revenue don't count.
        mark = analytics.getLoggedEvents().size();
        TaichiManager.logAdRevenue(0.02, "USD", "rewarded");
        // With 0 rounds, no Total_Ads_Revenue_001_Exp event is logged at all.
        assertFalse(names(eventsSince(mark)).contains("Total_Ads_Revenue_001_Exp"));
    }
}
