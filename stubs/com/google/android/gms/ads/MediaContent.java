// Stand-in for AdMob's com.google.android.gms.ads.MediaContent: a native ad's main image (a plain
// coloured placeholder; the stand-in serves no video).
package com.google.android.gms.ads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class MediaContent {

    public boolean hasVideoContent() {
        return false;
    }

    public Drawable getMainImage() {
        return new ColorDrawable(Color.rgb(0x1E, 0x88, 0xE5));
    }
}
