// Stand-in for an obfuscated internal of Google Play Billing (not rebuilt) that an unused case of
// app.ads.internal.ClickPreloadTask names. It does nothing.
package com.google.android.gms.internal.play_billing;

public class x_2 {

    public static void j(String p0, String p1, Throwable p2) {
    }
}
