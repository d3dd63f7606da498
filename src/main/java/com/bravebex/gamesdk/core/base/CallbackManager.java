/*
 * Relays SDK events to a single IGameEngineAdapter kept in a static field, so native SDK code can
 * report events through static calls without holding an adapter reference. The events cover ads,
 * purchases and restores, shortcuts, user data, login, asset downloads, group operations, chat and
 * consent. One of the init overloads must run first, because it fills engineAdapter from
 * GameEngineAdapterFactory. Every relay except onShortcutClicked dereferences that field without a
 * check, so an earlier call throws NullPointerException. Each relay passes its arguments by
 * position, unchanged, to the adapter method of the same name, and nothing is returned to the
 * caller.
 */
package com.bravebex.gamesdk.core.base;

import android.app.Activity;

/**
 * 回调管理器
 * <p>
 * 将各类回调转发给当前游戏引擎适配器：
 * - 广告回调（Banner/Open/Full/Reward）
 * - 内购回调（订阅、反馈）
 * - 登录登出回调
 */
public class CallbackManager {

    /**
     * Public, static and shared by every relay. It is null until an init overload runs. Each later
     * init replaces it with whatever the factory returns, and because it is public, other code can
     * also reassign it.
     */
    public static IGameEngineAdapter engineAdapter;

    /**
     * Unlike init(Activity), this overload never calls setCocos2dxActivity. An adapter that needs
     * an Activity gets none from this path.
     */
    public static void init() {
        engineAdapter = GameEngineAdapterFactory.getGameEngineAdapter();
    }

    //region 广告回调
    public static void onBannerAdLoaded() {
        // Runs on the caller's thread because nothing here switches threads. The adapter must cope
        // with whichever thread the SDK reports from, and this holds for every relay below.
        engineAdapter.onBannerAdLoaded();
    }

    public static void onBannerAdShown() {
        engineAdapter.onBannerAdShown();
    }

    /**
     * The error code is forwarded raw, with no mapping or range check. For example, 3 arrives at
     * the adapter as 3.
     */
    public static void onBannerAdLoadFailed(int errorCode) {
        engineAdapter.onBannerAdLoadFailed(errorCode);
    }

    public static void onBannerAdClicked(String adUnitId) {
        engineAdapter.onBannerAdClicked(adUnitId);
    }

    public static void onBannerAdImpression(String adUnitId) {
        engineAdapter.onBannerAdImpression(adUnitId);
    }

    public static void onOpenAdLoaded() {
        engineAdapter.onOpenAdLoaded();
    }

    public static void onOpenAdClosed() {
        engineAdapter.onOpenAdClosed();
    }

    public static void onOpenAdLoadFailed(int errorCode) {
        engineAdapter.onOpenAdLoadFailed(errorCode);
    }


    public static void onFullAdLoaded() {
        engineAdapter.onFullAdLoaded();
    }

    /**
     * A close event still carries an error code, which is passed through unchanged. Telling a
     * normal close from a failed one is left to the adapter.
     */
    public static void onFullAdClosed(int errorCode) {
        engineAdapter.onFullAdClosed(errorCode);
    }

    public static void onFullAdLoadFailed(int errorCode) {
        engineAdapter.onFullAdLoadFailed(errorCode);
    }

    public static void onRewardAdLoaded() {
        engineAdapter.onRewardAdLoaded();
    }

    public static void onRewardAdCanceled() {
        engineAdapter.onRewardAdCanceled();
    }

    public static void onRewardAdViewed() {
        engineAdapter.onRewardAdViewed();
    }

    public static void onRewardAdLoadFailed(int errorCode) {
        engineAdapter.onRewardAdLoadFailed(errorCode);
    }

    public static void onRewardAdClicked(String adUnitId) {
        engineAdapter.onRewardAdClicked(adUnitId);
    }

    public static void onRewardAdImpression(String adUnitId) {
        engineAdapter.onRewardAdImpression(adUnitId);
    }

    public static void onFullAdClicked(String adUnitId) {
        engineAdapter.onFullAdClicked(adUnitId);
    }

    public static void onFullAdImpression(String adUnitId) {
        engineAdapter.onFullAdImpression(adUnitId);
    }

    /**
     * All seven values go through in the same order. valueMicros is not converted to currency
     * units here, so a value of 1500.0 reaches the adapter as 1500.0.
     */
    public static void onPaidEvent(String adUnitId, String adFormat, String adNetwork, String adSource, String currency, double valueMicros, String precisionType) {
        engineAdapter.onPaidEvent(adUnitId, adFormat, adNetwork, adSource, currency, valueMicros, precisionType);
    }
    //endregion

    //region 初始化回调

    public static void onAdInitialized() {
        engineAdapter.onAdInitialized();
    }

    /**
     * 远程配置加载完成回调
     */
    public static void onRemoteConfigLoaded(boolean fetchSuccessful) {
        // A failed fetch (false) is still forwarded rather than dropped, so the adapter learns of
        // both outcomes.
        engineAdapter.onRemoteConfigLoaded(fetchSuccessful);
    }
    //endregion

