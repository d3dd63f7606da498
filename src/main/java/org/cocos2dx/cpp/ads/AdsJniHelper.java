/*
 * Static entry points that forward ad commands and queries to the AdsManager singleton, and route
 * show and click results to the v1 AdSlot registered under a format key. The forwarding calls use
 * the slots and activity that AdsManager.init sets, so they depend on init having run first.
 */
package org.cocos2dx.cpp.ads;

import v1.AdSlot;

public class AdsJniHelper {
    //init ads
    public static void initAds() {
        AdsManager.getInstance().initADS();
    }

    //load ads
    public static void loadBannerAd() {
        AdsManager.getInstance().loadBannerAd();
    }

    public static void removeBannerAd() {
        AdsManager.getInstance().removeBannerAd();
    }

    public static void loadInterstitialAd() {
        AdsManager.getInstance().loadInterstitialAd();
    }

    public static void loadRewardedAd() {
        AdsManager.getInstance().loadRewardedAd();
    }

    //show ads
    public static void showInterstitialAd() {
        AdsManager.getInstance().showInterstitialAd();
    }

    public static int getRewardedAdErrCode() {
        AdSlot rewarded = AdSlot.slot("rewarded");
        // Returns 0 when no slot is registered under "rewarded"; otherwise it returns that slot's
        // own error code.
        return rewarded == null ? 0 : rewarded.getErrorCode();
    }
    public static void showRewardedAd() {
        AdsManager.getInstance().showRewardedAd();
    }

    //isLoaded
    public static boolean isBannerAdLoaded() {
        return AdsManager.getInstance().isBannerAdLoaded();
    }

    public static boolean isInterstitialAdLoaded() {
        return AdsManager.getInstance().isInterstitialAdLoaded();
    }

    public static boolean isRewardedAdLoaded() {
        return AdsManager.getInstance().isRewardedAdLoaded();
    }

    public static boolean isAdsLoading() {
        return AdsManager.getInstance().isLoading();
    }

    public static void setBannerVisible( boolean visible )
    {
        AdsManager.getInstance().showBannerAd( visible );
    }

    // What the ads/helpers under the v1 slots report, handed to the slot of that ad format.
    public static void onAdsClicked(String key) {
        // key must match a registered slot name such as "banner", "interstitial" or "rewarded",
        // because the result of slot(key) is used directly.
        AdSlot.slot(key).clicked();
    }

    public static void onInterstitialCloseed() {
        AdSlot.slot("interstitial").showEnded(true, false);
    }

    public static void onRewardedAdCompleteed() {
        // The three rewarded callbacks differ only in the flags: (true, true) here, (true, false)
        // on cancel and (false, false) when the show failed.
        AdSlot.slot("rewarded").showEnded(true, true);
    }

    public static void onRewardedAdCanceled() {
        AdSlot.slot("rewarded").showEnded(true, false);
    }

    public static void onRewardAdsFailShow() {
        AdSlot.slot("rewarded").showEnded(false, false);
    }
}
