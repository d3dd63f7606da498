// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.ads.task.AdActionTask names. It does nothing.
package com.applovin.impl.sdk.utils;

public class ImageViewUtils {

    public static void e(com.applovin.impl.sdk.l_2 p0, android.graphics.Bitmap p1, android.widget.ImageView p2) {
    }
}
