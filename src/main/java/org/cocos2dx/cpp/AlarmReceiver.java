/*
 * On each alarm broadcast, builds a tap intent, creates the channel where the platform has
 * channels, and then posts the notification under a fixed id.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;

/**
 * Receives the reminder alarm that WakeupAlarmManager sets and posts the reminder notification.
 * Tapping it opens StartUpActivity with the "key" and "packageName" extras that it logs.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * The same id on every alarm, so repeated alarms reuse one channel.
     */
    static final String CHANNEL_ID = "remind";
    /**
     * A fixed id, so a new reminder replaces one that is still shown instead of adding a second.
     */
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // NEW_TASK is needed because a receiver's context is not an activity.
        Intent open = new Intent(context, StartUpActivity.class)
                .putExtra("key", "daily_remind")
                .putExtra("packageName", context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with UPDATE_CURRENT reuses one PendingIntent and refreshes its extras.
        // Recent Android versions require the mutability flag.
        PendingIntent tap = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist from API 26. Older versions build without a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.remind_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // AutoCancel removes the notification once it is tapped.
        builder.setSmallIcon(R.drawable.splash_logo)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.remind_text))
                .setContentIntent(tap)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
