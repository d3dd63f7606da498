// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.ads.task.AdActionTask names. It does nothing.
package com.applovin.impl.sdk;

public class d_2 {

    public static void a(d_2 p0, com.applovin.impl.sdk.ad.b_2 p1, d_2.b_2 p2) {
    }

    public static class b_2 {
    }
}
