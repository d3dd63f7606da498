// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.ads.task.AdActionTask names. It does nothing.
package com.applovin.impl.mediation.ads;

public class MaxAdViewImpl {

    public static void l(MaxAdViewImpl p0, a_2.a_3 p1, com.applovin.impl.i_2 p2) {
    }
}
