// Stand-in for UMeng's com.umeng.commonsdk.UMConfigure (UMeng's SDK is not served by a public
// registry): it reaches no server and keeps the app key and channel the app sets up with, where
// the launch and the tests read them.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static boolean sEncryptEnabled = false;
    private static String sAppKey = null;
    private static String sChannel = null;

    public static synchronized void setEncryptEnabled(boolean enabled) {
        sEncryptEnabled = enabled;
    }

    public static synchronized void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
        sChannel = channel;
    }

    public static synchronized String getAppKey() {
        return sAppKey;
    }

    public static synchronized String getChannel() {
        return sChannel;
    }
}
