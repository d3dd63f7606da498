// Stand-in for an obfuscated internal of the Reklamup AdMob adapter (not rebuilt) that an unused
// case of ad.waterfall.ProxyAdListener names. It does nothing.
package com.reklamup.ads.admob;

public class AdmobCustomEventBanner {

    public com.google.android.gms.ads.AdView a;

    public mediation.AdEventListener b;

    public static void a(String p0) {
    }
}
