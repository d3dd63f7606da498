// Stand-in for Google's datatransport runtime receiver (its Maven repository is not reached
// here), with only the obfuscated static field ads.AdSdkTask's mode 4 reads. Nothing in this app
// builds that mode.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class AlarmManagerSchedulerBroadcastReceiver {

    public static int a = 0;
}
