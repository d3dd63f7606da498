/*
 * Custom-event interstitial for ad mediation: requestInterstitialAd stores the mediation listener
 * and context, loads an AdMob InterstitialAd with the server parameter as its ad unit ID, and
 * reports the result to the listener. showInterstitial depends on that order, because it shows
 * only the ad kept by a successful load and reuses the stored listener and context. Show callbacks
 * map onto the listener as opened and closed, with impressions only logged.
 */
package org.cocos2dx.cpp.ads.xyads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import org.cocos2dx.cpp.FunctionLibrary;

public class XYCEInterstitial2000 implements CustomEventInterstitial {
    /**
     * Holds the last successfully loaded ad; set to null on load failure and in onDestroy.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Kept for showInterstitial, which casts it to Activity; the context given to
     * requestInterstitialAd must therefore be an Activity.
     */
    private Context mContext;
    private static String TAG = "AdmobAdsDelegate.XYCEInterstitial2000";
    private CustomEventInterstitialListener mEventInterstitialListener;

    @Override
    public void requestInterstitialAd(
            Context context,
            CustomEventInterstitialListener eventInterstitialListener,
            String serverParameter,
            MediationAdRequest mediationAdRequest,
            Bundle customEventExtras) {

        mEventInterstitialListener = eventInterstitialListener;
        mContext = context;
        AdRequest adRequestAdmob = new AdRequest.Builder().build();
        FunctionLibrary.printCrashAndLocalLog("d", TAG,"requestInterstitialAd: " +serverParameter);
        InterstitialAd.load(context, serverParameter, adRequestAdmob, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        FunctionLibrary.printCrashAndLocalLog("d", TAG,"requestInterstitialAd.onAdLoaded" );
                        // The ad is stored before onAdLoaded is reported, so a show triggered from
                        // that callback finds it.
                        mInterstitialAd = interstitialAd;
                        mEventInterstitialListener.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        FunctionLibrary.printCrashAndLocalLog("d", TAG,"requestInterstitialAd.onAdFailedToLoad:" + loadAdError);
                        // The listener is told first, then the reference is cleared, so an ad from
                        // an earlier load is dropped once a later load fails.
                        mEventInterstitialListener.onAdFailedToLoad(loadAdError);
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    public void showInterstitial() {
        // With no loaded ad the call only logs; the listener receives no open or close event.
        if (mInterstitialAd != null) {
            // A fresh callback is attached on every show, so events go to the listener stored by
            // the latest request.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    FunctionLibrary.printCrashAndLocalLog("d",TAG, "showInterstitial.onAdDismissedFullScreenContent");
                    mEventInterstitialListener.onAdClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // A show failure is logged and reported to the listener as a close.
                    FunctionLibrary.printCrashAndLocalLog("d",TAG, "showInterstitial.onAdFailedToShowFullScreenContent:" + adError);
                    mEventInterstitialListener.onAdClosed();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    FunctionLibrary.printCrashAndLocalLog("d",TAG, "showInterstitial.onAdImpression");

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    FunctionLibrary.printCrashAndLocalLog("d",TAG, "showInterstitial.onAdShowedFullScreenContent");
                    // Opened is reported only once the content is actually on screen.
                    mEventInterstitialListener.onAdOpened();
                }
            });
            mInterstitialAd.show((Activity) mContext);
            FunctionLibrary.printCrashAndLocalLog("i",TAG, "showInterstitial.show");

        } else {
            FunctionLibrary.printCrashAndLocalLog("i",TAG, "showInterstitial.showFail");
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the reference stops a later showInterstitial from showing a stale ad.
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
