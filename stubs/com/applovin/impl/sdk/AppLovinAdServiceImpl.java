// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.ads.task.AdActionTask names. It does nothing.
package com.applovin.impl.sdk;

public class AppLovinAdServiceImpl {

    public static void f(AppLovinAdServiceImpl p0, com.applovin.sdk.AppLovinAd p1, com.applovin.sdk.AppLovinAdLoadListener p2) {
    }

    public static void b(AppLovinAdServiceImpl p0, AppLovinError p1, com.applovin.sdk.AppLovinAdLoadListener p2) {
    }
}
