package org.cocos2dx.cpp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdjustManagerTest {

    @Test
    public void attributionEventsReachAdjust() {
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.adjust_app_token), Adjust.getConfig().appToken);
        assertTrue(Adjust.isResumed());
        int events = Adjust.getTrackedEvents().size();
        int adRevenues = Adjust.getTrackedAdRevenues().size();

        AdjustManager adjust = AdjustManager.getInstance();
        adjust.logEventName("lvl010");
        adjust.logEventNameValue("shop01", "coins_100");
        adjust.trackRevenueEvent(4.99, "USD", "GPA.0000-0000-0000-00001");
        adjust.trackAdRevenueEvent(0.0125, "USD");

        List<AdjustEvent> tracked = Adjust.getTrackedEvents();
        tracked = tracked.subList(events, tracked.size());
        assertEquals(3, tracked.size());
        assertEquals("lvl010", tracked.get(0).eventToken);
        assertEquals("coins_100", tracked.get(1).partnerParameters.get("name"));
        assertEquals(4.99, tracked.get(2).revenue, 0);
        assertEquals("GPA.0000-0000-0000-00001", tracked.get(2).orderId);
        List<AdjustAdRevenue> revenues = Adjust.getTrackedAdRevenues();
        assertEquals(adRevenues + 1, revenues.size());
        assertEquals(0.0125, revenues.get(adRevenues).revenue, 0);
        assertEquals("USD", revenues.get(adRevenues).currency);
    }
}
