// Stand-in for AdMob's com.google.android.gms.ads.mediation.InitializationCompleteCallback: how an
// adapter tells AdMob's mediation that it failed to start.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationFailed(String error);
}
