// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.ads.task.AdActionTask names. It does nothing.
package com.applovin.impl.sdk;

public class o_2 {

    public static void a(o_2 p0, Long p1, Object p2) {
    }
}
