// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.ads.task.AdActionTask names. It does nothing.
package com.applovin.impl;

public class a1_2 {

    public static void b(a1_2 p0, w0_2 p1, android.app.Activity p2) {
    }
}
