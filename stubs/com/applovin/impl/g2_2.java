// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.ads.task.AdActionTask names. It does nothing.
package com.applovin.impl;

public class g2_2 {

    public static void b(g2_2 p0, f2_2 p1, java.util.List p2) {
    }
}
