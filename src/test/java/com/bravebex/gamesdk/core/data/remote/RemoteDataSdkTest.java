/*
 * Calls the remote-data facade the way the game does and reads, through NativeCalls.answer, the
 * arguments each native callback receives. These are a success flag and a code, plus a body or a
 * time where the call returns one. The first test runs a user-data post and get, a group creation
 * and a server-time request. The second replaces the module factory with a shadow that returns
 * null and checks the failure answers.
 */
package com.bravebex.gamesdk.core.data.remote;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.launch.NativeCalls;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/** The remote-data facade as the game calls it, through the remote-data module's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoteDataSdkTest {

    /** The remote-data module left out: its factory loads nothing. */
    @Implements(RemoteDataManagerFactory.class)
    public static class ShadowNoRemoteDataModule {
        @Implementation
        protected static IRemoteDataManager getRemoteDataManager() {
            return null;
        }
    }

    @Test
    public void requestsReachTheirNativesWithTheGamesValues() throws Exception {
        Activity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // nanoTime gives a new uid on each run, so data stored under an earlier uid can't be read
        // back by mistake.
        String uid = "ann-" + System.nanoTime();
        RemoteDataSdk.init(game, uid, "daily");
        TreeMap<String, String> custom = new TreeMap<>();
        custom.put("score", "120");
        // The custom map carries score as the text 120, which getIntValue later returns as the int
        // 120 after the get.
        assertEquals(Arrays.asList(true, 0), NativeCalls.answer("onPostUserDataNative",
                () -> RemoteDataSdk.postUserData(uid, "daily", "{\"name\":\"Ann\"}", "", "", custom)));
        assertEquals(Arrays.asList(true, 0), NativeCalls.answer("onGetUserDataNative",
                () -> RemoteDataSdk.getUserDataByUid(uid)));
        assertEquals(120, RemoteDataSdk.getIntValue("score"));

        List<Object> group = NativeCalls.answer("onCreateGroupNative",
                () -> RemoteDataSdk.createGroup("Puzzlers", "we solve", "icon1", "1234", 10, "{}"));
        assertEquals(Arrays.asList(true, 0), group.subList(0, 2));
        // The third argument is the group's bytes; decoded as UTF-8, they must contain the name
        // that was sent.
        assertTrue(new String((byte[]) group.get(2), UTF_8).contains("\"name\":\"Puzzlers\""));

        long before = System.currentTimeMillis();
        List<Object> time = NativeCalls.answer("onGetServerTimeNative", RemoteDataSdk::getServerTime);
        assertEquals(Arrays.asList(true, 0), time.subList(0, 2));
        // The server time must be no earlier than the local time taken before the call.
        assertTrue((long) time.get(2) >= before);
    }

    @Test
    @Config(shadows = ShadowNoRemoteDataModule.class)
    public void withoutTheModuleRequestsAnswerMinus1() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Clears any manager that an earlier test left in the static field.
        RemoteDataSdk.sRemoteDataManagerInstance = null;
        assertEquals(Arrays.asList(false, -1), NativeCalls.answer("onPostUserDataNative",
                () -> RemoteDataSdk.postUserData("ann", "daily", "", "", "", new TreeMap<>())));
        // Without the module, getServerTime answers false, -1 and time 0, and getUid gives the
        // empty string.
        assertEquals(Arrays.asList(false, -1, 0L), NativeCalls.answer("onGetServerTimeNative", RemoteDataSdk::getServerTime));
        assertEquals("", RemoteDataSdk.getUid());
    }
}
