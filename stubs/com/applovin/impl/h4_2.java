// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.ads.task.AdActionTask names. It does nothing.
package com.applovin.impl;

public class h4_2 {

    public static void d(h4_2 p0, String p1, Runnable p2) {
    }

    public static void a(h4_2 p0, android.view.View p1, java.util.List p2) {
    }
}