    //region 订阅，反馈
    public static void onHandleConsumePurchaseSuccess(String purchaseToken) {
        // The purchase token is handed over as received. No lookup or validation happens at this
        // layer.
        engineAdapter.onHandleConsumePurchaseSuccess(purchaseToken);
    }

    public static void onHandleConsumePurchaseFailed(String purchaseToken, int responseCode) {
        engineAdapter.onHandleConsumePurchaseFailed(purchaseToken, responseCode);
    }

    public static void onHandlePurchaseSuccess(String productId, String basePlanId, String offerId) {
        engineAdapter.onHandlePurchaseSuccess(productId, basePlanId, offerId);
    }

    public static void onHandlePurchaseFailed(String errorMessage, int responseCode) {
        engineAdapter.onHandlePurchaseFailed(errorMessage, responseCode);
    }

    public static void onQueryProductDetailsSuccess() {
        engineAdapter.onQueryProductDetailsSuccess();
    }

    public static void onQueryProductDetailsFailed(int responseCode) {
        engineAdapter.onQueryProductDetailsFailed(responseCode);
    }

    /**
     * This has the same argument shape as onHandlePurchaseSuccess, so an adapter can treat a
     * restored item like a new purchase.
     */
    public static void onHandleRestoreSuccess(String productId, String basePlanId, String offerId) {
        engineAdapter.onHandleRestoreSuccess(productId, basePlanId, offerId);
    }

    public static void onHandleRestoreFailed(String errorMessage, int responseCode) {
        engineAdapter.onHandleRestoreFailed(errorMessage, responseCode);
    }

    public static void onShortcutClicked(String shortcutsKey, String action) {
        // This is the only relay that tolerates a missing adapter. A shortcut click before init is
        // silently dropped, not queued and not thrown, so that event is lost.
        if(engineAdapter == null){
            return;
        }
        engineAdapter.onShortcutClicked(shortcutsKey, action);
    }
    //endregion

    //region 用户数据
    public static void onGetUserData(boolean isSuccess, int code) {
        // The success flag and code travel together. Nothing checks that they agree, for example
        // true with a nonzero code.
        engineAdapter.onGetUserData(isSuccess, code);
    }

    public static void onPostUserData(boolean isSuccess, int code) {
        engineAdapter.onPostUserData(isSuccess, code);
    }

    public static void onDeleteUserData(boolean isSuccess, int code) {
        engineAdapter.onDeleteUserData(isSuccess, code);
    }
    //endregion

    //region 登录登出
    public static void onLogined(String userId, int userType, int errorCode) {
        // Arguments are matched to the adapter by position, not by name. userType lands in the
        // adapter's second parameter and errorCode in its third.
        engineAdapter.onLogined(userId, userType, errorCode);
    }

    public static void onLinkUserWithOpenId(boolean isSuccess, int code){
        engineAdapter.onLinkUserWithOpenId(isSuccess, code);
    }

    public static void onUnlinkUserWithOpenId(boolean isSuccess, int code){
        engineAdapter.onUnlinkUserWithOpenId(isSuccess, code);
    }
    //endregion

    //region APK扩展
    public static void onAssetStatusUpdated(String assetId, int status, int stopNetworkType, long fileSize, long downloadedBytes, int errorCode) {
        // Sizes and byte counts are passed as longs unchanged. No progress percentage is computed
        // here; for example, 500 of 1000 bytes arrives as those two raw numbers.
        engineAdapter.onAssetStatusUpdated(assetId, status, stopNetworkType, fileSize, downloadedBytes, errorCode);
    }
    public static void onGetAssetPathSuccess(String assetId, String path) {
        engineAdapter.onGetAssetPathSuccess(assetId, path);
    }
    public static void onGetAssetPathFailed(String assetId) {
        engineAdapter.onGetAssetPathFailed(assetId);
    }
    public static void onGetAssetStatusFailed(String assetId) {
        engineAdapter.onGetAssetStatusFailed(assetId);
    }
    //endregion

    //region 强交互
    public static void onCreateGroup(boolean isSuccess, int code, byte[] data) {
        // The byte array is passed as the same reference, with no copy. Either side's later
        // changes to it are visible to the other, and a null array reaches the adapter as null.
        engineAdapter.onCreateGroup(isSuccess, code, data);
    }

    public static void onJoinGroup(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onJoinGroup(isSuccess, code, data);
    }

    public static void onLeaveGroup(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onLeaveGroup(isSuccess, code, data);
    }

    public static void onAssignRole(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onAssignRole(isSuccess, code, data);
    }

    public static void onDeleteRole(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onDeleteRole(isSuccess, code, data);
    }

    public static void onTransferRole(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onTransferRole(isSuccess, code, data);
    }

    public static void onKickPlayer(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onKickPlayer(isSuccess, code, data);
    }

    public static void onEditGroup(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onEditGroup(isSuccess, code, data);
    }

