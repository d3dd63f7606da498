/*
 * Loads and shows one full-screen interstitial at a time and reports show, failure and close
 * events. createAd asks the SDK for an ad only when none is held, and the load callback either
 * stores the ad or switches ad unit and queues a retry. showAd attaches a shared content callback
 * and shows the ad. Each ad is shown at most once: after it shows or fails to show, it is dropped
 * so the next load fetches a new one. Closing, or asking to show with no ad, sends the native side
 * the close notice and queues a reload.
 */
package org.cocos2dx.cpp.ads.helpers;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.cocos2dx.cpp.FunctionLibrary;
import org.cocos2dx.cpp.ads.AdsJniHelper;

public class InterstitialHelper extends AdsHelper {

    private InterstitialAd mInterstitialAd = null;
    private InterstitialAdLoadCallback _adLoadCallback = null;
    private FullScreenContentCallback _contentCallback = null;

    /**
     * Posts the close notice to the UI thread, whichever thread the caller is on.
     */
    private void doDismissed() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsJniHelper.onInterstitialCloseed();
            }
        });

    }

    private void initContentCallback() {
        if (null != _contentCallback) {
            return;
        }

        _contentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(TAG, "Interstitial onDismissed");
                doDismissed();
                // Queues the next ad. reload ignores the call if the helper is already queued or
                // out of retries.
                reload();
            }

            @Override
            public void onAdImpression() {
                Log.d(TAG, "onAdClicked onAdsClicked full");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                FunctionLibrary.doEventByName("ad_fullscreen_show");
                // Keeps the last dot-separated part of the adapter class name, so a.b.SomeAdapter
                // gives ad_fullscreen_show_SomeAdapter. A null name leaves strs empty, and the
                // else branch then appends the text null.
                String className = mInterstitialAd.getResponseInfo().getMediationAdapterClassName();
                String[] strs = className == null ? new String[0] : className.split("\\.");
                if (strs.length > 0) {
                    FunctionLibrary.doEventByName("ad_fullscreen_show_" + (strs[strs.length - 1]));
                }else {
                    FunctionLibrary.doEventByName("ad_fullscreen_show_" + className);
                }
                // The ad can be shown only once, so both the load flag and the reference are
                // cleared; otherwise createAd would return early and never load a new ad.
                _bIsLoad = false;
                mInterstitialAd = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                FunctionLibrary.doEventByName("ad_fullscreen_blank");
                FunctionLibrary.doEventByName("ad_fullscreen_blank_show_failed");
                String className = mInterstitialAd.getResponseInfo().getMediationAdapterClassName();
                String[] strs = className == null ? new String[0] : className.split("\\.");
                if (strs.length > 0) {
                    FunctionLibrary.doEventByName("ad_fullscreen_blank_show_failed_" + (strs[strs.length - 1]));
                }else {
                    FunctionLibrary.doEventByName("ad_fullscreen_blank_show_failed_" + className);
                }
                _bIsLoad = false;
                mInterstitialAd = null;
                // A removed helper is not reloaded here.
                if (!_bForbidState) {
                    reload();
                }
            }
        };
    }

    private void initLoadCallback() {
        if (null != _adLoadCallback) {
            return;
        }

        _adLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                Log.i(TAG, "Interstitial onAdLoaded");
                doLoadSucceeded();

                mInterstitialAd = interstitialAd;
                // Set on each new ad, because each load yields a new ad object.
                mInterstitialAd.setOnPaidEventListener(_onPaidEventListener);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i(TAG, "Interstitial onAdFailedToLoad -> " + loadAdError.getMessage());
                mInterstitialAd = null;
                switchAdId();
                doLoadFailed();
            }
        };
    }

    @Override
    protected void createAd() {
        Log.i(TAG, "Interstitial createAd");

        // An ad that has not been shown yet is kept rather than replaced.
        if (null != mInterstitialAd) {
            return;
        }

        initLoadCallback();

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(_activity, _curAdId, adRequest, _adLoadCallback);
    }

    @Override
    protected void showAd() {
        if (mInterstitialAd == null) {
            // With no ad to show, the call still ends as a close: doDismissed sends the close
            // notice and a reload is queued.
            FunctionLibrary.printCrashAndLocalLog("d", TAG, "The interstitial wasn't loaded yet.");

            FunctionLibrary.doEventByName("ad_fullscreen_blank");
            FunctionLibrary.doEventByName("ad_fullscreen_blank_fake_ready");
            doDismissed();
            reload();
            return;
        }

        initContentCallback();

        mInterstitialAd.setFullScreenContentCallback(_contentCallback);
        mInterstitialAd.show(_activity);
    }

    @Override
    public void remove() {
        super.remove();
        if (mInterstitialAd == null) {
            return;
        }

        // Dropping the reference makes the next createAd after restore load a fresh ad.
        mInterstitialAd = null;
    }
}
