// Stand-in for com.google.android.gms.internal.ads.ke0, an obfuscated internal type of the Google
// Mobile Ads SDK (not served by a public registry). app/lrucache only holds it and hands it on
// (the source a cache change is reported to); it calls no member of it.
package com.google.android.gms.internal.ads;

public interface ke0 {
}
