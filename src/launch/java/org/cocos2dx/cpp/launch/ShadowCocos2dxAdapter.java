// The C++ side's stand-in for the gamesdk engine bridge: the natives Cocos2dxAdapter declares,
// each recorded in NativeCalls with its arguments (and the thread it came on) instead of reaching
// the game. Named in robolectric.properties, which also makes Robolectric instrument the class.
package org.cocos2dx.cpp.launch;

import com.bravebex.gamesdk.engineadapter.Cocos2dxAdapter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Cocos2dxAdapter.class)
public class ShadowCocos2dxAdapter {

    /**
     * Passing the Object[] on as the varargs array keeps each argument as its own list element, so
     * a three-argument native gives a list of three rather than a list holding one array;
     * primitives come in boxed, int as Integer, long as Long, double as Double, boolean as
     * Boolean.
     */
    private static void record(String name, Object... args) {
        // The owner is always Cocos2dxAdapter here, so every entry prints as
        // "Cocos2dxAdapter.<name>[args]"; recording also wakes every thread waiting in
        // NativeCalls.await or answer.
        NativeCalls.record(Cocos2dxAdapter.class, name, args);
    }

    @Implementation
    protected static void onAdInitializedNative() {
        // No arguments, so the entry's list is empty and prints as
        // "Cocos2dxAdapter.onAdInitializedNative[]".
        record("onAdInitializedNative");
    }

    @Implementation
    protected static void onAssetStatusUpdatedNative(String assetName, int status, int downloadCount, long downloadSize, long time, int errorCode) {
        // The six arguments are kept in declaration order; downloadSize and time are stored as
        // Long, so a call ("a", 2, 1, 100, 5, 0) reads back as [a, 2, 1, 100, 5, 0] with
        // args.get(3) a Long equal to 100L.
        record("onAssetStatusUpdatedNative", assetName, status, downloadCount, downloadSize, time, errorCode);
    }

    @Implementation
    protected static void onBannerAdClickedNative(String adUnitId) {
        // The ad unit id is recorded as given, null included, since Arrays.asList accepts null
        // elements and the printed list shows it as "null".
        record("onBannerAdClickedNative", adUnitId);
    }

    @Implementation
    protected static void onBannerAdImpressionNative(String adUnitId) {
        record("onBannerAdImpressionNative", adUnitId);
    }

    @Implementation
    protected static void onBannerAdLoadFailedNative(int errorCode) {
        // The error code is the entry's only argument, an Integer at args.get(0); it is recorded
        // as a bare number.
        record("onBannerAdLoadFailedNative", errorCode);
    }

    @Implementation
    protected static void onBannerAdLoadedNative() {
        record("onBannerAdLoadedNative");
    }

    @Implementation
    protected static void onBannerAdShownNative() {
        record("onBannerAdShownNative");
    }

    @Implementation
    protected static void onFullAdClickedNative(String adUnitId) {
        record("onFullAdClickedNative", adUnitId);
    }

    @Implementation
    protected static void onFullAdClosedNative(int errorCode) {
        // The code is recorded for every close; this method does not tell a normal close from a
        // failure, it only keeps the number passed in.
        record("onFullAdClosedNative", errorCode);
    }

    @Implementation
    protected static void onFullAdImpressionNative(String adUnitId) {
        record("onFullAdImpressionNative", adUnitId);
    }

    @Implementation
    protected static void onFullAdLoadFailedNative(int errorCode) {
        record("onFullAdLoadFailedNative", errorCode);
    }

    @Implementation
    protected static void onFullAdLoadedNative() {
        // A load with no arguments; several loads leave several entries, and named returns them
        // oldest first.
        record("onFullAdLoadedNative");
    }

    @Implementation
    protected static void onGetAssetPathFailedNative(String assetName) {
        record("onGetAssetPathFailedNative", assetName);
    }

    @Implementation
    protected static void onGetAssetPathSuccessNative(String assetName, String pathHash) {
        // Two strings in order, asset name first and path hash second, so args.get(1) is the hash.
        record("onGetAssetPathSuccessNative", assetName, pathHash);
    }

    @Implementation
    protected static void onGetAssetStatusFailedNative(String assetName) {
        record("onGetAssetStatusFailedNative", assetName);
    }

    @Implementation
    protected static void onGroupChatMessageReceivedNative(byte[] messageBytes) {
        // A byte[] is a single Object, not an Object[], so it lands as one argument holding the
        // raw bytes; only Call.toString turns it into UTF-8 text, and args.get(0) stays a byte[].
        record("onGroupChatMessageReceivedNative", messageBytes);
    }

