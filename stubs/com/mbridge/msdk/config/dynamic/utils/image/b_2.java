// Stand-in for an obfuscated internal of the Mintegral (MBridge) ad SDK (not rebuilt) that an
// unused case of app.activity.SwitchRunnable names. It does nothing.
package com.mbridge.msdk.config.dynamic.utils.image;

public class b_2 {

    public static void b(android.graphics.Bitmap[] p0, android.widget.ImageView p1) {
    }

    public static void i(android.widget.ImageView p0, com.mbridge.msdk.video.dynview.shape.a_2 p1) {
    }
}
