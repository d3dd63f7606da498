/*
 * Custom-event banner for ad mediation: requestBannerAd builds an AdView with the server parameter
 * as its ad unit ID and the requested width and height, starts an AdMob load, and attaches an
 * AdListener that forwards load, failure, click, open and close events to the mediation listener.
 * A successful load hands the same AdView to the mediation layer through onAdLoaded, and onDestroy
 * releases it.
 */
package org.cocos2dx.cpp.ads.xyads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import org.cocos2dx.cpp.FunctionLibrary;

public class XYCEBanner2000 implements CustomEventBanner {

    /**
     * Created by each requestBannerAd call, overwriting any earlier view; onDestroy destroys only
     * the latest one.
     */
    private AdView bannerView;
    private final String TAG  = "AdmobAdsDelegate.XYCEBanner2000";

    /**
     * This ensures that bannerView is destroyed by CustomEventBanner instance
     * to prevent leaking ads SDK objects on Activity.
     */
    @Override
    public void onDestroy() {
        // The null check covers onDestroy arriving before any banner was requested.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void onPause() {}

    @Override
    public void onResume() {}

    @Override
    public void requestBannerAd(Context context, final CustomEventBannerListener listener,
                                String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest ,
                                Bundle customEventExtras) {

        bannerView = new AdView(context);
        bannerView.setAdUnitId(serverParameter);
        // Copies only the width and height of the requested size into a new AdSize for the view.
        AdSize customAdSize = new AdSize(adSize.getWidth(), adSize.getHeight());
        bannerView.setAdSize(customAdSize);
        AdRequest adRequestAdmob = new AdRequest.Builder().build();
        bannerView.loadAd(adRequestAdmob);
        FunctionLibrary.printCrashAndLocalLog("d", TAG,"requestBannerAd: " +serverParameter);
        // Sets an ad listener
        AdListener adListener = new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        FunctionLibrary.printCrashAndLocalLog("d", TAG,"requestBannerAd.onAdClicked" );
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        // The close is forwarded first, then logged under two tags.
                        listener.onAdClosed();
                        FunctionLibrary.printCrashAndLocalLog("d", TAG,"requestBannerAd.onAdClosed" );
                        FunctionLibrary.printCrashAndLocalLog("i", "Hello CustomBanner", "banner onAdClosed ");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        FunctionLibrary.printCrashAndLocalLog("d", TAG,"requestBannerAd.onAdFailedToLoad:" + loadAdError);
                        // Load failures reach the mediation listener with the original
                        // LoadAdError, so its code and message pass through unchanged.
                        listener.onAdFailedToLoad(loadAdError);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        FunctionLibrary.printCrashAndLocalLog("d", TAG,"requestBannerAd.onAdImpression" );
                    }

                    @Override
                    public void onAdLoaded() {
                        FunctionLibrary.printCrashAndLocalLog("d", TAG,"requestBannerAd.onAdLoaded" );
                        // The loaded AdView itself is what the mediation layer receives to
                        // display.
                        listener.onAdLoaded(bannerView);

                    }

                    @Override
                    public void onAdOpened() {

                        FunctionLibrary.printCrashAndLocalLog("d", TAG,"requestBannerAd.onAdOpened" );
                        listener.onAdOpened();
                    }
                };
        bannerView.setAdListener(adListener);
    }

}
