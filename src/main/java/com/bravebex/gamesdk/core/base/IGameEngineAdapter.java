/*
 * Defines the contract an engine-specific adapter implements to receive every event
 * CallbackManager relays, with one void method per event. The events span ads, purchases and
 * restores, shortcuts, user data, login and account linking, remote config, asset downloads, group
 * and property operations, chat, server time and consent. Results flow only one way, from the SDK
 * into the engine. CallbackManager.init(Activity) passes an Activity through setCocos2dxActivity
 * right after obtaining the adapter from GameEngineAdapterFactory.
 */
package com.bravebex.gamesdk.core.base;

import android.app.Activity;

/**
 * 游戏引擎适配器接口
 * <p>
 * 为各游戏引擎提供统一的回调接口
 */
public interface IGameEngineAdapter {

    /**
     * Among the code shown, only CallbackManager.init(Activity) calls this. An adapter created
     * through init() never receives an Activity and must handle that case.
     */
    void setCocos2dxActivity(Activity activity);

    void onBannerAdLoaded();
    void onBannerAdShown();
    void onBannerAdLoadFailed(int errorCode);
    void onBannerAdClicked(String adUnitId);
    void onBannerAdImpression(String adUnitId);

    void onOpenAdLoaded();
    void onOpenAdClosed();
    void onOpenAdLoadFailed(int errorCode);

    void onFullAdLoaded();
    void onFullAdClosed(int errorCode);
    void onFullAdLoadFailed(int errorCode);
    void onFullAdClicked(String adUnitId);
    void onFullAdImpression(String adUnitId);

    void onRewardAdLoaded();
    void onRewardAdCanceled();
    void onRewardAdViewed();
    void onRewardAdLoadFailed(int errorCode);
    void onRewardAdClicked(String adUnitId);
    void onRewardAdImpression(String adUnitId);

    /**
     * valueMicros arrives as the double the SDK supplied. Any conversion to whole currency units
     * is up to the implementation.
     */
    void onPaidEvent(String adUnitId, String adFormat, String adNetwork, String adSource, String currency, double valueMicros, String precisionType);

    void onHandleConsumePurchaseSuccess(String purchaseToken);
    void onHandleConsumePurchaseFailed(String purchaseToken, int responseCode);
    void onHandlePurchaseSuccess(String productId, String basePlanId, String offerId);
    void onHandlePurchaseFailed(String errorMessage, int responseCode);
    void onQueryProductDetailsSuccess();
    void onQueryProductDetailsFailed(int responseCode);
    void onHandleRestoreSuccess(String productId, String basePlanId, String offerId);
    void onHandleRestoreFailed(String errorMessage, int responseCode);

    /**
     * CallbackManager skips this call when no adapter is set. Every other method here is reached
     * only after an init has run.
     */
    void onShortcutClicked(String shortcutsKey, String action);

    void onGetUserData(boolean isSuccess, int code);
    void onPostUserData(boolean isSuccess, int code);
    void onDeleteUserData(boolean isSuccess, int code);

    /**
     * CallbackManager fills these parameters by position with userId, userType and errorCode, in
     * that order.
     */
    void onLogined(String userId, int platform, int loginType);

    void onAdInitialized();

    /**
     * 远程配置加载完成回调
     */
    void onRemoteConfigLoaded(boolean fetchSuccessful);

    void onLinkUserWithOpenId(boolean isSuccess, int code);
    void onUnlinkUserWithOpenId(boolean isSuccess, int code);


    void onAssetStatusUpdated(String assetId, int status, int stopNetworkType, long fileSize, long downloadedBytes, int errorCode);
    void onGetAssetPathSuccess(String assetId, String path);
    void onGetAssetPathFailed(String assetId);
    void onGetAssetStatusFailed(String assetId);

    /**
     * These response arrays are the SDK caller's own arrays, passed through without a copy.
     * Nothing in CallbackManager rejects null, so implementations should handle a null response.
     */
    void onCreateGroup(boolean isSuccess, int code, byte[] response);
    void onJoinGroup(boolean isSuccess, int code, byte[] response);
    void onLeaveGroup(boolean isSuccess, int code, byte[] response);
    void onAssignRole(boolean isSuccess, int code, byte[] response);
    void onDeleteRole(boolean isSuccess, int code, byte[] response);
    void onTransferRole(boolean isSuccess, int code, byte[] response);
    void onKickPlayer(boolean isSuccess, int code, byte[] response);
    void onGetGroupConfig(boolean isSuccess, int code, byte[] response);
    void onGetGroupByUserId(boolean isSuccess, int code, byte[] response);
    void onEditGroup(boolean isSuccess, int code, byte[] response);
    void onGetGroupMembers(boolean isSuccess, int code, byte[] response);
    void onGetGroupMembersWithMetadata(boolean isSuccess, int code, byte[] response);
    void onApproveApplication(boolean isSuccess, int code, byte[] response);
    void onRejectApplication(boolean isSuccess, int code, byte[] response);
    void onGetApplyList(boolean isSuccess, int code, byte[] response);
    /**
     * score and percentile come through as raw doubles. No range is enforced before they arrive.
     */
    void onQueryUserProfileScore(boolean isSuccess, int code, double score, double percentile, String level);

    void onGetEventStatus(boolean isSuccess, int code, byte[] response);
    void onClaimUGPProperty(boolean isSuccess, int code, byte[] response);
    void onCreateUGPProperty(boolean isSuccess, int code, byte[] response);
    void onGetUGPPropertiesByGroup(boolean isSuccess, int code, byte[] response);
    void onGetUGPPropertyById(boolean isSuccess, int code, byte[] response);
    void onCheckIfUGPPropertyClaimed(boolean isSuccess, int code, byte[] response);
    void onGetUGPPropertyClaims(boolean isSuccess, int code, byte[] response);
    void onRecommendGroups(boolean isSuccess, int code, byte[] response);
    void onSearchGroups(boolean isSuccess, int code, byte[] response);
    void onGetRankData(boolean isSuccess, int code, byte[] response);

    void onSaveGroupExtMetadata(boolean isSuccess, int code, byte[] response);
    void onGetGroupExtMetadata(boolean isSuccess, int code, byte[] response);
    void onBatchSaveGroupExtMetadata(boolean isSuccess, int code, byte[] response);
    void onBatchGetGroupExtMetadata(boolean isSuccess, int code, byte[] response);
    void onSavePlayerExtMetadata(boolean isSuccess, int code, byte[] response);
    void onGetPlayerExtMetadata(boolean isSuccess, int code, byte[] response);
    void onBatchSavePlayerExtMetadata(boolean isSuccess, int code, byte[] response);
    void onBatchGetPlayerExtMetadata(boolean isSuccess, int code, byte[] response);
    void onGroupChatConnectStatus(boolean isSuccess, int code);
    /**
     * Carries only the message bytes. Connection and send outcomes arrive separately through
     * onGroupChatConnectStatus and onGroupChatMessageSent.
     */
    void onGroupChatMessageReceived(byte[] response);
    void onGroupChatMessageSent(boolean isSuccess, int code);
    void onGetGroupChatMessagesByType(boolean isSuccess, int code, byte[] response);
    /**
     * The timestamp is delivered as a raw long, with no unit conversion on the way.
     */
    void onGetServerTime(boolean isSuccess, int code, long timestamp);

    void onGDPRShowed(boolean consentObtained, int obtainStatus);
}