    @Implementation
    protected static void onHandleConsumePurchaseFailedNative(String productId, int errorCode) {
        // Product id then error code, the code boxed to Integer, so ("gems100", 7) reads back as
        // [gems100, 7].
        record("onHandleConsumePurchaseFailedNative", productId, errorCode);
    }

    @Implementation
    protected static void onHandleConsumePurchaseSuccessNative(String productId) {
        record("onHandleConsumePurchaseSuccessNative", productId);
    }

    @Implementation
    protected static void onHandlePurchaseFailedNative(String productId, int errorCode) {
        record("onHandlePurchaseFailedNative", productId, errorCode);
    }

    @Implementation
    protected static void onHandlePurchaseSuccessNative(String productId, String purchaseToken, String orderId) {
        // Three strings in order: product id, purchase token, order id; a null token or order id
        // stays null in the list.
        record("onHandlePurchaseSuccessNative", productId, purchaseToken, orderId);
    }

    @Implementation
    protected static void onHandleRestoreFailedNative(String productId, int errorCode) {
        record("onHandleRestoreFailedNative", productId, errorCode);
    }

    @Implementation
    protected static void onHandleRestoreSuccessNative(String productId, String purchaseToken, String orderId) {
        // Same three-string layout as the purchase success entry, but under its own name, so
        // named("onHandleRestoreSuccessNative") never returns purchase entries.
        record("onHandleRestoreSuccessNative", productId, purchaseToken, orderId);
    }

    @Implementation
    protected static void onLoginedNative(String userId, int resultCode, int errorCode) {
        // userId, resultCode and errorCode in that order; both codes come back as Integer.
        record("onLoginedNative", userId, resultCode, errorCode);
    }

    @Implementation
    protected static void onOpenAdClosedNative() {
        record("onOpenAdClosedNative");
    }

    @Implementation
    protected static void onOpenAdLoadFailedNative(int errorCode) {
        record("onOpenAdLoadFailedNative", errorCode);
    }

    @Implementation
    protected static void onOpenAdLoadedNative() {
        record("onOpenAdLoadedNative");
    }

    @Implementation
    protected static void onPaidEventNative(String adType, String adNetwork, String adSource, String revenue, String currencyCode, double precisionModel, String networkName) {
        // Seven arguments: revenue stays the String the caller passed, while precisionModel, a
        // double, is boxed to Double at args.get(5); toString prints them in this same order.
        record("onPaidEventNative", adType, adNetwork, adSource, revenue, currencyCode, precisionModel, networkName);
    }

    @Implementation
    protected static void onQueryProductDetailsFailedNative(int errorCode) {
        record("onQueryProductDetailsFailedNative", errorCode);
    }

    @Implementation
    protected static void onQueryProductDetailsSuccessNative() {
        record("onQueryProductDetailsSuccessNative");
    }

    @Implementation
    protected static void onRemoteConfigLoadedNative(boolean success) {
        // The boolean arrives boxed, so a failed load reads back as [false] with args.get(0) equal
        // to Boolean.FALSE.
        record("onRemoteConfigLoadedNative", success);
    }

    @Implementation
    protected static void onRewardAdCanceledNative() {
        record("onRewardAdCanceledNative");
    }

    @Implementation
    protected static void onRewardAdClickedNative(String adUnitId) {
        record("onRewardAdClickedNative", adUnitId);
    }

    @Implementation
    protected static void onRewardAdImpressionNative(String adUnitId) {
        record("onRewardAdImpressionNative", adUnitId);
    }

    @Implementation
    protected static void onRewardAdLoadFailedNative(int errorCode) {
        record("onRewardAdLoadFailedNative", errorCode);
    }

    @Implementation
    protected static void onRewardAdLoadedNative() {
        record("onRewardAdLoadedNative");
    }

    @Implementation
    protected static void onRewardAdViewedNative() {
        record("onRewardAdViewedNative");
    }

    @Implementation
    protected static void onShortcutClickedNative(String shortcutId, String entryPoint) {
        // Shortcut id first, entry point second, both kept as given.
        record("onShortcutClickedNative", shortcutId, entryPoint);
    }

    @Implementation
    protected static void onAssignRoleNative(boolean success, int requestId, byte[] data) {
        // Many methods below share this (success, requestId, data) shape, so answer(name, request)
        // returns a three-element list of Boolean, Integer and byte[]: the request id is
        // args.get(1) and the payload text is new String((byte[]) args.get(2), UTF_8).
        record("onAssignRoleNative", success, requestId, data);
    }

