// Stand-in for com.google.android.gms.internal.ads.jy, an obfuscated internal base of the Google
// Mobile Ads SDK (not served by a public registry). app/ads3/AdJsonResponse extends it: it calls
// the constructor with a kind and reads the held value `a` as a JSONObject. It does nothing more.
package com.google.android.gms.internal.ads;

public abstract class jy {

    public Object a;

    public jy(int kind) {
    }
}
