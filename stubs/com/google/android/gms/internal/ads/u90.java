// Stand-in for com.google.android.gms.internal.ads.u90, an obfuscated internal callback type of the
// Google Mobile Ads SDK (not served by a public registry). app/lrucache/CacheCallback implements
// it; nothing calls it through this type.
package com.google.android.gms.internal.ads;

public interface u90 {
}
