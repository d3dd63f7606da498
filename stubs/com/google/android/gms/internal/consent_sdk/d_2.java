// Stand-in for an obfuscated internal of Google's consent SDK (not rebuilt) that an unused case of
// ad.waterfall.WorkTask names. It does nothing.
package com.google.android.gms.internal.consent_sdk;

public class d_2 {

    public Object a;

    public Object c;

    public Object d;

    public Object f;

    public void j(f4.i_2 p0, int p1) {
    }
}
