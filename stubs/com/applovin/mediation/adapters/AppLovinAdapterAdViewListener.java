// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.activity.SwitchRunnable names. It does nothing.
package com.applovin.mediation.adapters;

public class AppLovinAdapterAdViewListener {

    public static void a(AppLovinAdapterAdViewListener p0, com.applovin.sdk.AppLovinAd p1) {
    }
}
