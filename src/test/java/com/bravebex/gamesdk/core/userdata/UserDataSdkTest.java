/*
 * Starts the game, stores an int through UserDataSdk and reads it back. Then it checks that
 * saveUserData answers the game through onPostUserDataNative with true and code 0.
 */
package com.bravebex.gamesdk.core.userdata;

import static org.junit.Assert.assertEquals;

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
    public void valuesGoInAndTheSaveAnswersTheGame() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        UserDataSdk.setIntForKey("level", 12);
        assertEquals(12, UserDataSdk.getIntForKey("level"));
        assertEquals(Arrays.asList(true, 0), NativeCalls.answer("onPostUserDataNative", UserDataSdk::saveUserData));
    }
}
