// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.ads.task.AdActionTask names. It does nothing.
package com.applovin.impl;

public class u4_2 {

    public static void a(u4_2 p0, java.util.concurrent.Executor p1, u4_2.b_2 p2) {
    }

    public static class b_2 {
    }
}
