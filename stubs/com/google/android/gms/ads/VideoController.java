// Stand-in for AdMob's com.google.android.gms.ads.VideoController, with only the obfuscated
// internal member that an unused case of ad.waterfall.ProxyAdListener names. It does nothing.
package com.google.android.gms.ads;

public class VideoController {

    public void a(Object response) {
    }
}
