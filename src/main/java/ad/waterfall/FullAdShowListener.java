/*
 * Tracks the life of one shown full ad and writes its outcome back into the shared
 * WaterfallFullAdLib state. A click logs an ad_click event and starts ClickPreloader from the
 * clicked index, and only the first impression is reported. Showing resets rewardGranted and
 * records the start with scene and level from showContext. Dismissal and show failure both clear
 * loadedAd and showInProgress, but only dismissal also clears showContext.
 */
package ad.waterfall;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.ad.AdShowContext;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;
import com.bravebex.gamesdk.core.firebase.FirebaseSdk;
import com.bravebex.gamesdk.core.userprofile.UserProfileSdk;

/**
 * Show callbacks for one loaded full ad. Source, unit id, index and type are set by
 * FullAdLoadCallback.onAdLoaded.
 */
public final class FullAdShowListener extends FullScreenContentCallback {
    public String adSource;
    /**
     * Makes onAdImpression report only the first impression callback this listener receives.
     */
    public boolean impressionReported;
    public String adUnitId;
    public int index;
    public String adType;
    /**
     * Chooses rewarded or interstitial reporting on dismissal, show failure and impression;
     * onAdLoaded sets it to false.
     */
    public boolean rewarded;
    public final WaterfallFullAdLib waterfallLib;

    public FullAdShowListener(WaterfallFullAdLib waterfallFullAdLib) {
        this.waterfallLib = waterfallFullAdLib;
    }

    @Override
    public void onAdClicked() {
        if (WaterfallFullAdLib.debugLog) {
            Log.d("AdSdk-WaterFall-Full", "onAdClicked: Full ad clicked.");
        }
        Bundle bundle = new Bundle();
        bundle.putString("ad_unit_id", this.adUnitId);
        bundle.putString("ad_type", this.adType);
        bundle.putString("ad_source", this.adSource);
        bundle.putInt("ad_index", this.index);
        FirebaseSdk.logEvent("ad_click", bundle);
        ClickPreloader clickPreloader = ClickPreloaderHolder.clickPreloader;
        int clickedIndex = this.index;
        if (ClickPreloader.DEBUG_LOG) {
            Log.d("AdSdk-ClickPreloader",
                    String.format("triggerPreload: called with clickedIndex=%d, current isPreloading=%s",
                    clickedIndex, clickPreloader.isPreloading.get()));
        }
        WaterfallHelper waterfallHelper = clickPreloader.adConfig;
        // Preloading uses the full-ad id list for the helper's current profile at click time,
        // which may not be the profile this ad was loaded under.
        clickPreloader.triggerPreload(clickedIndex, waterfallHelper.getFullAdIdList(waterfallHelper.currentProfile));
        AdSdk.onFullAdClicked(this.adSource);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        String scene;
        int level;
        WaterfallFullAdLib waterfallFullAdLib = this.waterfallLib;
        // Scene and level fall back to null and 0 when no show context is set.
        if (waterfallFullAdLib.showContext != null) {
            AdShowContext adShowContext = waterfallFullAdLib.showContext;
            scene = adShowContext.getScene();
        } else {
            scene = null;
        }
        if (waterfallFullAdLib.showContext != null) {
            AdShowContext adShowContext2 = waterfallFullAdLib.showContext;
            level = adShowContext2.getLevel();
        } else {
            level = 0;
        }
        if (this.rewarded) {
            AdSdk.onRewardAdViewed();
            // rewardGranted is reset in onAdShowedFullScreenContent, so the rewarded completion is
            // reported at most once per show.
            if (!waterfallFullAdLib.rewardGranted) {
                waterfallFullAdLib.rewardGranted = true;
                UserProfileSdk.onAdComplete("rewarded", "interstitial", scene, level, waterfallFullAdLib.showContext != null ? waterfallFullAdLib.showContext.getRewardAmount() : 0, waterfallFullAdLib.showContext != null ? waterfallFullAdLib.showContext.getRewardType() : "", 0L);
            }
        } else {
            AdSdk.onFullAdClosed(0);
            UserProfileSdk.onAdComplete("interstitial", "interstitial", scene, level, 0, "", 0L);
        }
        // Cleared after the reports above, because they read showContext.
        waterfallFullAdLib.loadedAd = null;
        waterfallFullAdLib.showInProgress = false;
        waterfallFullAdLib.showContext = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adShowError) {
        String message = adShowError.getMessage();
        Log.e("AdSdk-WaterFall-Full", "Full Ad failed to show: " + message);
        FirebaseManager.logAdFailEvent("ad_show_fail", "Full", adShowError.getCode(), message);
        UserProfileSdk.onAdCanceledOrClosed();
        if (this.rewarded) {
            AdSdk.onRewardAdCanceled();
        } else {
            AdSdk.onFullAdClosed(-1);
        }
        WaterfallFullAdLib waterfallFullAdLib = this.waterfallLib;
        // showContext is left as it is here, unlike on dismissal.
        waterfallFullAdLib.loadedAd = null;
        waterfallFullAdLib.showInProgress = false;
    }

    @Override
    public void onAdImpression() {
        if (this.impressionReported) {
            return;
        }
        this.impressionReported = true;
        if (this.rewarded) {
            AdSdk.onRewardAdImpression(this.adSource);
        } else {
            AdSdk.onFullAdImpression(this.adSource);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        FirebaseManager.logAdEvent("ad_show_success", "Full");
        WaterfallFullAdLib waterfallFullAdLib = this.waterfallLib;
        // Reset at each show so that the next dismissal can report a rewarded completion.
        waterfallFullAdLib.rewardGranted = false;
        String scene = waterfallFullAdLib.showContext != null ? waterfallFullAdLib.showContext.getScene() : null;
        int level = waterfallFullAdLib.showContext != null ? waterfallFullAdLib.showContext.getLevel() : 0;
        if (this.rewarded) {
            UserProfileSdk.onAdStart("rewarded", "interstitial", scene, level);
        } else {
            UserProfileSdk.onAdStart("interstitial", "interstitial", scene, level);
        }
        // Reads showInProgress as it stands when the ad appears: 2 if it is set, 1 if not.
        AdmobWaterfallAdManager.getInstance().recordEligibleShow(waterfallFullAdLib.showInProgress ? 2 : 1);
    }
}
