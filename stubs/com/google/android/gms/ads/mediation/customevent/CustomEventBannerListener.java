// Stand-in for AdMob's com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener.
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

import com.google.android.gms.ads.AdError;

public interface CustomEventBannerListener {
    void onAdLoaded(View view);

    void onAdFailedToLoad(AdError error);

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();
}
