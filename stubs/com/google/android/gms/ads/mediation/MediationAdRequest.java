// Stand-in for AdMob's com.google.android.gms.ads.mediation.MediationAdRequest: the targeting a
// mediated request carries (the custom events read none of it).
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
