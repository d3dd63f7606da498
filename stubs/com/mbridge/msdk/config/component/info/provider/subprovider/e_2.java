// Stand-in for an obfuscated internal of the Mintegral (MBridge) ad SDK (not rebuilt) that an
// unused case of app.activity.SwitchRunnable names. It does nothing.
package com.mbridge.msdk.config.component.info.provider.subprovider;

public class e_2 {

    public static void b(e_2 p0, com.mbridge.msdk.config.component.info.provider.listener.a_2 p1) {
    }

    public static void a(e_2 p0, android.content.Context p1) {
    }
}
