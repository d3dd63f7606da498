// Stand-in for an obfuscated internal of Google Mobile Ads (not rebuilt) that an unused case of
// ad.waterfall.ProxyAdListener names. It does nothing.
package com.google.android.gms.internal.ads;

public class hg0 {

    public void z4(Object p0) {
    }

    public static Object C4(com.google.android.gms.ads.LoadAdError error) {
        return error;
    }

    public void y4(com.google.android.gms.ads.AdView p0, String p1) {
    }
}
