// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.ads.task.AdActionTask names. It does nothing.
package com.applovin.impl;

public class n7_2 {

    public static void b(com.applovin.impl.sdk.l_2 p0, String p1, com.applovin.impl.sdk.ad.b_2 p2) {
    }
}
