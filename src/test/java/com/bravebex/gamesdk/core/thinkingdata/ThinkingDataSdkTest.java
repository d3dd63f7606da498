/*
 * Starts the game, logs one event through ThinkingDataSdk, and checks that the manager singleton's
 * event list grew by one, with the event's name and its level parameter.
 */
package com.bravebex.gamesdk.core.thinkingdata;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.bravebex.gamesdk.thinkingdata.ThinkingDataManager;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The ThinkingData facade as the game calls it, through the module's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ThinkingDataSdkTest {

    @Test
    public void anEventReachesTheModuleWithItsParameters() {
        // the game's start starts ThinkingData
        Robolectric.buildActivity(AppActivity.class).setup();
        Bundle bundle = new Bundle();
        bundle.putInt("level", 4);
        // Counted before logging because the singleton can already hold events from the start or
        // from earlier tests; the new event is read at that index.
        int before = ThinkingDataManager.getInstance().getEvents().size();
        ThinkingDataSdk.logEvent("level_win", bundle);

        List<ThinkingDataManager.Event> events = ThinkingDataManager.getInstance().getEvents();
        assertEquals(before + 1, events.size());
        assertEquals("level_win", events.get(before).name);
        assertEquals(4, events.get(before).properties.get("level"));
    }
}
