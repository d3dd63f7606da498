// Stand-in for an obfuscated internal of Google Analytics for Firebase (measurement) (not rebuilt)
// that an unused case of app.ads.internal.ClickPreloadTask names. It does nothing.
package com.google.android.gms.internal.measurement;

public class ac_2 {

    public ac_2(int kind) {
    }
}
