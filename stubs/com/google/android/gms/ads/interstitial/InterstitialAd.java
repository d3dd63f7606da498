// Stand-in for AdMob's com.google.android.gms.ads.interstitial.InterstitialAd. load asks the
// stand-in network (AdRequest.serve). show runs the show on the main looper, in order: shown,
// impression (with a paid event), dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class InterstitialAd {

    private FullScreenContentCallback mCallback = null;
    private OnPaidEventListener mOnPaidEventListener = null;

    private final String mAdUnitId;

    private InterstitialAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        request.serve(adUnitId, () -> callback.onAdLoaded(new InterstitialAd(adUnitId)), callback::onAdFailedToLoad);
    }

    public ResponseInfo getResponseInfo() {
        return ResponseInfo.ADMOB;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mOnPaidEventListener = listener;
    }

    /**
     * Unlike AdMob, nothing is drawn and the activity goes unused. Dismissal follows at once
     * without the user, and later calls repeat the show rather than failing.
     */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = mCallback != null ? mCallback : new FullScreenContentCallback() {
            };
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            if (mOnPaidEventListener != null) {
                mOnPaidEventListener.onPaidEvent(AdRequest.paidValue());
            }
            callback.onAdDismissedFullScreenContent();
        });
    }
}
