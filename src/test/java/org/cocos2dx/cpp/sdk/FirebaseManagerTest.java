/*
 * Checks that the game's analytics and remote config calls reach the Firebase stubs once
 * AppActivity has been launched under Robolectric. Before each test, FirebaseManager's private
 * static instance is cleared by reflection, so the launch sets the manager up again as a fresh
 * process would. startGame also drains the main looper, so work posted during the launch has run.
 * Logged events are read from the position counted before the calls, which leaves out events
 * logged by the launch.
 */
package org.cocos2dx.cpp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.FunctionLibrary;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseManagerTest {

    @Before
    public void newProcess() throws Exception {
        Field instance = FirebaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void startGame() {
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gameEventsReachAnalytics() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        startGame();
        // The first launch in a test sets is_firstopen to 1, and the second launch at the end
        // expects 0.
        assertEquals("1", analytics.getUserProperties().get("is_firstopen"));
        int before = analytics.getLoggedEvents().size();

        FirebaseManager firebase = FirebaseManager.getInstance();
        FunctionLibrary.doEventByName("level_start");
        firebase.doEventVaule("level", 3);
        firebase.doEventKeyVaule("shop", "coins", 100);
        // Keys and values are split on & and paired by position, so a gets 1 and b gets 2.
        firebase.doEventByParam("item", "a&b", "1&2");
        Bundle bundle = new Bundle();
        bundle.putString("from", "menu");
        firebase.doEventByBundle("open", bundle);
        // The ad revenue event carries its amount under value, with USD as the currency, as the
        // checks below expect.
        firebase.doAdRevenueEvent("Ad_Impression_Revenue", 0.0125);
        // Here the second value after the & is empty, and the check expects b to be logged as an
        // empty string rather than left out.
        firebase.doEventByParam("item", "a&b", "1&");

        List<FirebaseAnalytics.Event> events = analytics.getLoggedEvents();
        events = events.subList(before, events.size());
        // One event per call, in call order, and that includes the FunctionLibrary.doEventByName
        // call.
        assertEquals(7, events.size());
        assertEquals("level_start", events.get(0).name);
        assertTrue(events.get(0).params.isEmpty());
        assertEquals(3, events.get(1).params.getInt("level"));
        assertEquals(100, events.get(2).params.getInt("coins"));
        assertEquals("1", events.get(3).params.getString("a"));
        assertEquals("2", events.get(3).params.getString("b"));
        assertEquals("menu", events.get(4).params.getString("from"));
        assertEquals(0.0125, events.get(5).params.getDouble("value"), 0);
        assertEquals("USD", events.get(5).params.getString(FirebaseAnalytics.Param.CURRENCY));
        assertEquals("", events.get(6).params.getString("b"));

        // The next start is no longer the first open.
        startGame();
        assertEquals("0", analytics.getUserProperties().get("is_firstopen"));
    }

    @Test
    public void theCodeReadsTheConsolesRemoteValues() {
        // The server values are set before the launch so that the start can read them. The strings
        // 45 and 0.05 are expected back as an int and a double.
        FirebaseRemoteConfig.setServerValue("NativeAd_Update_Time", "45");
        FirebaseRemoteConfig.setServerValue("AdLTV_OneDay_Top50Percent", "0.05");
        try {
            startGame();
            assertEquals(45, FunctionLibrary.getRemoteIntValue("NativeAd_Update_Time"));
            assertEquals(0.05, FunctionLibrary.getRemoteDoubleValue("AdLTV_OneDay_Top50Percent"), 0);
        } finally {
            // The values are cleared and fetched again even when an assertion fails, so they do
            // not reach other tests.
            FirebaseRemoteConfig.setServerValue("NativeAd_Update_Time", null);
            FirebaseRemoteConfig.setServerValue("AdLTV_OneDay_Top50Percent", null);
            FirebaseRemoteConfig.getInstance().fetchAndActivate();
        }
    }
}
