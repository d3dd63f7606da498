/*
 * Static facade that forwards user profile events (login and logout, item use and acquisition,
 * shop visits, level progress, popups, tutorial, purchases and the ad lifecycle) and score queries
 * to one IUserProfileManager. init must run first: it is the only place the manager is assigned,
 * and no method here fetches one lazily. Before init, or after an init whose lookup failed, each
 * forwarding method logs an error instead. Score queries then answer through CallbackManager with
 * a failure, and the getters return UserProfileScore.DEFAULT values.
 */
package com.bravebex.gamesdk.core.userprofile;

import android.content.Context;
import android.util.Log;

import com.bravebex.gamesdk.core.base.CallbackManager;

public class UserProfileSdk {

    /**
     * Written only by init; a later init replaces it, and a failed one sets it back to null.
     */
    public static IUserProfileManager manager;

    public static void init(Context context) {
        // Assigned before the null check, so a failed lookup clears any manager from an earlier
        // init rather than keeping it.
        manager = UserProfileManagerFactory.createManager();
        if (manager == null) {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
            return;
        }
        // initialize runs only on a non-null manager and only after it is stored, so calls made
        // from inside initialize already find it in this field.
        manager.initialize(context);
    }

    public static void onUserLogin(String userId) {
        if (manager != null) {
            manager.onUserLogin(userId);
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
        }
    }

    public static void onUserLogout() {
        if (manager != null) {
            manager.onUserLogout();
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
        }
    }

    /**
     * destroy forwards to the manager but leaves the field set, so later calls still reach the
     * same manager object until init runs again.
     */
    public static void destroy() {
        if (manager != null) {
            manager.destroy();
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
        }
    }

    public static void onIapCancel(String productId) {
        if (manager != null) {
            manager.onIapCancel(productId);
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
        }   
    }

    public static void reportItemUse(String itemId, int quantity, int remaining, String sourceScene){
        if (manager != null) {
            manager.reportItemUse(itemId, quantity, remaining, sourceScene);
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
        }
    }
    
    public static void reportItemAcquire(String itemId, int quantity, int total, String sourceScene){
        if (manager != null) {
            manager.reportItemAcquire(itemId, quantity, total, sourceScene);
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
        }
    }   

    public static void reportShopClick(){
        if (manager != null) {
            manager.reportShopClick();
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
        }
    }

    /**
     * Durations in this class are int milliseconds, except onAdComplete's long durationMs; an int
     * holds at most 2,147,483,647 ms, about 24.8 days.
     */
    public static void reportShopLeave(int dwellTimeMs){
        if (manager != null) {
            manager.reportShopLeave(dwellTimeMs);
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
        }
    }

    public static void reportLevelStart(int level){
        if (manager != null) {
            manager.reportLevelStart(level);
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
        }
    }

    public static void reportLevelFail(int level, int attempt, int durationMs, int deathCount){
        if (manager != null) {
            manager.reportLevelFail(level, attempt, durationMs, deathCount);
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
        }
    }

    public static void reportLevelComplete(int level, int durationMs, boolean isReplay){
        if (manager != null) {
            manager.reportLevelComplete(level, durationMs, isReplay);
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
        }
    }

    public static void reportPopupAction(String action, String popupType){
        if (manager != null) {
            manager.reportPopupAction(action, popupType);
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
        }
    }

    public static void reportTutorialComplete(){
        if (manager != null) {
            manager.reportTutorialComplete();
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
        }
    }

    public static void reportIapPurchase(String productId, double priceUsd, String currency, String source, boolean isFirstPayer){
        if (manager != null) {
            manager.reportIapPurchase(productId, priceUsd, currency, source, isFirstPayer);
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
        }
    }


    // 向后兼容的方法
    @Deprecated
    public static void onAdComplete(String adType, String adNetwork, String status, int rewardAmount, String placement, long durationMs) {
        // Maps the old arguments by position onto the current overload: adType becomes adReqId,
        // adNetwork becomes dspName, status becomes dspPlacementId, adFormat is fixed at 0 and
        // placement becomes rewardName. For example ("rewarded", "net", "shown", 5, "shop", 3000L)
        // forwards adReqId "rewarded", dspPlacementId "shown", adFormat 0, rewardAmount 5,
        // rewardName "shop" and durationMs 3000.
        onAdComplete(adType, adNetwork, status, 0, rewardAmount, placement, durationMs);
    }

    /**
     * The old signature has no load time, so it forwards loadDuration 0, which the manager
     * receives exactly as it would a zero-length load.
     */
    @Deprecated
    public static void onAdStart(String adType, String adNetwork, String placement) {
        onAdStart(adType, adNetwork, placement, 0);
    }

    public static void onAdStart(String adType, String adNetwork, String placement, int loadDuration) {
        if (manager != null) {
            manager.onAdStart(adType, adNetwork, placement, loadDuration);
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
        }
    }

    public static void onAdComplete(String adReqId, String dspName, String dspPlacementId, int adFormat, int rewardAmount, String rewardName, long durationMs) {
        if (manager != null) {
            manager.onAdComplete(adReqId, dspName, dspPlacementId, adFormat, rewardAmount, rewardName, durationMs);
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
        }
    }

    public static void onAdCanceledOrClosed() {
        if (manager != null) {
            manager.onAdCanceledOrClosed();
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
        }
    }

    public static void onAdLoadSucceed(String adType) {
        if (manager != null) {
            manager.onAdLoadSucceed(adType);
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
        }
    }

    /**
     * Passes a score result into the manager. Without a manager the given values are dropped, and
     * CallbackManager gets the same failure as from queryUserProfileScore: success false and
     * errorCode -1.
     */
    public static void onQueryUserProfileScore(boolean success, int errorCode, double adScore, double payScore, String window) {
        if (manager != null) {
            manager.onQueryUserProfileScore(success, errorCode, adScore, payScore, window);
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
            CallbackManager.onQueryUserProfileScore(false, -1, 0.0, 0.0, "");
        }
    }

    /**
     * 查询用户评分
     */
    public static void queryUserProfileScore() {
        // The method returns void, so the result has to arrive through a callback. When no manager
        // exists, failure is reported at once through CallbackManager with errorCode -1, zero
        // scores and an empty window, so a waiting caller still gets an answer.
        if (manager != null) {
            manager.queryUserProfileScore();
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
            CallbackManager.onQueryUserProfileScore(false, -1, 0.0, 0.0, "");
        }
    }

    /**
     * 获取广告评分
     */
    public static double getAdScore() {
        if (manager != null) {
            return manager.getAdScore();
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
            // The DEFAULT fallback is 0.0, the same value as a real zero score.
            return UserProfileScore.DEFAULT.getAdScore();
        }
    }

    /**
     * 获取支付评分
     */
    public static double getPayScore() {
        if (manager != null) {
            return manager.getPayScore();
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
            return UserProfileScore.DEFAULT.getPayScore();
        }
    }

    /**
     * 获取数据窗口
     */
    public static String getWindow() {
        if (manager != null) {
            return manager.getWindow();
        } else {
            Log.e("UserProfileSdk", "UserProfileManager not found. Please check your implementations.");
            // DEFAULT's window is "", never null, because the UserProfileScore constructor
            // replaces null.
            return UserProfileScore.DEFAULT.getWindow();
        }
    }
}
