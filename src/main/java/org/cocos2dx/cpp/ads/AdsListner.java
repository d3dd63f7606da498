/*
 * Callbacks through which an ad delegate reports reward state, reward outcomes, full-screen closes
 * and clicks to the game.
 */
package org.cocos2dx.cpp.ads;

public interface AdsListner {
    void onUpdateRewardAdsState(boolean rewardAdsState);
    void onRewardAdsCancel();
    void onRewardAdsFailShow();
    void onRewardAdsFinish();
    void onRewardAdsLoaded();
    void onFullAdsClose();
    void onAdsClicked(String ads_type);
}
