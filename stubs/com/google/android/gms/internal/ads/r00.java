// Stand-in for an obfuscated internal of Google Mobile Ads (not rebuilt) that an unused case of
// app.ads.internal.ClickPreloadTask names. It does nothing.
package com.google.android.gms.internal.ads;

public interface r00 {

    android.view.ViewGroup.LayoutParams getLayoutParams();

    android.view.ViewParent getParent();

    Object L();

    android.view.View I();

    void E0(boolean flag);
}
