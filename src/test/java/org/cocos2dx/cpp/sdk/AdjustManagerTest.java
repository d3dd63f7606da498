/*
 * Launches AppActivity under Robolectric and checks that it sets up the Adjust stub, then checks
 * that AdjustManager's calls land in that stub. The launch runs with a German default locale, so
 * the newest third-party sharing entry should mark the user as in the EEA with ad personalization
 * granted. The test then counts what the stub already holds, makes four AdjustManager calls and
 * checks only the entries added after that count.
 */
package org.cocos2dx.cpp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdjustManagerTest {

    @Test
    public void attributionEventsReachAdjust() {
        Locale locale = Locale.getDefault();
        // Germany is set only for the launch and is restored in finally, so a failing setup cannot
        // leave the locale changed for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            Robolectric.buildActivity(AppActivity.class).setup();
        } finally {
            Locale.setDefault(locale);
        }
        List<AdjustThirdPartySharing> sharings = Adjust.getThirdPartySharings();
        // The stub appends each sharing entry to a list it never clears, so only the newest entry
        // is read.
        Map<String, String> dma = sharings.get(sharings.size() - 1).granularOptions.get("google_dma");
        assertEquals("1", dma.get("eea"));
        assertEquals("1", dma.get("ad_personalization"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.adjust_app_token), Adjust.getConfig().appToken);
        assertTrue(Adjust.isResumed());
        // These counts, taken before the calls, let the checks below skip whatever the launch
        // itself tracked.
        int events = Adjust.getTrackedEvents().size();
        int adRevenues = Adjust.getTrackedAdRevenues().size();

        AdjustManager adjust = AdjustManager.getInstance();
        adjust.logEventName("lvl010");
        adjust.logEventNameValue("shop01", "coins_100");
        adjust.trackRevenueEvent(4.99, "USD", "GPA.0000-0000-0000-00001");
        adjust.trackAdRevenueEvent(0.0125, "USD");

        List<AdjustEvent> tracked = Adjust.getTrackedEvents();
        // With n events before the calls, subList(n, size) keeps only the events from the three
        // calls above; trackAdRevenueEvent goes to the separate ad revenue list instead.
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
