/*
 * Starts the profile module with the game and logs in a new user. It queries the score, sends ad,
 * level-fail, shop-click and purchase-cancel reports, then queries again. The second query must
 * match the getters and differ from the first.
 */
package com.bravebex.gamesdk.core.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.launch.NativeCalls;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The profile facade as the game and the ads call it, through the profile module's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileSdkTest {

    /**
     * Returns the native's arguments in order: success, code, ad score, pay score and window.
     */
    private static List<Object> queryScore() throws InterruptedException {
        return NativeCalls.answer("onQueryUserProfileScoreNative", UserProfileSdk::queryUserProfileScore);
    }

    @Test
    public void reportsReachTheModuleAndTheQueryItsScore() throws Exception {
        // the game's start starts the profile module (a new process holds none yet)
        UserProfileSdk.manager = null;
        Robolectric.buildActivity(AppActivity.class).setup();
        // nanoTime gives a new user id each run, so no stored profile affects the first query.
        UserProfileSdk.onUserLogin("player-" + System.nanoTime());
        List<Object> before = queryScore();

        UserProfileSdk.onAdStart("rewarded", "rewarded", "shop", 3);
        UserProfileSdk.onAdComplete("rewarded", "rewarded", "shop", 3, 10, "coins", 0L);
        UserProfileSdk.onAdCanceledOrClosed();
        UserProfileSdk.reportLevelFail(3, 1, 60000, 1);
        UserProfileSdk.reportShopClick();
        UserProfileSdk.onIapCancel("gems100");

        List<Object> after = queryScore();
        // The native's values must equal the getters' values, and must differ from the first
        // query.
        assertEquals(Arrays.asList(true, 0, UserProfileSdk.getAdScore(), UserProfileSdk.getPayScore(),
                UserProfileSdk.getWindow()), after);
        assertNotEquals(before, after);
    }
}
