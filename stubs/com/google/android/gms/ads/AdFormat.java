// Stand-in for AdMob's com.google.android.gms.ads.AdFormat.
package com.google.android.gms.ads;

public enum AdFormat {
    INTERSTITIAL, REWARDED
}
