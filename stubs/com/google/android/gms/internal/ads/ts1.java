// Stand-in for com.google.android.gms.internal.ads.ts1, an obfuscated internal type of the Google
// Mobile Ads SDK (not served by a public registry): a factory, itself a provider
// (app/lrucache/CacheCallbackFactory implements it with zzb()).
package com.google.android.gms.internal.ads;

public interface ts1 extends xs1 {
}
