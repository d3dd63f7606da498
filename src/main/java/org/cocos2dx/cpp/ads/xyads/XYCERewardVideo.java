/*
 * Mediation adapter for rewarded ads: it is both the Adapter the mediation layer initializes and
 * the MediationRewardedAd it shows. initialize succeeds when at least one configuration is of
 * REWARDED format; loadRewardedAd then loads an AdMob RewardedAd using the configuration's
 * "parameter" server value as its ad unit ID. A successful load passes this object to the stored
 * load callback's onSuccess, which returns the MediationRewardedAdCallback kept for showAd, so
 * showAd relies on a load having succeeded first. During a show, full-screen and reward events are
 * translated into calls on that callback.
 */
package org.cocos2dx.cpp.ads.xyads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.FunctionLibrary;

public class XYCERewardVideo extends Adapter implements MediationRewardedAd {
    /**
     * Key read from each configuration's server parameters to obtain the ad unit ID.
     */
    private static final String SAMPLE_AD_UNIT_KEY = "parameter";
    private InitializationCompleteCallback initializationCallback;
    private RewardedAd mRewardedAd;
    private MediationAdLoadCallback mMediationAdLoadCallback;
    private static String TAG = "AdmobAdsDelegate.XYCERewardVideo";
    private MediationRewardedAdCallback mediationRewardedAdCallback;

    /**
     * Both version methods return the same fixed VersionInfo instead of querying any SDK.
     */
    @Override
    public VersionInfo getSDKVersionInfo() {
        return new VersionInfo(19, 7, 0);
    }

    @Override
    public VersionInfo getVersionInfo() {
        return new VersionInfo(19, 7, 0);
    }

    @Override
    public void initialize(
            Context context,
            InitializationCompleteCallback initializationCallback,
            List<MediationConfiguration> configurations) {

        // Non-Activity contexts fail initialization at once, before any configuration is examined.
        if (!(context instanceof Activity)) {
            initializationCallback.onInitializationFailed(
                    "Sample SDK requires an Activity context to initialize");
            return;
        }

        // Gather the list of rewarded ad unit IDs.
        List<String> adUnitIdList = new ArrayList<>();
        // Collects the unit ID of each REWARDED configuration; a missing key adds null, which
        // still counts toward the non-empty check.
        for (MediationConfiguration configuration : configurations) {
            if (configuration.getFormat() != AdFormat.REWARDED) {
                // Only rewarded ad formats are supported.
                continue;
            }
            adUnitIdList.add(configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
        }

        // For example, three configurations of which one is REWARDED yield one ID and success;
        // none REWARDED yields failure.
        if (adUnitIdList.isEmpty()) {
            initializationCallback.onInitializationFailed(
                    "Sample SDK requires an Activity context to initialize");
        } else {
            initializationCallback.onInitializationSucceeded();
        }

        // The callback is stored after reporting, on both the success and empty-list paths, but
        // not when the Activity check returned early.
        this.initializationCallback = initializationCallback;
    }

    @Override
    public void loadRewardedAd(
            final MediationRewardedAdConfiguration adConfiguration,
            final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
                    callback) {
        FunctionLibrary.printCrashAndLocalLog("d", TAG, "loadRewardedAd");
        // Each load replaces the stored callback, so results go to the most recent request.
        mMediationAdLoadCallback = callback;
        String serverParameter = adConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY);
        RewardedAd.load(adConfiguration.getContext(),serverParameter, new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);
                        FunctionLibrary.printCrashAndLocalLog("d", TAG,  "loadRewardedAd.onAdLoaded");
                        mRewardedAd = rewardedAd;
                        // mMediationAdLoadCallback is a raw type, so onSuccess returns Object and
                        // must be cast; the returned callback is where every show event is
                        // reported.
                        mediationRewardedAdCallback = (MediationRewardedAdCallback) mMediationAdLoadCallback.onSuccess(XYCERewardVideo.this);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        FunctionLibrary.printCrashAndLocalLog("d", TAG, "loadRewardedAd.onAdFailedToLoad:" + loadAdError);
                        // Clearing the ad makes a later showAd a no-op until another load
                        // succeeds.
                        mRewardedAd = null;
                        mMediationAdLoadCallback.onFailure(loadAdError);
                    }
                });
    }

    @Override
    public void showAd(final Context context) {
        // Without a loaded ad the call does nothing and no callback is invoked.
        if(mRewardedAd != null){
            FunctionLibrary.printCrashAndLocalLog("d", TAG,  "showAd");
            // Attached before show so it is in place for every event of this show.
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    FunctionLibrary.printCrashAndLocalLog("d", TAG,  "showAd.onAdDismissedFullScreenContent");
                    mediationRewardedAdCallback.onAdClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    FunctionLibrary.printCrashAndLocalLog("d", TAG,  "showAd.onAdDismissedFullScreenContent:" + adError);
                    // A show failure is passed to onAdFailedToShow with the original AdError.
                    mediationRewardedAdCallback.onAdFailedToShow(adError);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    FunctionLibrary.printCrashAndLocalLog("d", TAG,  "showAd.onAdImpression:" );
                    mediationRewardedAdCallback.reportAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // Opening the ad also marks the video as started, in that order.
                    mediationRewardedAdCallback.onAdOpened();
                    mediationRewardedAdCallback.onVideoStart();
                }
            });

            // The context must be an Activity for this cast to succeed.
            mRewardedAd.show((Activity) context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    FunctionLibrary.printCrashAndLocalLog("d", TAG,  "showAd.onUserEarnedReward");
                    // Earning the reward first marks the video complete, then forwards the
                    // RewardItem unchanged.
                    mediationRewardedAdCallback.onVideoComplete();
                    mediationRewardedAdCallback.onUserEarnedReward(rewardItem);
                }
            });
        }

    }

}
