// Stand-in for AdMob's com.google.android.gms.ads.mediation.MediationAdLoadCallback: an adapter's
// load result; onSuccess hands back the callback for the ad's later events.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT mediationAd);

    void onFailure(AdError error);
}
