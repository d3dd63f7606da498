// Stand-in for an obfuscated internal of Google Play Billing (not rebuilt) that an unused case of
// app.ads.internal.ClickPreloadTask names. It does nothing.
package com.android.billingclient.api;

public class p_2 {

    public void b0(int p0, Object p1, com.google.android.gms.internal.play_billing.m4_2 p2) {
    }
}
