// Stand-in for UMeng's com.umeng.commonsdk.UMConfigure (UMeng's SDK is not served by a public
// registry): it reaches no server and keeps the app key the app sets up with, where the tests
// read it.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String sAppKey = null;

    /** The stand-in sends nothing, so there is nothing to encrypt. */
    public static synchronized void setEncryptEnabled(boolean enabled) {
    }

    public static synchronized void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
    }

    public static synchronized String getAppKey() {
        return sAppKey;
    }
}
