// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.ads.task.AdActionTask names. It does nothing.
package com.applovin.impl;

public class p8_2 {

    public static void b(android.webkit.WebView p0, String p1, u4_2 p2) {
    }
}
