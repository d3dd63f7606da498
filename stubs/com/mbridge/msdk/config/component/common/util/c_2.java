// Stand-in for an internal of the Mintegral (MBridge) ad SDK (not rebuilt) that the unused mode 2
// of app.engine.NativeStringPairTask names. The call does nothing here.
package com.mbridge.msdk.config.component.common.util;

public class c_2 {

    public static void c(String first, String second) {
    }
}