    @Implementation
    protected static void onApproveApplicationNative(boolean success, int requestId, byte[] data) {
        // The byte[] is held by reference, as Arrays.asList copies nothing, so the entry shows the
        // array's contents at print time, not at call time.
        record("onApproveApplicationNative", success, requestId, data);
    }

    @Implementation
    protected static void onBatchGetGroupExtMetadataNative(boolean success, int requestId, byte[] data) {
        record("onBatchGetGroupExtMetadataNative", success, requestId, data);
    }

    @Implementation
    protected static void onBatchGetPlayerExtMetadataNative(boolean success, int requestId, byte[] data) {
        record("onBatchGetPlayerExtMetadataNative", success, requestId, data);
    }

    @Implementation
    protected static void onBatchSaveGroupExtMetadataNative(boolean success, int requestId, byte[] data) {
        record("onBatchSaveGroupExtMetadataNative", success, requestId, data);
    }

    @Implementation
    protected static void onBatchSavePlayerExtMetadataNative(boolean success, int requestId, byte[] data) {
        record("onBatchSavePlayerExtMetadataNative", success, requestId, data);
    }

    @Implementation
    protected static void onCheckIfUGPPropertyClaimedNative(boolean success, int requestId, byte[] data) {
        record("onCheckIfUGPPropertyClaimedNative", success, requestId, data);
    }

    @Implementation
    protected static void onClaimUGPPropertyNative(boolean success, int requestId, byte[] data) {
        record("onClaimUGPPropertyNative", success, requestId, data);
    }

    /**
     * Success and request id are kept apart from the payload, so a failed create still has its
     * data at args.get(2), null or not, as the caller passed it.
     */
    @Implementation
    protected static void onCreateGroupNative(boolean success, int requestId, byte[] data) {
        record("onCreateGroupNative", success, requestId, data);
    }

    @Implementation
    protected static void onCreateUGPPropertyNative(boolean success, int requestId, byte[] data) {
        record("onCreateUGPPropertyNative", success, requestId, data);
    }

    @Implementation
    protected static void onDeleteRoleNative(boolean success, int requestId, byte[] data) {
        record("onDeleteRoleNative", success, requestId, data);
    }

    @Implementation
    protected static void onDeleteUserDataNative(boolean success, int requestId) {
        // Only two arguments and no payload here, so args has size 2 and args.get(2) would throw
        // IndexOutOfBoundsException.
        record("onDeleteUserDataNative", success, requestId);
    }

    @Implementation
    protected static void onEditGroupNative(boolean success, int requestId, byte[] data) {
        record("onEditGroupNative", success, requestId, data);
    }

    @Implementation
    protected static void onGDPRShowedNative(boolean success, int requestId) {
        // Same two-argument shape: a Boolean success and an Integer request id.
        record("onGDPRShowedNative", success, requestId);
    }

    @Implementation
    protected static void onGetApplyListNative(boolean success, int requestId, byte[] data) {
        record("onGetApplyListNative", success, requestId, data);
    }

    @Implementation
    protected static void onGetEventStatusNative(boolean success, int requestId, byte[] data) {
        record("onGetEventStatusNative", success, requestId, data);
    }

    @Implementation
    protected static void onGetGroupByUserIdNative(boolean success, int requestId, byte[] data) {
        record("onGetGroupByUserIdNative", success, requestId, data);
    }

    @Implementation
    protected static void onGetGroupChatMessagesByTypeNative(boolean success, int requestId, byte[] data) {
        // Fetched chat messages come as one byte[] payload in the third slot; the type asked for
        // is not among the recorded arguments.
        record("onGetGroupChatMessagesByTypeNative", success, requestId, data);
    }

    @Implementation
    protected static void onGetGroupConfigNative(boolean success, int requestId, byte[] data) {
        record("onGetGroupConfigNative", success, requestId, data);
    }

    @Implementation
    protected static void onGetGroupExtMetadataNative(boolean success, int requestId, byte[] data) {
        record("onGetGroupExtMetadataNative", success, requestId, data);
    }

    @Implementation
    protected static void onGetGroupMembersNative(boolean success, int requestId, byte[] data) {
        record("onGetGroupMembersNative", success, requestId, data);
    }

    @Implementation
    protected static void onGetGroupMembersWithMetadataNative(boolean success, int requestId, byte[] data) {
        record("onGetGroupMembersWithMetadataNative", success, requestId, data);
    }

