/*
 * Builds TestActivity and checks two things: its window keeps the screen on, and once the main
 * looper has run its posted work, the ad inspector has been opened from that same activity
 * instance.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void screenOpensTheAdInspectorOnceAdMobIsUp() {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        // A bit test: any nonzero result means FLAG_KEEP_SCREEN_ON is set.
        assertNotEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        shadowOf(Looper.getMainLooper()).idle();

        assertSame(screen, MobileAds.getAdInspectorOpenedFrom());
    }
}
