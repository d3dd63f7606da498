// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.ads.task.AdActionTask names. It does nothing.
package com.applovin.impl.sdk.network;

public class b_2 {

    public static void e(b_2 p0, d_2 p1, com.applovin.sdk.AppLovinPostbackListener p2) {
    }
}
