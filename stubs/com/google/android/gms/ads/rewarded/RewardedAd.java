// Stand-in for AdMob's com.google.android.gms.ads.rewarded.RewardedAd. load asks the stand-in
// network (AdRequest.serve). show runs the show on the main looper, in order: shown, impression
// (with a paid event), the reward, dismissed; while a test has set setUserClosesEarly(true) the
// user closes it before the reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {

    private static volatile boolean sUserClosesEarly = false;

    private FullScreenContentCallback mCallback = null;
    private OnPaidEventListener mOnPaidEventListener = null;

    private final String mAdUnitId;

    private RewardedAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    /** Test control: the user closes the ads shown from now on before they grant the reward. */
    public static void setUserClosesEarly(boolean closesEarly) {
        sUserClosesEarly = closesEarly;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        request.serve(adUnitId, () -> callback.onAdLoaded(new RewardedAd(adUnitId)), callback::onAdFailedToLoad);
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

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        final boolean closesEarly = sUserClosesEarly;
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = mCallback != null ? mCallback : new FullScreenContentCallback() {
            };
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            if (mOnPaidEventListener != null) {
                mOnPaidEventListener.onPaidEvent(AdRequest.paidValue());
            }
            if (!closesEarly) {
                rewardListener.onUserEarnedReward(new RewardItem() {
                });
            }
            callback.onAdDismissedFullScreenContent();
        });
    }
}
