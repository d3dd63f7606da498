/*
 * Starts AppActivity, which must configure UMeng with the app key from resources. It then checks
 * that one level report becomes one um_plus_game_level event carrying level, status and duration.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UMengAgentTest {

    @Test
    public void levelEventsReachUMeng() {
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.umeng_id), UMConfigure.getAppKey());
        // Counting first means events logged while the activity started do not upset the check,
        // and the new event sits at index before.
        int before = MobclickAgent.getEvents().size();

        UMengAgent.doEventLevel(12, 1, 95);

        List<MobclickAgent.Event> events = MobclickAgent.getEvents();
        assertEquals(before + 1, events.size());
        MobclickAgent.Event event = events.get(before);
        assertEquals("um_plus_game_level", event.id);
        // The arguments 12, 1 and 95 map in order to game_level, game_status and game_duration.
        assertEquals(12, event.fields.get("game_level"));
        assertEquals(1, event.fields.get("game_status"));
        assertEquals(95, event.fields.get("game_duration"));
    }
}
