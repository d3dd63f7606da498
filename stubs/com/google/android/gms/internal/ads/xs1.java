// Stand-in for com.google.android.gms.internal.ads.xs1, an obfuscated internal type of the Google
// Mobile Ads SDK (not served by a public registry): a provider whose zzb() hands out a value.
package com.google.android.gms.internal.ads;

public interface xs1 {
    Object zzb();
}
