/*
 * Defines the contract for an ad manager: setup through initManager and initAds, a remove-ads
 * switch, and load, loaded-check and show calls for full-screen, rewarded, banner and open ads,
 * plus muting, banner sizing and info strings. The show overloads take the same scene, action,
 * level, reward and params arguments as the AdShowContext factories. The primaryAdFormat and
 * forcePrimaryAdFormat pair matches the from() methods of the two format-options classes.
 */
package com.bravebex.gamesdk.core.ad;

import android.app.Activity;

public interface IAdManager {

    /**
     * The three overloads differ in their last arguments: placement with sdkStringArr, testOpen
     * with sdkStringArr, or testOpen with placement.
     */
    void initManager(final Activity activity, final String advertiserName, final String appName, final String channel, final String customChannelNo, final String placement, final String[] sdkStringArr);

    void initManager(final Activity activity, final String advertiserName, final String appName, final String channel, final String customChannelNo, boolean testOpen, final String[] sdkStringArr);

    void initManager(final Activity activity, final String advertiserName, final String appName, final String channel, final String customChannelNo, boolean testOpen, final String placement);

    void setRemoveAdMode(boolean removeAdMode);
    boolean getRemoveAdMode();

    void initAds();
    boolean hasInitedAds();

    void loadFullAd();
    boolean isFullAdLoaded();
    void showFullAd(String scene, String action, int level, String params);
    void showFullAd(String scene, String action, String params);
    /**
     * primaryAdFormat and forcePrimaryAdFormat take the values that FullAdFormatOptions.from
     * accepts, 1 or 2.
     */
    void showFullAd(String scene, String action, String params, int primaryAdFormat, boolean forcePrimaryAdFormat);
    void showFullAd();

    void loadRewardAd();
    boolean isRewardAdLoaded();
    void showRewardAd(String scene, String action, int level, String params);
    void showRewardAd(String scene, String action, String params);
    void showRewardAd(String scene, String action, String rewardType, int rewardAmount, String params);
    void showRewardAd(String scene, String action, int level, String rewardType, int rewardAmount, String params);
    /**
     * The format pair here matches RewardedAdFormatOptions.from, which also accepts 3.
     */
    void showRewardAd(String scene, String action, int level, String rewardType, int rewardAmount, String params, int primaryAdFormat, boolean forcePrimaryAdFormat);
    void showRewardAd(String scene, String action, String params, int primaryAdFormat, boolean forcePrimaryAdFormat);
    void showRewardAd();

    void loadBannerAd();
    boolean isBannerLoaded();
    void showBannerAd(boolean isOpen);
    void removeBannerAd();
    boolean isBannerAdVisible();

    void loadOpenAd();
    boolean isOpenAdLoaded();
    void showOpenAd();

    void setAdMuted(boolean isAdMuted);
    float getBannerAdHeight();
    float getBannerAdHeightWithScale();
    void setWinWidth(int mWinWidth);

    String getAdSourceVersionInfo();
    String getSignatureSHA1();
}
