// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// ad.waterfall.DispatchTask names. It does nothing.
package com.applovin.impl.sdk;

public class j_2 {

    public static void b(j_2.a_2 p0, int p1) {
    }

    public static class a_2 {
    }
}
