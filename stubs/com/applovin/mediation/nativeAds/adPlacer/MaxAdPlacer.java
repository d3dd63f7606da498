// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// ad.waterfall.DispatchTask names. It does nothing.
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacer {

    public static void a(MaxAdPlacer p0, int p1) {
    }
}
