// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.ads.task.AdActionTask names. It does nothing.
package com.applovin.impl;

public class n8_2 {

    public static void g(n8_2 p0, com.applovin.impl.sdk.network.e_2 p1, com.applovin.sdk.AppLovinPostbackListener p2) {
    }
}
