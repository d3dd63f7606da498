// Stand-in for an obfuscated internal of Google Mobile Ads (not rebuilt) that an unused case of
// app.ads.internal.ClickPreloadTask names. It does nothing.
package com.google.android.gms.internal.ads;

public class tw0 {

    public tw0(android.os.Looper looper, int kind) {
    }
}
