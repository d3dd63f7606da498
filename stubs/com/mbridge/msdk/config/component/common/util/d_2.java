// Stand-in for an internal of the Mintegral (MBridge) ad SDK (not rebuilt) that the unused modes
// of ads.AdSdkTask and app.engine.NativeStringPairTask name. Nothing in this app builds those
// modes; the calls do nothing here.
package com.mbridge.msdk.config.component.common.util;

public class d_2 {

    public static void c(String first, String second) {
    }

    public static void d() {
    }
}