    public static void onGetGroupConfig(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onGetGroupConfig(isSuccess, code, data);
    }

    public static void onGetGroupByUserId(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onGetGroupByUserId(isSuccess, code, data);
    }

    public static void onGetGroupMembers(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onGetGroupMembers(isSuccess, code, data);
    }

    public static void onGetGroupMembersWithMetadata(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onGetGroupMembersWithMetadata(isSuccess, code, data);
    }

    public static void onApproveApplication(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onApproveApplication(isSuccess, code, data);
    }

    public static void onRejectApplication(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onRejectApplication(isSuccess, code, data);
    }

    public static void onGetRankData(boolean isSuccess, int code, byte[] data)
    {
        engineAdapter.onGetRankData(isSuccess, code, data);
    }

    public static void onGetApplyList(boolean isSuccess, int code, byte[] data)
    {
        engineAdapter.onGetApplyList(isSuccess, code, data);
    }

    /**
     * Score, percent and level pass through as raw values. No rounding or range check happens for
     * percent.
     */
    public static void onQueryUserProfileScore(boolean isSuccess, int code, double score, double percent, String level) {
        engineAdapter.onQueryUserProfileScore(isSuccess, code, score, percent, level);
    }

    public static void onGetEventStatus(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onGetEventStatus(isSuccess, code, data);
    }

    public static void onClaimUGPProperty(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onClaimUGPProperty(isSuccess, code, data);
    }

    public static void onCreateUGPProperty(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onCreateUGPProperty(isSuccess, code, data);
    }

    public static void onGetUGPPropertiesByGroup(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onGetUGPPropertiesByGroup(isSuccess, code, data);
    }

    public static void onGetUGPPropertyById(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onGetUGPPropertyById(isSuccess, code, data);
    }

    public static void onCheckIfUGPPropertyClaimed(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onCheckIfUGPPropertyClaimed(isSuccess, code, data);
    }

    public static void onGetUGPPropertyClaims(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onGetUGPPropertyClaims(isSuccess, code, data);
    }

    public static void onRecommendGroups(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onRecommendGroups(isSuccess, code, data);
    }

    public static void onSearchGroups(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onSearchGroups(isSuccess, code, data);
    }

    public static void onSaveGroupExtMetadata(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onSaveGroupExtMetadata(isSuccess, code, data);
    }

    public static void onGetGroupExtMetadata(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onGetGroupExtMetadata(isSuccess, code, data);
    }

    public static void onBatchSaveGroupExtMetadata(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onBatchSaveGroupExtMetadata(isSuccess, code, data);
    }

    public static void onBatchGetGroupExtMetadata(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onBatchGetGroupExtMetadata(isSuccess, code, data);
    }

    public static void onSavePlayerExtMetadata(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onSavePlayerExtMetadata(isSuccess, code, data);
    }

    public static void onGetPlayerExtMetadata(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onGetPlayerExtMetadata(isSuccess, code, data);
    }

    public static void onBatchSavePlayerExtMetadata(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onBatchSavePlayerExtMetadata(isSuccess, code, data);
    }

    public static void onBatchGetPlayerExtMetadata(boolean isSuccess, int code, byte[] data) {
        engineAdapter.onBatchGetPlayerExtMetadata(isSuccess, code, data);
    }

    public static void onGroupChatConnectStatus(boolean isSuccess, int code)
    {
        engineAdapter.onGroupChatConnectStatus(isSuccess, code);
    }

    public static void onGroupChatMessageReceived(byte[] data)
    {
        // Incoming chat messages carry only a payload, with no success flag or code. Any failure
        // must be reported through other callbacks.
        engineAdapter.onGroupChatMessageReceived(data);
    }

    public static void onGroupChatMessageSent(boolean isSuccess, int code)
    {
        engineAdapter.onGroupChatMessageSent(isSuccess, code);
    }

    public static void onGetGroupChatMessagesByType(boolean isSuccess, int code, byte[] data)
    {
        engineAdapter.onGetGroupChatMessagesByType(isSuccess, code, data);
    }

    public static void onGetServerTime(boolean isSuccess, int code, long timestamp) {
        // The timestamp is forwarded as a long without interpreting its unit.
        engineAdapter.onGetServerTime(isSuccess, code, timestamp);
    }
    //endregion

    //region GDPR 授权
    public static void onGDPRShowed(boolean consentObtained, int obtainStatus) {
        // Both consent values are forwarded unchanged. The meaning of obtainStatus is left to the
        // adapter.
        engineAdapter.onGDPRShowed(consentObtained, obtainStatus);
    }
    //endregion

    /**
     * 初始化CallbackManager
     *
     * @param activity 游戏Activity实例
     */
    public static void init(Activity activity) {
        // Same as init() but also hands the Activity to the adapter. If the factory returns null,
        // the next line throws and engineAdapter stays null.
        engineAdapter = GameEngineAdapterFactory.getGameEngineAdapter();
        engineAdapter.setCocos2dxActivity(activity);
    }
}