    @Implementation
    protected static void onGetPlayerExtMetadataNative(boolean success, int requestId, byte[] data) {
        record("onGetPlayerExtMetadataNative", success, requestId, data);
    }

    @Implementation
    protected static void onGetRankDataNative(boolean success, int requestId, byte[] data) {
        record("onGetRankDataNative", success, requestId, data);
    }

    @Implementation
    protected static void onGetServerTimeNative(boolean success, int requestId, long timestamp) {
        // timestamp is a long, stored as Long in the third slot, so a server time of 1000 reads
        // back as args.get(2) equal to 1000L; comparing it with an Integer would not match.
        record("onGetServerTimeNative", success, requestId, timestamp);
    }

    @Implementation
    protected static void onGetUGPPropertiesByGroupNative(boolean success, int requestId, byte[] data) {
        record("onGetUGPPropertiesByGroupNative", success, requestId, data);
    }

    @Implementation
    protected static void onGetUGPPropertyByIdNative(boolean success, int requestId, byte[] data) {
        record("onGetUGPPropertyByIdNative", success, requestId, data);
    }

    @Implementation
    protected static void onGetUGPPropertyClaimsNative(boolean success, int requestId, byte[] data) {
        record("onGetUGPPropertyClaimsNative", success, requestId, data);
    }

    @Implementation
    protected static void onGetUserDataNative(boolean success, int requestId) {
        record("onGetUserDataNative", success, requestId);
    }

    @Implementation
    protected static void onGroupChatConnectStatusNative(boolean success, int requestId) {
        // Connect status carries only success and request id; Call saves the name of whichever
        // thread made the call.
        record("onGroupChatConnectStatusNative", success, requestId);
    }

    @Implementation
    protected static void onGroupChatMessageSentNative(boolean success, int requestId) {
        record("onGroupChatMessageSentNative", success, requestId);
    }

    @Implementation
    protected static void onJoinGroupNative(boolean success, int requestId, byte[] data) {
        record("onJoinGroupNative", success, requestId, data);
    }

    @Implementation
    protected static void onKickPlayerNative(boolean success, int requestId, byte[] data) {
        record("onKickPlayerNative", success, requestId, data);
    }

    @Implementation
    protected static void onLeaveGroupNative(boolean success, int requestId, byte[] data) {
        record("onLeaveGroupNative", success, requestId, data);
    }

    @Implementation
    protected static void onLinkUserWithOpenIdNative(boolean success, int requestId) {
        record("onLinkUserWithOpenIdNative", success, requestId);
    }

    @Implementation
    protected static void onPostUserDataNative(boolean success, int requestId) {
        record("onPostUserDataNative", success, requestId);
    }

    @Implementation
    protected static void onQueryUserProfileScoreNative(boolean success, int requestId, double score, double progress, String metadata) {
        // Five arguments: score and progress are boxed to Double at args.get(2) and args.get(3)
        // and metadata comes last as a String, so (true, 4, 0.5, 1.0, "{}") reads back as [true,
        // 4, 0.5, 1.0, {}].
        record("onQueryUserProfileScoreNative", success, requestId, score, progress, metadata);
    }

    @Implementation
    protected static void onRecommendGroupsNative(boolean success, int requestId, byte[] data) {
        record("onRecommendGroupsNative", success, requestId, data);
    }

    @Implementation
    protected static void onRejectApplicationNative(boolean success, int requestId, byte[] data) {
        record("onRejectApplicationNative", success, requestId, data);
    }

    @Implementation
    protected static void onSaveGroupExtMetadataNative(boolean success, int requestId, byte[] data) {
        record("onSaveGroupExtMetadataNative", success, requestId, data);
    }

    @Implementation
    protected static void onSavePlayerExtMetadataNative(boolean success, int requestId, byte[] data) {
        record("onSavePlayerExtMetadataNative", success, requestId, data);
    }

    @Implementation
    protected static void onSearchGroupsNative(boolean success, int requestId, byte[] data) {
        // After several searches, named("onSearchGroupsNative") lists them oldest first, and
        // answer picks the first one made after its own request.
        record("onSearchGroupsNative", success, requestId, data);
    }

    @Implementation
    protected static void onTransferRoleNative(boolean success, int requestId, byte[] data) {
        record("onTransferRoleNative", success, requestId, data);
    }

    @Implementation
    protected static void onUnlinkUserWithOpenIdNative(boolean success, int requestId) {
        // Like every method here it returns nothing, so the SDK code that called it carries on as
        // if the native side had handled the call.
        record("onUnlinkUserWithOpenIdNative", success, requestId);
    }
}
