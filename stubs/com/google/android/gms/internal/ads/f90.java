// Stand-in for an obfuscated internal of Google Mobile Ads (not rebuilt) that an unused case of
// ad.waterfall.KeyValueSetter names. It does nothing.
package com.google.android.gms.internal.ads;

public class f90 {

    public void d(String p0, String p1) {
    }
}
