/*
 * Checks GDPRManager's consent flow through the User Messaging Platform stub, which takes the
 * country from the default locale. startGame sets that locale, clears the private static instance
 * by reflection, clears NativeCalls and then launches AppActivity, so the manager is set up anew.
 * The locale is put back after each test. Each onCompleted call recorded after the main looper is
 * drained marks one finished flow, and getAdLevel reports the level that the stored answer leads
 * to.
 */
package org.cocos2dx.cpp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.ump.UserMessagingPlatform;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.launch.NativeCalls;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GDPRManagerTest {

    /**
     * The locale is captured when the test object is created, before any test changes it, so
     * restoreLocale can put it back.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** A new process in the given country: a new GDPRManager, set up by the game's activity. */
    private static GDPRManager startGame(Locale country) throws Exception {
        Locale.setDefault(country);
        Field instance = GDPRManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        NativeCalls.clear();
        Robolectric.buildActivity(AppActivity.class).setup();
        return GDPRManager.getInstance();
    }

    private static List<NativeCalls.Call> completedAfterIdle() {
        shadowOf(Looper.getMainLooper()).idle();
        return NativeCalls.named("onCompleted");
    }

    @Test
    public void outsideTheEeaNoFormIsShownAndAdsArePersonalised() throws Exception {
        GDPRManager gdpr = startGame(Locale.US);
        assertFalse(gdpr.isGDPRCountry());
        gdpr.startGDPR();
        assertEquals(Arrays.asList(true), completedAfterIdle().get(0).args);
        // Outside the EEA the flow completes with true and ads get level 2.
        assertEquals(2, gdpr.getAdLevel());

        // There are no privacy options to update here: the flow fails and the game still hears true.
        gdpr.updateGDPR();
        List<NativeCalls.Call> completed = completedAfterIdle();
        assertEquals(2, completed.size());
        assertEquals(Arrays.asList(true), completed.get(1).args);
    }

    @Test
    public void inTheEeaTheUsersAnswerSetsTheAdLevel() throws Exception {
        GDPRManager gdpr = startGame(Locale.GERMANY);
        assertTrue(gdpr.isGDPRCountry());
        gdpr.startGDPR();
        assertEquals(Arrays.asList(true), completedAfterIdle().get(0).args);
        // In the EEA, with no form answer set, the level starts at 0.
        assertEquals(0, gdpr.getAdLevel());

        // With the answer 1111111111 the update completes a second time and the level becomes 2.
        // With 1100000000 it becomes 1.
        UserMessagingPlatform.setNextFormAnswer("1111111111");
        gdpr.updateGDPR();
        assertEquals(2, completedAfterIdle().size());
        assertEquals(2, gdpr.getAdLevel());

        UserMessagingPlatform.setNextFormAnswer("1100000000");
        gdpr.updateGDPR();
        assertEquals(3, completedAfterIdle().size());
        assertEquals(1, gdpr.getAdLevel());

        // The next start finds the answer stored and asks no more.
        gdpr = startGame(Locale.GERMANY);
        UserMessagingPlatform.setNextFormAnswer("1111111111");
        gdpr.startGDPR();
        assertEquals(1, completedAfterIdle().size());
        assertEquals(1, gdpr.getAdLevel());
        // Clearing the next answer keeps it from reaching other tests.
        UserMessagingPlatform.setNextFormAnswer(null);
    }
}
