package com.bravebex.gamesdk.core.userprofile;

import android.content.Context;

/**
 * The user-profile module UserProfileSdk hands its calls to: the game's and the ads' reports feed
 * it, and it scores the user's ad and pay value over a data window. queryUserProfileScore answers
 * through CallbackManager.onQueryUserProfileScore; onQueryUserProfileScore takes a score the game's
 * server computed and hands it on the same way.
 */
public interface IUserProfileManager {

    void initialize(Context context);

    void onUserLogin(String userId);

    void onUserLogout();

    void destroy();

    void onIapCancel(String productId);

    void reportItemUse(String itemId, int quantity, int remaining, String sourceScene);

    void reportItemAcquire(String itemId, int quantity, int total, String sourceScene);

    void reportShopClick();

    void reportShopLeave(int dwellTimeMs);

    void reportLevelStart(int level);

    void reportLevelFail(int level, int attempt, int durationMs, int deathCount);

    void reportLevelComplete(int level, int durationMs, boolean isReplay);

    void reportPopupAction(String action, String popupType);

    void reportTutorialComplete();

    void reportIapPurchase(String productId, double priceUsd, String currency, String source, boolean isFirstPayer);

    void onAdStart(String adType, String adNetwork, String placement, int loadDuration);

    void onAdComplete(String adReqId, String dspName, String dspPlacementId, int adFormat, int rewardAmount, String rewardName, long durationMs);

    void onAdCanceledOrClosed();

    void onAdLoadSucceed(String adType);

    void onQueryUserProfileScore(boolean success, int errorCode, double adScore, double payScore, String window);

    void queryUserProfileScore();

    double getAdScore();

    double getPayScore();

    String getWindow();
}
