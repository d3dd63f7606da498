// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.ads.task.AdActionTask names. It does nothing.
package com.applovin.impl;

public class r5_2 {

    public static void e(r5_2 p0, f5_2 p1, e5_2.a_2 p2) {
    }
}
