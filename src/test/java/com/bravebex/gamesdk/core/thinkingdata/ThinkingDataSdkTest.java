package com.bravebex.gamesdk.core.thinkingdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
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
    public void eventsCarryThePublicPropertiesAndTheBoundAccount() {
        Activity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        ThinkingDataSdk.init(game, "td-app", "http://localhost:8991", false);
        String distinctId = ThinkingDataSdk.getDistinctId();
        assertNotNull(distinctId);

        ThinkingDataSdk.setPublicProperty("channel", "play");
        ThinkingDataSdk.setUserProperty("vip", "gold");
        ThinkingDataSdk.boundAccountId("acc-1");
        Bundle bundle = new Bundle();
        bundle.putInt("level", 4);
        int before = ThinkingDataManager.getInstance().getEvents().size();
        ThinkingDataSdk.logEvent("level_win", bundle);
        ThinkingDataSdk.logEvent("shop_open", "{\"tab\":\"gems\",\"channel\":\"ads\"}");
        ThinkingDataSdk.unboundAccountId();
        ThinkingDataSdk.logEvent("logout");

        List<ThinkingDataManager.Event> events = ThinkingDataManager.getInstance().getEvents();
        events = events.subList(before, events.size());
        assertEquals(3, events.size());
        assertEquals("level_win{channel=play, level=4}", events.get(0).toString());
        assertEquals("acc-1", events.get(0).accountId);
        assertEquals("shop_open{channel=ads, tab=gems}", events.get(1).toString());
        assertEquals("logout{channel=play}", events.get(2).toString());
        assertNull(events.get(2).accountId);
        assertEquals(distinctId, events.get(2).distinctId);
        assertEquals("gold", ThinkingDataManager.getInstance().getUserProperties().get("vip"));
    }
}
