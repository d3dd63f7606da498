// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.ads.task.AdActionTask names. It does nothing.
package com.applovin.impl.mediation.ads;

public class MaxFullscreenAdImpl {

    public static class b_2 {

        public static void d(b_2 p0, com.applovin.impl.e3_2 p1, com.applovin.mediation.MaxAd p2) {
        }

        public static void b(b_2 p0, String p1, com.applovin.mediation.MaxError p2) {
        }
    }
}
