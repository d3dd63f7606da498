// Stand-in for AdMob's com.google.android.gms.ads.mediation.customevent.CustomEvent: the lifecycle
// AdMob's mediation forwards to a custom event.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
    void onDestroy();

    void onPause();

    void onResume();
}
