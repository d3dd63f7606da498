// Stand-in for com.google.android.gms.internal.ads.ss1, an obfuscated internal type of the Google
// Mobile Ads SDK (not served by a public registry): a provider (app/lrucache/CacheCallbackFactory
// calls zzb() on it and keeps one as an xs1).
package com.google.android.gms.internal.ads;

public interface ss1 extends xs1 {
}
