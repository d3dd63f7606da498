/*
 * Checks the daily reminder chain: WakeupAlarmManager schedules an RTC_WAKEUP alarm whose
 * immutable PendingIntent, when fired, makes AlarmReceiver post a notification that taps back into
 * StartUpActivity with the daily_remind extras. A second test picks the trigger time from a list
 * of hours, shows that only one alarm is kept, and shows that stopRemind cancels it. Both tests
 * run against Robolectric's shadow alarm manager, which is held in a field.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WakeupAlarmManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));

    @Test
    public void aRemindInDaysPostsTheNotificationThatReopensTheGame() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Taken before the call, so the trigger is measured from a moment slightly earlier than
        // the manager's own.
        long now = System.currentTimeMillis();
        WakeupAlarmManager.sendRemind(game, 2);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Android 12 and later refuse a PendingIntent that names no mutability.
        assertTrue(shadowOf(alarm.operation).isImmutable());
        // Two days is 172,800,000 ms; the trigger must land within 3,600,000 ms either side of now
        // plus that.
        assertEquals(now + 2 * AlarmManager.INTERVAL_DAY, alarm.getTriggerAtMs(), 60 * 60 * 1000L);

        // Fires the alarm's PendingIntent; idling the main looper then lets the receiver run and
        // post the notification.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class))
                .getNotification(AlarmReceiver.NOTIFICATION_ID);
        assertNotNull(notification);
        assertEquals(context.getString(com.blockpuzzle.jigsaw.puzzles.brain.offline.R.string.remind_text),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartUpActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("daily_remind", tap.getStringExtra("key"));
        assertEquals(context.getPackageName(), tap.getStringExtra("packageName"));
    }

    @Test
    public void aRemindByHoursTakesTheNextListedHourAndStopCancelsIt() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Works out the next hour from the list {23, 0}: at 14:30 it is 23:00 today, and at 23:10
        // it is 00:00 tomorrow. Milliseconds are left as they are, which the 1000 ms tolerance
        // covers.
        Calendar expected = Calendar.getInstance();
        if (expected.get(Calendar.HOUR_OF_DAY) < 23) {
            expected.set(Calendar.HOUR_OF_DAY, 23);
        } else {
            expected.add(Calendar.DAY_OF_YEAR, 1);
            expected.set(Calendar.HOUR_OF_DAY, 0);
        }
        expected.set(Calendar.MINUTE, 0);
        expected.set(Calendar.SECOND, 0);

        WakeupAlarmManager.sendRemindByHours(game, new int[]{23, 0});
        // Two hours were listed, but only one alarm is scheduled: the next one due.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(expected.getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs(), 1000L);

        // An empty list of hours changes nothing.
        WakeupAlarmManager.sendRemindByHours(game, new int[0]);
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Cancelling leaves nothing scheduled, so peekNextScheduledAlarm returns null.
        WakeupAlarmManager.stopRemind(game);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
