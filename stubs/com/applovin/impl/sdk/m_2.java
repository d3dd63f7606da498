// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// ad.waterfall.WorkTask names. It does nothing.
package com.applovin.impl.sdk;

public class m_2 {

    public static void b(m_2 p0, String p1, int p2, String p3) {
    }
}
