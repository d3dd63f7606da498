// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.ads.task.AdActionTask names. It does nothing.
package com.applovin.impl;

public class v2_2 {

    public static void j(com.applovin.mediation.MaxAdReviewListener p0, String p1, com.applovin.mediation.MaxAd p2) {
    }
}
