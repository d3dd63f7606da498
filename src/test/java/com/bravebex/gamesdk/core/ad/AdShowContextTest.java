/*
 * Checks how an ad's show context becomes parameters of the Ad_Impression_Revenue event that
 * TaichiManager logs. The scene is trimmed and cut to 64 characters. The action is kept. Each
 * usable field of the JSON object becomes a numbered custom parameter, and params that are not a
 * JSON object are dropped.
 */
package com.bravebex.gamesdk.core.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.bravebex.gamesdk.core.firebase.TaichiManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdShowContextTest {

    /**
     * Reads the last logged Firebase event right after the call, so it fails if logAdRevenue has
     * not logged by the time it returns, or if another event follows.
     */
    private static Bundle revenueEventFor(AdShowContext context) {
        TaichiManager.logAdRevenue("admob", "meta", "REWARDED", "unit-1", 0.001, "USD", "rewarded", context);
        List<FirebaseAnalytics.Event> events =
                FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents();
        FirebaseAnalytics.Event last = events.get(events.size() - 1);
        assertEquals("Ad_Impression_Revenue", last.name);
        return last.params;
    }

    @Test
    public void showContextBecomesSanitisedEventParameters() {
        // setup() takes the game's activity to resumed; idling the main looper then runs the work
        // its start posted, before any revenue is logged.
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // 10 + 80 = 90 characters: the leading space and trailing newline are trimmed, and then
        // only the first 64 characters are kept.
        String longScene = "level_end_" + "x".repeat(80);
        Bundle params = revenueEventFor(AdShowContext.rewarded(" " + longScene + "\n", "double_coins", 7, "coins", 50,
                "{\"a\":null,\"b\":1,\"c\":\" \",\"d\":{\"x\":[1,2]},\"e\":\"tab\\there\"}"));
        assertEquals(longScene.substring(0, 64), params.getString("scene"));
        assertEquals("double_coins", params.getString("action"));
        // "a" (null) and "c" (blank) are skipped and the numbering stays dense. So b gets 1, the
        // nested object d gets 2 as its JSON text, and e gets 3 with its tab turned into a space.
        assertEquals("1", params.getString("custom_param_1"));
        assertEquals("{\"x\":[1,2]}", params.getString("custom_param_2"));
        assertEquals("tab here", params.getString("custom_param_3"));
        assertFalse(params.containsKey("custom_param_4"));

        // params that are not a JSON object are dropped; scene and action stay
        params = revenueEventFor(AdShowContext.full("menu", "exit", "[1,2]"));
        assertEquals("menu", params.getString("scene"));
        assertFalse(params.containsKey("custom_param_1"));
    }
}
