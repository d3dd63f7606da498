package com.bravebex.gamesdk.core.userdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.launch.NativeCalls;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The user-data facade as the game calls it, through the user-data module's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserDataSdkTest {

    @Test
    public void valuesKeepTheirTypeAndComeBackFromTheSave() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        UserDataSdk.setStringForKey("name", "Ann");
        UserDataSdk.setBoolForKey("sound", true);
        UserDataSdk.setIntForKey("level", 12);
        UserDataSdk.setDoubleForKey("ratio", 0.75);
        UserDataSdk.setLongForKey("coins", 5000000000L);
        assertEquals("Ann", UserDataSdk.getStringForKey("name"));
        assertTrue(UserDataSdk.getBoolForKey("sound"));
        assertEquals(12, UserDataSdk.getIntForKey("level"));
        assertEquals(0.75, UserDataSdk.getDoubleForKey("ratio"), 0.0);
        assertEquals(5000000000L, UserDataSdk.getLongForKey("coins"));
        assertEquals(0, UserDataSdk.getIntForKey("missing"));

        assertEquals(Arrays.asList(true, 0), NativeCalls.answer("onPostUserDataNative", UserDataSdk::saveUserData));
        UserDataSdk.setIntForKey("level", 13);
        UserDataSdk.setUserDataString("{\"level\":1}");
        assertEquals("", UserDataSdk.getStringForKey("name"));
        assertEquals(Arrays.asList(true, 0), NativeCalls.answer("onGetUserDataNative", UserDataSdk::getUserData));
        assertEquals(12, UserDataSdk.getIntForKey("level"));
        assertEquals("Ann", UserDataSdk.getStringForKey("name"));
        assertTrue(UserDataSdk.getUserDataString().contains("\"level\":12"));
    }
}
