// Stand-in for an obfuscated internal of the Mintegral (MBridge) ad SDK (not rebuilt) that an
// unused case of app.ads.task.AdActionTask names. It does nothing.
package com.mbridge.msdk.config.manager;

public class a_2 {

    public static void a(a_2 p0, android.content.Context p1, String p2) {
    }
}
