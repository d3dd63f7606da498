// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.ads.task.AdActionTask names. It does nothing.
package com.applovin.impl;

public class y1_2 {

    public static void m(y1_2 p0, com.applovin.impl.b_2 p1, u4_2 p2) {
    }
}
