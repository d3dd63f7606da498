// Stand-in for AdMob's com.google.android.gms.ads.rewarded.RewardedAd. load asks the stand-in
// network (AdRequest.serve). show runs the show on the main looper, in order: shown, impression
// (with a paid event), the reward, dismissed; while a test has set setUserClosesEarly(true) the
// user closes it before the reward. An ad shows once: a later show of it fails (code 1), as does a
// show while a test has set setShowFails(true) (code 3, the app is not in the foreground).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {

    private static volatile boolean sUserClosesEarly = false;
    private static volatile boolean sShowFails = false;

    private FullScreenContentCallback mCallback = null;
    private OnPaidEventListener mOnPaidEventListener = null;

    private final String mAdUnitId;
    private boolean mShown = false;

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

    /** Test control: the shows from now on fail, as when the app is not in the foreground. */
    public static void setShowFails(boolean showFails) {
        sShowFails = showFails;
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
        final int errorCode = mShown ? 1 : sShowFails ? 3 : 0;
        mShown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = mCallback != null ? mCallback : new FullScreenContentCallback() {
            };
            if (errorCode != 0) {
                callback.onAdFailedToShowFullScreenContent(new AdError(errorCode,
                        errorCode == 1 ? "The ad has already been shown." : "The app is not in the foreground.",
                        "com.google.android.gms.ads"));
                return;
            }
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
