package com.bravebex.gamesdk.core.userprofile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.launch.NativeCalls;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The profile facade as the game and the ads call it, through the profile module's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileSdkTest {

    private static List<Object> queryScore() throws InterruptedException {
        return NativeCalls.answer("onQueryUserProfileScoreNative", UserProfileSdk::queryUserProfileScore);
    }

    @Test
    public void reportsFeedTheAdAndPayScores() throws Exception {
        Activity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        UserProfileSdk.init(game);
        UserProfileSdk.onUserLogin("player-" + System.nanoTime());
        for (int i = 0; i < 4; i++) {
            UserProfileSdk.onAdStart("rewarded", "rewarded", "shop", 3);
        }
        for (int i = 0; i < 3; i++) {
            UserProfileSdk.onAdComplete("rewarded", "rewarded", "shop", 3, 10, "coins", 0L);
        }
        UserProfileSdk.onAdCanceledOrClosed();
        UserProfileSdk.reportLevelStart(3);
        UserProfileSdk.reportLevelFail(3, 1, 60000, 1);
        UserProfileSdk.reportShopClick();
        UserProfileSdk.reportShopLeave(25000);
        UserProfileSdk.onIapCancel("gems100");
        UserProfileSdk.reportItemUse("hint", 1, 2, "level");

        // ads: 3 of 4 completed, 3 of 20 for volume; pay intent: shop 0.05 + 2 x 10 s 0.04 + cancel 0.1 + fail 0.01
        List<Object> score = queryScore();
        assertEquals(true, score.get(0));
        assertEquals(0, score.get(1));
        assertEquals(0.5 * 3 / 4 + 0.5 * 3 / 20, (double) score.get(2), 1e-9);
        assertEquals(0.2, (double) score.get(3), 1e-9);
        assertEquals("1d", score.get(4));

        UserProfileSdk.reportIapPurchase("gems100", 4.99, "USD", "shop", true);
        assertEquals(0.5 + 0.5 * 4.99 / 50, UserProfileSdk.getPayScore(), 1e-9);
        assertEquals(0.5 * 3 / 4 + 0.5 * 3 / 20, UserProfileSdk.getAdScore(), 1e-9);
        assertEquals("1d", UserProfileSdk.getWindow());

        // Another user on the device starts from nothing.
        UserProfileSdk.onUserLogin("player-" + System.nanoTime());
        assertEquals(0.0, (double) queryScore().get(2), 0.0);
    }
}
