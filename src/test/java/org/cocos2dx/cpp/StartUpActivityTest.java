/*
 * Launches StartUpActivity under Robolectric and checks how it hands over to AppActivity. A first
 * launch shows a day or night splash with hidden system bars, then after a short wait starts
 * AppActivity and finishes. A later launch in the same process, or a reminder tap delivered as a
 * new intent, goes straight to AppActivity. Each test first resets the static started flag, so
 * results do not depend on test order.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() throws Exception {
        // mIsAppStarted is static, so the value one launch leaves behind would carry into the next
        // test; setting it to false through reflection makes each test start as a new process
        // would.
        Field started = StartUpActivity.class.getDeclaredField("mIsAppStarted");
        started.setAccessible(true);
        started.set(null, false);
    }

    private Intent launcherIntent() {
        // Resolves the intent from the manifest's launcher entry for this package, as the home
        // screen does.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @Test
    public void launchShowsSplashThenOpensAppActivity() throws Exception {
        // The hour is read before the activity is built. The expected colour is white for hours 7
        // to 17 and splash_night otherwise, so 6:59 gives night and 17:59 gives day.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class, launcherIntent()).setup().get();

        int background = ((ColorDrawable) splash.findViewById(R.id.SplashLayout).getBackground()).getColor();
        assertEquals(hour > 6 && hour < 18 ? Color.WHITE : context.getColor(R.color.splash_night), background);
        // Only the two bits are masked out, so other visibility flags the activity sets do not
        // affect the check.
        int hidden = splash.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN,
                hidden & (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));

        // Real time passes before the posted work on the main looper runs, so the test expects the
        // hand-off to AppActivity to be due within 700 ms.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(0, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());

        // Starts the game from the exact intent the splash sent, so whatever that intent carries
        // reaches AppActivity.
        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        assertNotNull(game.findViewById(android.R.id.content));

        // A second launch in the same process skips the splash timer and goes back to the running
        // game, which its launch mode keeps single.
        StartUpActivity again = Robolectric.buildActivity(StartUpActivity.class, launcherIntent()).setup().get();
        // No sleep or idle comes before this check, so the start has to happen during setup
        // itself.
        assertEquals(AppActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, context.getPackageManager()
                .getActivityInfo(new ComponentName(context, AppActivity.class), 0).launchMode);
    }

    @Test
    public void reminderTapReopensTheGame() {
        ActivityController<StartUpActivity> controller =
                Robolectric.buildActivity(StartUpActivity.class, launcherIntent()).setup();
        StartUpActivity splash = controller.get();
        // getNextStartedActivity removes the intent it returns, so this drops whatever the first
        // launch started and the check below sees only what the tap causes.
        shadowOf(splash).getNextStartedActivity();
        Intent tap = new Intent(context, StartUpActivity.class)
                .putExtra("key", "daily_remind")
                .putExtra("packageName", context.getPackageName());

        // Delivers the tap to the running splash through onNewIntent rather than creating a second
        // activity.
        controller.newIntent(tap);

        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The tap is expected to be logged at error level under the activity's tag, with both
        // extras in the message.
        boolean logged = ShadowLog.getLogsForTag("StartUpActivity").stream().anyMatch(
                log -> log.type == android.util.Log.ERROR && log.msg.contains("daily_remind")
                        && log.msg.contains(context.getPackageName()));
        assertTrue(logged);
    }
}
