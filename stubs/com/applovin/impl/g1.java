// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.ads.task.AdActionTask names. It does nothing.
package com.applovin.impl;

public class g1 {

    public static void b(g1 p0, h1_2 p1, ads.listener.AdSdkListener p2) {
    }

    public static void a(g1 p0, java.util.List p1, ads.listener.AdSdkListener p2) {
    }
}
