// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.activity.SwitchRunnable, ad.waterfall.DispatchTask and app.ads.task.AdActionTask names. It
// does nothing.
package com.applovin.impl.adview;

public class a_2 {

    public static void a(a_2 p0, android.view.MotionEvent p1) {
    }

    public static void s(a_2 p0, android.webkit.WebView p1) {
    }

    public static void o(a_2 p0, com.applovin.sdk.AppLovinAd p1) {
    }

    public static void q(a_2 p0, int p1) {
    }

    public static void n(a_2 p0, String p1, String p2) {
    }
}
