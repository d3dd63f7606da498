// Stand-in for an obfuscated internal of the Mintegral (MBridge) ad SDK (not rebuilt) that an
// unused case of app.activity.SwitchRunnable names. It does nothing.
package com.mbridge.msdk.setting;

public class i_2 {

    public static void a(String p0, i_2 p1) {
    }
}
