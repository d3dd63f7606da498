package com.bravebex.gamesdk.core.ad;

import android.app.Activity;
import android.util.Log;

import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;
import com.bravebex.gamesdk.core.attribution.RevenueRateUtil;
import com.bravebex.gamesdk.core.base.CallbackManager;

/**
 * The ad facade the game and the ad layer call. The game's calls go to the ad manager (the AdMob
 * waterfall); with none set up yet they fail softly: a show reports its close or cancel, getters
 * give false or 0. The ad layer's events go on to the game through CallbackManager.
 */
public class AdSdk {

    private static final String TAG = "AdSdk";

    /** Null until initManager runs. */
    public static IAdManager manager;

    private static boolean noManager() {
        if (manager == null) {
            Log.e(TAG, "AdManager not initialized. Call initManager first.");
            return true;
        }
        return false;
    }

    /** Sets up the waterfall manager with the built-in unit ids (high- and low-memory devices). */
    public static void initManager(Activity activity, String rewardAdIdHighMemory, String rewardAdIdLowMemory,
                                   String fullAdIdHighMemory, String fullAdIdLowMemory, String bannerAdId,
                                   String[] testDeviceIds) {
        manager = AdmobWaterfallAdManager.getInstance();
        manager.initManager(activity, rewardAdIdHighMemory, rewardAdIdLowMemory, fullAdIdHighMemory,
                fullAdIdLowMemory, bannerAdId, testDeviceIds);
    }

    public static void initAds() {
        if (!noManager()) manager.initAds();
    }

    public static boolean hasInitedAds() {
        return manager != null && manager.hasInitedAds();
    }

    public static void setRemoveAdMode(boolean removeAdMode) {
        if (!noManager()) manager.setRemoveAdMode(removeAdMode);
    }

    public static boolean getRemoveAdMode() {
        return manager != null && manager.getRemoveAdMode();
    }

    public static void loadFullAd() {
        if (!noManager()) manager.loadFullAd();
    }

    public static boolean isFullAdLoaded() {
        return manager != null && manager.isFullAdLoaded();
    }

    public static void showFullAd(String scene, String action, String params, int primaryAdFormat,
                                  boolean forcePrimaryAdFormat) {
        if (noManager()) {
            onFullAdClosed(-1);
            return;
        }
        manager.showFullAd(scene, action, params, primaryAdFormat, forcePrimaryAdFormat);
    }

    public static void loadRewardAd() {
        if (!noManager()) manager.loadRewardAd();
    }

    public static boolean isRewardAdLoaded() {
        return manager != null && manager.isRewardAdLoaded();
    }

    public static void showRewardAd(String scene, String action, int level, String rewardType, int rewardAmount,
                                    String params, int primaryAdFormat, boolean forcePrimaryAdFormat) {
        if (noManager()) {
            onRewardAdCanceled();
            return;
        }
        manager.showRewardAd(scene, action, level, rewardType, rewardAmount, params, primaryAdFormat,
                forcePrimaryAdFormat);
    }

    public static void loadOpenAd() {
        if (!noManager()) manager.loadOpenAd();
    }

    public static boolean isOpenAdLoaded() {
        return manager != null && manager.isOpenAdLoaded();
    }

    public static void showOpenAd() {
        if (noManager()) {
            onOpenAdClosed();
            return;
        }
        manager.showOpenAd();
    }

    public static void loadBannerAd() {
        if (!noManager()) manager.loadBannerAd();
    }

    public static boolean isBannerLoaded() {
        return manager != null && manager.isBannerLoaded();
    }

    public static void showBannerAd(boolean show) {
        if (!noManager()) manager.showBannerAd(show);
    }

    public static void removeBannerAd() {
        if (!noManager()) manager.removeBannerAd();
    }

    public static boolean isBannerAdVisible() {
        return manager != null && manager.isBannerAdVisible();
    }

    public static float getBannerAdHeight() {
        return manager == null ? 0 : manager.getBannerAdHeight();
    }

    public static float getBannerAdHeightWithScale() {
        return manager == null ? 0 : manager.getBannerAdHeightWithScale();
    }

    public static void setWinWidth(int winWidth) {
        if (!noManager()) manager.setWinWidth(winWidth);
    }

    public static void setAdMuted(boolean muted) {
        if (!noManager()) manager.setAdMuted(muted);
    }

    public static String getAdSourceVersionInfo() {
        return manager == null ? "{}" : manager.getAdSourceVersionInfo();
    }

    public static String getSignatureSHA1() {
        return manager == null ? null : manager.getSignatureSHA1();
    }

    // The ad layer's events, on to the game.

    public static void onAdInitialized() {
        CallbackManager.onAdInitialized();
    }

    public static void onBannerAdShown() {
        CallbackManager.onBannerAdShown();
    }

    public static void onBannerAdClicked(String adSource) {
        CallbackManager.onBannerAdClicked(adSource);
    }

    public static void onBannerAdImpression(String adSource) {
        CallbackManager.onBannerAdImpression(adSource);
    }

    public static void onOpenAdClosed() {
        CallbackManager.onOpenAdClosed();
    }

    public static void onFullAdClicked(String adSource) {
        CallbackManager.onFullAdClicked(adSource);
    }

    public static void onFullAdImpression(String adSource) {
        CallbackManager.onFullAdImpression(adSource);
    }

    /** 0 when the ad was shown and closed, -1 when none could be shown. */
    public static void onFullAdClosed(int errorCode) {
        CallbackManager.onFullAdClosed(errorCode);
    }

    public static void onRewardAdClicked(String adSource) {
        CallbackManager.onRewardAdClicked(adSource);
    }

    public static void onRewardAdImpression(String adSource) {
        CallbackManager.onRewardAdImpression(adSource);
    }

    public static void onRewardAdViewed() {
        CallbackManager.onRewardAdViewed();
    }

    public static void onRewardAdCanceled() {
        CallbackManager.onRewardAdCanceled();
    }

    /**
     * One paid impression. The value is adjusted by the rate of the format the ad was shown as
     * (RevenueRateUtil), and the game gets it with the unit, that format, the platform, the ad
     * source, the currency and the scene.
     */
    public static void onPaidEvent(String platform, String adUnitId, String adFormat, String adFormatUsedAs,
                                   String adSource, double value, String currency, String scene) {
        double adjustedValue = RevenueRateUtil.calculateAdjustedRevenue(value, adFormatUsedAs);
        CallbackManager.onPaidEvent(adUnitId, adFormatUsedAs, platform, adSource, currency, adjustedValue, scene);
    }
}
