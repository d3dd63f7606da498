// Stand-in for an obfuscated internal of Google Mobile Ads (not rebuilt) that an unused case of
// ad.waterfall.AdListenerAdapter names. It does nothing.
package com.google.android.gms.internal.ads;

public interface mw {
}
