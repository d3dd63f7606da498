/*
 * Schedules and cancels a single wake-up alarm that broadcasts to AlarmReceiver. Every method
 * builds the same PendingIntent, with request code 0 and the same target, so each scheduling call
 * first cancels the earlier alarm, and stopRemind cancels whichever one is pending.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.Arrays;
import java.util.Calendar;

public class WakeupAlarmManager {
    static String TAG = "WakeupAlarmManager";
    /**
     * Fires afterDays calendar days from now at the current time of day; errors while scheduling
     * are logged and swallowed.
     */
    public static void sendRemind(Context context, int afterDays) {
        stopRemind(context);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.DAY_OF_YEAR, afterDays);

        try {
            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // setExact is used from API 19 up; older versions use set.
            if (Build.VERSION.SDK_INT >= 23) {
                alarm.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
            } else if (Build.VERSION.SDK_INT >= 19) {
                alarm.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
            } else {
                alarm.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
            }
        } catch (Exception e) {
            FunctionLibrary.printCrashAndLocalLog("i", "AlarmReceiver", "Error in sendRemind : " + e.getMessage());
            e.printStackTrace();
        }
    }

	/**
	 * Picks the first listed hour strictly after the current hour, or else the earliest hour on
	 * the next day. With {20, 9, 14}, sorted to {9, 14, 20}: at 14:30 the alarm is today at
	 * 20:00:00, and at 21:05 it is tomorrow at 09:00:00. A null or empty array does nothing and
	 * leaves any existing alarm in place.
	 */
	static void sendRemindByHours(Context context, int[] hours){
        Log.d(TAG, "sendRemindByHours");
		if(hours!=null &&  hours.length != 0){
			stopRemind(context);

			// Sorts the caller's array in place, so the scan below finds the smallest later hour.
			Arrays.sort(hours);

			Calendar cal = Calendar.getInstance();
            Log.d(TAG, "Current Date" + cal.getTime());

			int currentHour = cal.get(Calendar.HOUR_OF_DAY);
			// Holds the chosen hour, not a position; -1 means no hour later today.
			int index = -1;
			for(int i = 0 ; i < hours.length ; ++i){
				if(hours[i] > currentHour){
					index = hours[i];
					break;
				}
			}
			
			if(index<0) {
				index = hours[0];
				cal.add(Calendar.DAY_OF_YEAR, 1);
			}
			
			cal.set(Calendar.HOUR_OF_DAY, index);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			
			Log.d(TAG, "Remind Date" + cal.getTime());

			

	        try {	            
	            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
	            PendingIntent pi = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
	            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	            if (Build.VERSION.SDK_INT >= 19) {
	    			alarm.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
				} else {
					alarm.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
				}
	        } catch (Exception e) {
	            FunctionLibrary.printCrashAndLocalLog("i", "AlarmReceiver", "Error in sendRemind : " + e.getMessage());
	            e.printStackTrace();
	        }
		}
	}

    public static void stopRemind(Context context) {
        try {
            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(pi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
