// Stand-in for an obfuscated internal of Google Play Billing (not rebuilt) that an unused case of
// app.ads.internal.ClickPreloadTask names. It does nothing.
package com.android.billingclient.api;

public class q_2 {

    public static final Object F = new Object();
}
