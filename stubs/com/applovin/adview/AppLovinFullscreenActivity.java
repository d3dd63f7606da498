// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.activity.SwitchRunnable names. It does nothing.
package com.applovin.adview;

public class AppLovinFullscreenActivity {

    public static void e(AppLovinFullscreenActivity p0, Long p1) {
    }

    public static void f(AppLovinFullscreenActivity p0, com.applovin.impl.p2_2 p1) {
    }
}
