// Stand-in for AdMob's com.google.android.gms.ads.FullScreenContentCallback: a full-screen ad's
// show, in the order the stand-in runs it (shown, impression, dismissed), or its show failure.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
