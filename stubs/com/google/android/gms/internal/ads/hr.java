// Stand-in for com.google.android.gms.internal.ads.hr, an obfuscated internal of the Google Mobile
// Ads SDK (not served by a public registry): the HTTP/1 connection that net/jalvovia/sink's body
// sinks write through. They read its sink `e` and set its state `a` (3 once a body is closed).
// It does nothing more.
package com.google.android.gms.internal.ads;

public class hr {

    public int a;

    public Object e;
}
