/*
 * Receives GameSDK callbacks through IGameEngineAdapter and hands each one to the Cocos2d-x native
 * layer. Each instance callback first checks that setCocos2dxActivity has stored a
 * Cocos2dxActivity. It then queues a Runnable with runOnGLThread, so the work runs on the engine's
 * GL thread rather than the SDK's calling thread. Most callbacks build a task object that carries
 * the arguments plus an integer, and within each task class every callback passes a different
 * integer. The static methods further down call the private native declarations directly and catch
 * UnsatisfiedLinkError, so a native library that is missing or not registered costs only a log
 * line. The cocos2dxActivity field is the only mutable state, and it must be set before events
 * arrive, otherwise those events are dropped.
 */
package com.bravebex.gamesdk.engineadapter;

import android.app.Activity;
import android.util.Log;

import ads.AdSdkTask;
import ads.RemoteConfigTask;

import billing.PurchaseSuccessTask;

import ad.waterfall.PreloadTask;

import com.bravebex.gamesdk.core.base.IGameEngineAdapter;

import events.StringEventTask;

import app.engine.NativeBytesFlagTask;
import app.engine.NativeBytesOpTask;
import app.engine.NativeBytesTask;
import app.engine.NativeIntFlagTask;
import app.engine.NativeStringIntTask;
import app.engine.NativeStringPairTask;
import app.engine.NativeIntOpTask;
import app.engine.PaidEventTask;
import app.engine.NativeLongTask;

import holder.AdapterHolder;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * GameSDK Cocos2dx 引擎适配器
 * 将 GameSDK 的事件桥接到 Cocos2dx C++ 层
 */
public class Cocos2dxAdapter implements IGameEngineAdapter {

    /**
     * Every Log.e in the class uses this tag. Filtering logcat by it shows both kinds of lost
     * event: those dropped because no activity was stored, and those lost to native link failures.
     */
    private static final String TAG = "GameSDKCocosAdapter";

    /**
     * Starts null, and until it is set every instance callback drops its event. Because the field
     * is public, other code can assign it directly and skip the instanceof check in
     * setCocos2dxActivity.
     */
    public Cocos2dxActivity cocos2dxActivity;

    /**
     * Returns whatever AdapterHolder.instance holds and creates nothing here. Events reach the
     * engine only if setCocos2dxActivity was called on that same object, because the field is per
     * instance.
     */
    public static Cocos2dxAdapter getInstance() {
        return AdapterHolder.instance;
    }

    @Override
    public void setCocos2dxActivity(Activity activity) {
        // instanceof is also false for null, so passing null takes the error branch instead of
        // clearing the field.
        if (activity instanceof Cocos2dxActivity) {
            this.cocos2dxActivity = (Cocos2dxActivity) activity;
        } else {
            // On this branch the field is left unchanged, so an activity stored earlier keeps
            // receiving events after a mismatched or null activity is passed in.
            Log.e(TAG, "activity is not instanceof Cocos2dxActivity");
        }
    }

    @Override
    public void onAdInitialized() {
        // The same null guard opens every instance callback. Without it, runOnGLThread would throw
        // NullPointerException on the SDK's thread before setCocos2dxActivity has run.
        if (cocos2dxActivity != null) {
            // The ten callbacks that build AdSdkTask pass the values 6 through 15, each exactly
            // once, and this one passes 12. A new callback that reuses one of those values would
            // be indistinguishable from the existing callback that uses it.
            cocos2dxActivity.runOnGLThread(new AdSdkTask(12));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onAssetStatusUpdated(String assetName, int status, int downloadCount, long downloadSize, long time, int errorCode) {
        // This callback has no else branch, so with no activity the event is dropped without a log
        // line. The same holds for onGetAssetPathFailed, onGetAssetPathSuccess and
        // onGetAssetStatusFailed.
        if (cocos2dxActivity != null) {
            // This callback builds no task object and calls the native method from a lambda. The
            // parameters are never reassigned, so the lambda can capture them directly.
            cocos2dxActivity.runOnGLThread(() -> {
                // The try sits inside the Runnable because the native call happens later on the GL
                // thread, after this method has returned. A try around runOnGLThread itself would
                // never see the error.
                try {
                    onAssetStatusUpdatedNative(assetName, status, downloadCount, downloadSize, time, errorCode);
                } catch (UnsatisfiedLinkError e) {
                    // Logging here means a missing native symbol loses only this one status
                    // update. The GL thread keeps running.
                    Log.e(TAG, "onAssetStatusUpdatedNative error", e);
                }
            });
        }
    }

    @Override
    public void onBannerAdClicked(String adUnitId) {
        if (cocos2dxActivity != null) {
            // The nine callbacks that build StringEventTask pass 4 through 12, each once. Banner
            // click uses 5 and banner impression uses 4, so the number alone tells the two apart,
            // because the string argument is an ad unit id in both.
            cocos2dxActivity.runOnGLThread(new StringEventTask(adUnitId, 5));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onBannerAdImpression(String adUnitId) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new StringEventTask(adUnitId, 4));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onBannerAdLoadFailed(int errorCode) {
        if (cocos2dxActivity != null) {
            // The six callbacks that build NativeIntOpTask pass 0 through 5, each once, and this
            // one passes 1. errorCode is passed unchanged as the first argument and is not
            // range-checked.
            cocos2dxActivity.runOnGLThread(new NativeIntOpTask(errorCode, 1));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onBannerAdLoaded() {
        if (cocos2dxActivity != null) {
            // Uses AdSdkTask value 15. The other banner event without arguments, onBannerAdShown,
            // uses 14.
            cocos2dxActivity.runOnGLThread(new AdSdkTask(15));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onBannerAdShown() {
        if (cocos2dxActivity != null) {
            // Uses AdSdkTask value 14.
            cocos2dxActivity.runOnGLThread(new AdSdkTask(14));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onFullAdClicked(String adUnitId) {
        if (cocos2dxActivity != null) {
            // Uses StringEventTask value 10. The full-ad impression below uses 7 with the same
            // kind of ad unit id argument.
            cocos2dxActivity.runOnGLThread(new StringEventTask(adUnitId, 10));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onFullAdClosed(int errorCode) {
        if (cocos2dxActivity != null) {
            // Full-ad close carries an errorCode and goes through NativeIntOpTask with 4. The
            // open-ad close takes no arguments and uses AdSdkTask with 11 instead.
            cocos2dxActivity.runOnGLThread(new NativeIntOpTask(errorCode, 4));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onFullAdImpression(String adUnitId) {
        if (cocos2dxActivity != null) {
            // Uses StringEventTask value 7.
            cocos2dxActivity.runOnGLThread(new StringEventTask(adUnitId, 7));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onFullAdLoadFailed(int errorCode) {
        if (cocos2dxActivity != null) {
            // Uses NativeIntOpTask value 0. The other load failures use 1 for banner, 2 for reward
            // and 3 for open ads.
            cocos2dxActivity.runOnGLThread(new NativeIntOpTask(errorCode, 0));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onFullAdLoaded() {
        if (cocos2dxActivity != null) {
            // Uses AdSdkTask value 6, the lowest in that range.
            cocos2dxActivity.runOnGLThread(new AdSdkTask(6));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onGetAssetPathFailed(String assetName) {
        if (cocos2dxActivity != null) {
            // Uses StringEventTask value 6. With no activity the event is dropped silently,
            // because this method logs nothing.
            cocos2dxActivity.runOnGLThread(new StringEventTask(assetName, 6));
        }
    }

    @Override
    public void onGetAssetPathSuccess(String assetName, String path) {
        if (cocos2dxActivity != null) {
            // NativeStringPairTask is built in only two places: this one with 1 and
            // onShortcutClicked with 0. The order (assetName, path) matches the native
            // declaration, whose second parameter is named pathHash. JNI binds by type, not by
            // parameter name.
            cocos2dxActivity.runOnGLThread(new NativeStringPairTask(assetName, path, 1));
        }
    }

    @Override
    public void onGetAssetStatusFailed(String assetName) {
        if (cocos2dxActivity != null) {
            // Uses StringEventTask value 8 and, like the other asset callbacks, logs nothing when
            // no activity is stored.
            cocos2dxActivity.runOnGLThread(new StringEventTask(assetName, 8));
        }
    }

    @Override
    public void onGroupChatMessageReceived(byte[] data) {
        if (cocos2dxActivity != null) {
            // NativeBytesOpTask is built only here, with 0. This is the only byte-array callback
            // without a success flag or requestId. The array is passed through with no null check.
            cocos2dxActivity.runOnGLThread(new NativeBytesOpTask(data, 0));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onHandleConsumePurchaseFailed(String productId, int errorCode) {
        if (cocos2dxActivity != null) {
            // The three callbacks that build NativeStringIntTask pass 0 for purchase failure, 1
            // for restore failure and 2 for consume failure. productId and errorCode keep the same
            // positions in all three.
            cocos2dxActivity.runOnGLThread(new NativeStringIntTask(productId, errorCode, 2));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onHandleConsumePurchaseSuccess(String productId) {
        if (cocos2dxActivity != null) {
            // Uses StringEventTask value 11. A successful consume carries only the product id,
            // while a successful purchase or restore carries three strings.
            cocos2dxActivity.runOnGLThread(new StringEventTask(productId, 11));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onHandlePurchaseFailed(String productId, int errorCode) {
        if (cocos2dxActivity != null) {
            // Uses NativeStringIntTask value 0.
            cocos2dxActivity.runOnGLThread(new NativeStringIntTask(productId, errorCode, 0));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onHandlePurchaseSuccess(String productId, String token, String productType) {
        if (cocos2dxActivity != null) {
            // PurchaseSuccessTask is built only here with 2 and in onHandleRestoreSuccess with 1.
            // In this call the fourth argument is productType, while the restore call puts orderId
            // in that slot.
            cocos2dxActivity.runOnGLThread(new PurchaseSuccessTask(2, productId, token, productType));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onHandleRestoreFailed(String productId, int errorCode) {
        if (cocos2dxActivity != null) {
            // Uses NativeStringIntTask value 1.
            cocos2dxActivity.runOnGLThread(new NativeStringIntTask(productId, errorCode, 1));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onHandleRestoreSuccess(String productId, String token, String orderId) {
        if (cocos2dxActivity != null) {
            // Uses PurchaseSuccessTask with 1. The token and orderId strings are passed as given,
            // with no null substitution.
            cocos2dxActivity.runOnGLThread(new PurchaseSuccessTask(1, productId, token, orderId));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onLogined(String userId, int resultCode, int errorCode) {
        if (cocos2dxActivity != null) {
            // PreloadTask is built only here. The argument order (resultCode, errorCode, 1,
            // userId) moves userId from first to last compared with this method's parameters, so
            // keep it when editing.
            cocos2dxActivity.runOnGLThread(new PreloadTask(resultCode, errorCode, 1, userId));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onOpenAdClosed() {
        if (cocos2dxActivity != null) {
            // Uses AdSdkTask value 11.
            cocos2dxActivity.runOnGLThread(new AdSdkTask(11));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onOpenAdLoadFailed(int errorCode) {
        if (cocos2dxActivity != null) {
            // Uses NativeIntOpTask value 3.
            cocos2dxActivity.runOnGLThread(new NativeIntOpTask(errorCode, 3));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onOpenAdLoaded() {
        if (cocos2dxActivity != null) {
            // Uses AdSdkTask value 9.
            cocos2dxActivity.runOnGLThread(new AdSdkTask(9));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onPaidEvent(String adType, String adNetwork, String adSource, String revenue, String currencyCode, double precisionModel, String networkName) {
        if (cocos2dxActivity != null) {
            // The PaidEventTask constructor takes precisionModel before currencyCode, while this
            // method and onPaidEventNative take currencyCode first. Swapping these would still
            // compile only if the types lined up, and here they do not, because one is a double
            // and the other a String.
            cocos2dxActivity.runOnGLThread(new PaidEventTask(adType, adNetwork, adSource, revenue, precisionModel, currencyCode, networkName));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onQueryProductDetailsFailed(int errorCode) {
        if (cocos2dxActivity != null) {
            // Uses NativeIntOpTask value 5, the highest value among the load-failure style events.
            cocos2dxActivity.runOnGLThread(new NativeIntOpTask(errorCode, 5));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onQueryProductDetailsSuccess() {
        if (cocos2dxActivity != null) {
            // Uses AdSdkTask value 7.
            cocos2dxActivity.runOnGLThread(new AdSdkTask(7));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onRemoteConfigLoaded(boolean success) {
        if (cocos2dxActivity != null) {
            // RemoteConfigTask is built only here, with the flag first and the value 1 second.
            cocos2dxActivity.runOnGLThread(new RemoteConfigTask(success, 1));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onRewardAdCanceled() {
        if (cocos2dxActivity != null) {
            // Uses AdSdkTask value 10.
            cocos2dxActivity.runOnGLThread(new AdSdkTask(10));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onRewardAdClicked(String adUnitId) {
        if (cocos2dxActivity != null) {
            // Uses StringEventTask value 12, the highest value in that range.
            cocos2dxActivity.runOnGLThread(new StringEventTask(adUnitId, 12));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onRewardAdImpression(String adUnitId) {
        if (cocos2dxActivity != null) {
            // Uses StringEventTask value 9.
            cocos2dxActivity.runOnGLThread(new StringEventTask(adUnitId, 9));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onRewardAdLoadFailed(int errorCode) {
        if (cocos2dxActivity != null) {
            // Uses NativeIntOpTask value 2.
            cocos2dxActivity.runOnGLThread(new NativeIntOpTask(errorCode, 2));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onRewardAdLoaded() {
        if (cocos2dxActivity != null) {
            // Uses AdSdkTask value 13.
            cocos2dxActivity.runOnGLThread(new AdSdkTask(13));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onRewardAdViewed() {
        if (cocos2dxActivity != null) {
            // Uses AdSdkTask value 8. This callback and onRewardAdCanceled are separate events
            // with separate values.
            cocos2dxActivity.runOnGLThread(new AdSdkTask(8));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onAssignRole(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            // Thirty callbacks build NativeBytesTask, and together they pass every value from 0
            // through 29 exactly once; this one passes 11. The constructor order is (data,
            // requestId, value, success), the reverse of this method's (success, requestId, data).
            // A new callback needs 30 or above to stay unique.
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 11, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onApproveApplication(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            // Uses NativeBytesTask value 13. requestId is passed unchanged, so matching a reply to
            // its request depends on the value the SDK supplied.
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 13, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onBatchGetGroupExtMetadata(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            // Uses NativeBytesTask value 15.
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 15, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onBatchGetPlayerExtMetadata(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            // NativeBytesFlagTask has its own numbering, 0 through 3, used by four callbacks. Its
            // 0 here is a different event from NativeBytesTask's 0 in onGetGroupByUserId, so a
            // value means something only together with its class.
            cocos2dxActivity.runOnGLThread(new NativeBytesFlagTask(data, requestId, 0, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onBatchSaveGroupExtMetadata(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            // Uses NativeBytesTask value 27.
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 27, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onBatchSavePlayerExtMetadata(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            // Uses NativeBytesTask value 3.
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 3, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onCheckIfUGPPropertyClaimed(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 25, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onClaimUGPProperty(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            // Uses NativeBytesFlagTask value 3, the highest in that class.
            cocos2dxActivity.runOnGLThread(new NativeBytesFlagTask(data, requestId, 3, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onCreateGroup(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            // Uses NativeBytesTask value 4.
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 4, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onCreateUGPProperty(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 28, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onDeleteRole(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 9, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onDeleteUserData(boolean success, int requestId) {
        if (cocos2dxActivity != null) {
            // Eight callbacks build NativeIntFlagTask, passing 0 through 7 once each, and this one
            // passes 2. Unlike the byte-array tasks, the flag comes first: (success, requestId,
            // value).
            cocos2dxActivity.runOnGLThread(new NativeIntFlagTask(success, requestId, 2));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onEditGroup(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 20, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onGDPRShowed(boolean success, int requestId) {
        if (cocos2dxActivity != null) {
            // Uses NativeIntFlagTask value 6.
            cocos2dxActivity.runOnGLThread(new NativeIntFlagTask(success, requestId, 6));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onGetApplyList(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            // Uses NativeBytesFlagTask value 2.
            cocos2dxActivity.runOnGLThread(new NativeBytesFlagTask(data, requestId, 2, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onGetEventStatus(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 21, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onGetGroupByUserId(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            // Uses NativeBytesTask value 0, the lowest in that range.
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 0, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onGetGroupChatMessagesByType(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 26, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onGetGroupConfig(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            // Uses NativeBytesFlagTask value 1.
            cocos2dxActivity.runOnGLThread(new NativeBytesFlagTask(data, requestId, 1, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onGetGroupExtMetadata(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 23, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onGetGroupMembers(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 14, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onGetGroupMembersWithMetadata(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 6, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onGetPlayerExtMetadata(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 10, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onGetRankData(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 7, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onGetServerTime(boolean success, int requestId, long timestamp) {
        if (cocos2dxActivity != null) {
            // NativeLongTask is built only here and takes no selector value. The timestamp comes
            // first and the flag last, so a second long-valued event would need a different task
            // type or an added value.
            cocos2dxActivity.runOnGLThread(new NativeLongTask(timestamp, requestId, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onGetUGPPropertiesByGroup(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 8, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onGetUGPPropertyById(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 24, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onGetUGPPropertyClaims(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 19, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onGetUserData(boolean success, int requestId) {
        if (cocos2dxActivity != null) {
            // Uses NativeIntFlagTask value 7, the highest in that range.
            cocos2dxActivity.runOnGLThread(new NativeIntFlagTask(success, requestId, 7));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onGroupChatConnectStatus(boolean success, int requestId) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeIntFlagTask(success, requestId, 4));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onGroupChatMessageSent(boolean success, int requestId) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeIntFlagTask(success, requestId, 5));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onJoinGroup(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 1, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onKickPlayer(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 2, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onLeaveGroup(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 17, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onLinkUserWithOpenId(boolean success, int requestId) {
        if (cocos2dxActivity != null) {
            // Uses NativeIntFlagTask value 0. Its counterpart onUnlinkUserWithOpenId uses 1.
            cocos2dxActivity.runOnGLThread(new NativeIntFlagTask(success, requestId, 0));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onPostUserData(boolean success, int requestId) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeIntFlagTask(success, requestId, 3));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onQueryUserProfileScore(boolean success, int requestId, double score, double progress, String metadata) {
        // This is the only callback that replaces a null argument before it reaches native code. A
        // null metadata becomes an empty String, so the native side always receives a non-null
        // string here.
        if (metadata == null) {
            metadata = "";
        }
        final boolean finalSuccess = success;
        final int finalRequestId = requestId;
        final double finalScore = score;
        final double finalProgress = progress;
        // metadata is reassigned above, so it is not effectively final and the lambda can capture
        // only this copy. The other three copies are not required by the language, because those
        // parameters are never reassigned.
        final String finalMetadata = metadata;
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(() -> {
                // As in onAssetStatusUpdated, the error is caught on the GL thread, where the call
                // actually runs.
                try {
                    onQueryUserProfileScoreNative(finalSuccess, finalRequestId, finalScore, finalProgress, finalMetadata);
                } catch (UnsatisfiedLinkError e) {
                    Log.e(TAG, "onQueryUserProfileScoreNative error", e);
                }
            });
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onRecommendGroups(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 5, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onRejectApplication(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 22, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onSaveGroupExtMetadata(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 18, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onSavePlayerExtMetadata(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 12, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onSearchGroups(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            // Uses NativeBytesTask value 29, the highest in use.
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 29, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onShortcutClicked(String shortcutId, String entryPoint) {
        if (cocos2dxActivity != null) {
            // Uses NativeStringPairTask value 0, with shortcutId and entryPoint in the same order
            // as this method's parameters.
            cocos2dxActivity.runOnGLThread(new NativeStringPairTask(shortcutId, entryPoint, 0));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onTransferRole(boolean success, int requestId, byte[] data) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeBytesTask(data, requestId, 16, success));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    @Override
    public void onUnlinkUserWithOpenId(boolean success, int requestId) {
        if (cocos2dxActivity != null) {
            cocos2dxActivity.runOnGLThread(new NativeIntFlagTask(success, requestId, 1));
        } else {
            Log.e(TAG, "mCocos2dxActivity is null");
        }
    }

    // ==================== 转发到 native 层，native 库未加载时只记录日志 ====================

    public static void shortcutClicked(final String shortcutId, final String entryPoint) {
        // Unlike the instance callbacks, these static methods neither check cocos2dxActivity nor
        // switch threads. The native code runs synchronously on whichever thread calls them.
        try {
            onShortcutClickedNative(shortcutId, entryPoint);
        } catch (UnsatisfiedLinkError e) {
            // Only UnsatisfiedLinkError is caught. Any other Error or RuntimeException, including
            // one the native side leaves pending, propagates to the caller.
            Log.e(TAG, "onShortcutClickedNative error", e);
        }
    }

    public static void paidEvent(final String adType, final String adNetwork, final String adSource, final String revenue,
                                 final String currencyCode, final double precisionModel, final String networkName) {
        try {
            // The arguments go in the native order, with currencyCode before precisionModel,
            // matching this method's own parameters.
            onPaidEventNative(adType, adNetwork, adSource, revenue, currencyCode, precisionModel, networkName);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onPaidEventNative error", e);
        }
    }

    public static void gdprShowed(boolean success, int requestId) {
        try {
            // Passes the flag and requestId in the same order as the native declaration, (Z I),
            // with no value or data.
            onGDPRShowedNative(success, requestId);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGDPRShowedNative error", e);
        }
    }

    public static void kickPlayer(boolean success, int requestId, byte[] data) {
        try {
            // Forwards the byte array unchanged. A null array reaches native code as a null
            // jbyteArray.
            onKickPlayerNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onKickPlayerNative error", e);
        }
    }

    public static void leaveGroup(boolean success, int requestId, byte[] data) {
        try {
            onLeaveGroupNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onLeaveGroupNative error", e);
        }
    }

    public static void recommendGroups(boolean success, int requestId, byte[] data) {
        try {
            onRecommendGroupsNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onRecommendGroupsNative error", e);
        }
    }

    public static void rejectApplication(boolean success, int requestId, byte[] data) {
        try {
            onRejectApplicationNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onRejectApplicationNative error", e);
        }
    }

    public static void saveGroupExtMetadata(boolean success, int requestId, byte[] data) {
        try {
            onSaveGroupExtMetadataNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onSaveGroupExtMetadataNative error", e);
        }
    }

    public static void savePlayerExtMetadata(boolean success, int requestId, byte[] data) {
        try {
            onSavePlayerExtMetadataNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onSavePlayerExtMetadataNative error", e);
        }
    }

    public static void searchGroups(boolean success, int requestId, byte[] data) {
        try {
            onSearchGroupsNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onSearchGroupsNative error", e);
        }
    }

    public static void transferRole(boolean success, int requestId, byte[] data) {
        try {
            onTransferRoleNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onTransferRoleNative error", e);
        }
    }

    public static void adInitialized() {
        try {
            // Takes no arguments, so the only possible failure caught here is a missing native
            // symbol.
            onAdInitializedNative();
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onAdInitializedNative error", e);
        }
    }

    public static void fullAdClosed(int errorCode) {
        try {
            onFullAdClosedNative(errorCode);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onFullAdClosedNative error", e);
        }
    }

    public static void fullAdLoadFailed(int errorCode) {
        try {
            onFullAdLoadFailedNative(errorCode);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onFullAdLoadFailedNative error", e);
        }
    }

    public static void fullAdLoaded() {
        try {
            onFullAdLoadedNative();
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onFullAdLoadedNative error", e);
        }
    }

    public static void openAdClosed() {
        try {
            onOpenAdClosedNative();
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onOpenAdClosedNative error", e);
        }
    }

    public static void rewardAdLoadFailed(int errorCode) {
        try {
            onRewardAdLoadFailedNative(errorCode);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onRewardAdLoadFailedNative error", e);
        }
    }

    public static void queryProductDetailsSuccess() {
        try {
            onQueryProductDetailsSuccessNative();
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onQueryProductDetailsSuccessNative error", e);
        }
    }

    public static void rewardAdCanceled() {
        try {
            onRewardAdCanceledNative();
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onRewardAdCanceledNative error", e);
        }
    }

    public static void rewardAdLoaded() {
        try {
            onRewardAdLoadedNative();
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onRewardAdLoadedNative error", e);
        }
    }

    public static void rewardAdViewed() {
        try {
            onRewardAdViewedNative();
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onRewardAdViewedNative error", e);
        }
    }

    public static void deleteRole(boolean success, int requestId, byte[] data) {
        try {
            onDeleteRoleNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onDeleteRoleNative error", e);
        }
    }

    public static void editGroup(boolean success, int requestId, byte[] data) {
        try {
            onEditGroupNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onEditGroupNative error", e);
        }
    }

    public static void getApplyList(boolean success, int requestId, byte[] data) {
        try {
            onGetApplyListNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGetApplyListNative error", e);
        }
    }

    public static void getEventStatus(boolean success, int requestId, byte[] data) {
        try {
            onGetEventStatusNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGetEventStatusNative error", e);
        }
    }

    public static void getGroupByUserId(boolean success, int requestId, byte[] data) {
        try {
            onGetGroupByUserIdNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGetGroupByUserIdNative error", e);
        }
    }

    public static void getGroupChatMessagesByType(boolean success, int requestId, byte[] data) {
        try {
            onGetGroupChatMessagesByTypeNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGetGroupChatMessagesByTypeNative error", e);
        }
    }

    public static void getGroupConfig(boolean success, int requestId, byte[] data) {
        try {
            onGetGroupConfigNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGetGroupConfigNative error", e);
        }
    }

    public static void getGroupExtMetadata(boolean success, int requestId, byte[] data) {
        try {
            onGetGroupExtMetadataNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGetGroupExtMetadataNative error", e);
        }
    }

    public static void getGroupMembers(boolean success, int requestId, byte[] data) {
        try {
            onGetGroupMembersNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGetGroupMembersNative error", e);
        }
    }

    public static void getGroupMembersWithMetadata(boolean success, int requestId, byte[] data) {
        try {
            onGetGroupMembersWithMetadataNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGetGroupMembersWithMetadataNative error", e);
        }
    }

    public static void getPlayerExtMetadata(boolean success, int requestId, byte[] data) {
        try {
            onGetPlayerExtMetadataNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGetPlayerExtMetadataNative error", e);
        }
    }

    public static void getRankData(boolean success, int requestId, byte[] data) {
        try {
            onGetRankDataNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGetRankDataNative error", e);
        }
    }

    public static void getUGPPropertiesByGroup(boolean success, int requestId, byte[] data) {
        try {
            onGetUGPPropertiesByGroupNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGetUGPPropertiesByGroupNative error", e);
        }
    }

    public static void getUGPPropertyById(boolean success, int requestId, byte[] data) {
        try {
            onGetUGPPropertyByIdNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGetUGPPropertyByIdNative error", e);
        }
    }

    public static void getUGPPropertyClaims(boolean success, int requestId, byte[] data) {
        try {
            onGetUGPPropertyClaimsNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGetUGPPropertyClaimsNative error", e);
        }
    }

    public static void joinGroup(boolean success, int requestId, byte[] data) {
        try {
            onJoinGroupNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onJoinGroupNative error", e);
        }
    }

    public static void remoteConfigLoaded(boolean success) {
        try {
            // Passes the boolean straight through. The native descriptor for this method is (Z)V.
            onRemoteConfigLoadedNative(success);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onRemoteConfigLoadedNative error", e);
        }
    }

    public static void bannerAdLoaded() {
        try {
            onBannerAdLoadedNative();
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onBannerAdLoadedNative error", e);
        }
    }

    public static void fullAdClicked(String adUnitId) {
        try {
            onFullAdClickedNative(adUnitId);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onFullAdClickedNative error", e);
        }
    }

    public static void fullAdImpression(String adUnitId) {
        try {
            onFullAdImpressionNative(adUnitId);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onFullAdImpressionNative error", e);
        }
    }

    public static void queryProductDetailsFailed(int errorCode) {
        try {
            onQueryProductDetailsFailedNative(errorCode);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onQueryProductDetailsFailedNative error", e);
        }
    }

    public static void openAdLoaded() {
        try {
            onOpenAdLoadedNative();
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onOpenAdLoadedNative error", e);
        }
    }

    public static void handleConsumePurchaseSuccess(String productId) {
        try {
            onHandleConsumePurchaseSuccessNative(productId);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onHandleConsumePurchaseSuccessNative error", e);
        }
    }

    public static void rewardAdClicked(String adUnitId) {
        try {
            onRewardAdClickedNative(adUnitId);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onRewardAdClickedNative error", e);
        }
    }

    public static void rewardAdImpression(String adUnitId) {
        try {
            onRewardAdImpressionNative(adUnitId);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onRewardAdImpressionNative error", e);
        }
    }

    public static void createUGPProperty(boolean success, int requestId, byte[] data) {
        try {
            onCreateUGPPropertyNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onCreateUGPPropertyNative error", e);
        }
    }

    public static void bannerAdLoadFailed(int errorCode) {
        try {
            onBannerAdLoadFailedNative(errorCode);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onBannerAdLoadFailedNative error", e);
        }
    }

    public static void bannerAdImpression(String adUnitId) {
        try {
            onBannerAdImpressionNative(adUnitId);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onBannerAdImpressionNative error", e);
        }
    }

    public static void bannerAdShown() {
        try {
            onBannerAdShownNative();
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onBannerAdShownNative error", e);
        }
    }

    public static void openAdLoadFailed(int errorCode) {
        try {
            onOpenAdLoadFailedNative(errorCode);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onOpenAdLoadFailedNative error", e);
        }
    }

    public static void batchSaveGroupExtMetadata(boolean success, int requestId, byte[] data) {
        try {
            onBatchSaveGroupExtMetadataNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onBatchSaveGroupExtMetadataNative error", e);
        }
    }

    public static void linkUserWithOpenId(boolean success, int requestId) {
        try {
            onLinkUserWithOpenIdNative(success, requestId);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onLinkUserWithOpenIdNative error", e);
        }
    }

    public static void postUserData(boolean success, int requestId) {
        try {
            onPostUserDataNative(success, requestId);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onPostUserDataNative error", e);
        }
    }

    public static void unlinkUserWithOpenId(boolean success, int requestId) {
        try {
            onUnlinkUserWithOpenIdNative(success, requestId);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onUnlinkUserWithOpenIdNative error", e);
        }
    }

    public static void createGroup(boolean success, int requestId, byte[] data) {
        try {
            onCreateGroupNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onCreateGroupNative error", e);
        }
    }

    public static void bannerAdClicked(String adUnitId) {
        try {
            onBannerAdClickedNative(adUnitId);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onBannerAdClickedNative error", e);
        }
    }

    public static void handlePurchaseFailed(String productId, int errorCode) {
        try {
            onHandlePurchaseFailedNative(productId, errorCode);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onHandlePurchaseFailedNative error", e);
        }
    }

    public static void handleRestoreFailed(String productId, int errorCode) {
        try {
            onHandleRestoreFailedNative(productId, errorCode);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onHandleRestoreFailedNative error", e);
        }
    }

    public static void batchGetPlayerExtMetadata(boolean success, int requestId, byte[] data) {
        try {
            onBatchGetPlayerExtMetadataNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onBatchGetPlayerExtMetadataNative error", e);
        }
    }

    public static void groupChatMessageSent(boolean success, int requestId) {
        try {
            onGroupChatMessageSentNative(success, requestId);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGroupChatMessageSentNative error", e);
        }
    }

    public static void batchSavePlayerExtMetadata(boolean success, int requestId, byte[] data) {
        try {
            onBatchSavePlayerExtMetadataNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onBatchSavePlayerExtMetadataNative error", e);
        }
    }

    public static void checkIfUGPPropertyClaimed(boolean success, int requestId, byte[] data) {
        try {
            onCheckIfUGPPropertyClaimedNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onCheckIfUGPPropertyClaimedNative error", e);
        }
    }

    public static void claimUGPProperty(boolean success, int requestId, byte[] data) {
        try {
            onClaimUGPPropertyNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onClaimUGPPropertyNative error", e);
        }
    }

    public static void handleRestoreSuccess(String productId, String purchaseToken, String orderId) {
        try {
            // The second parameter here is named purchaseToken, while the instance callback calls
            // it token. JNI ignores parameter names, so only the order (productId, token, orderId)
            // matters.
            onHandleRestoreSuccessNative(productId, purchaseToken, orderId);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onHandleRestoreSuccessNative error", e);
        }
    }

    public static void getUserData(boolean success, int requestId) {
        try {
            onGetUserDataNative(success, requestId);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGetUserDataNative error", e);
        }
    }

    public static void groupChatConnectStatus(boolean success, int requestId) {
        try {
            onGroupChatConnectStatusNative(success, requestId);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGroupChatConnectStatusNative error", e);
        }
    }

    public static void getAssetPathFailed(String assetName) {
        try {
            onGetAssetPathFailedNative(assetName);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGetAssetPathFailedNative error", e);
        }
    }

    public static void getAssetStatusFailed(String assetName) {
        try {
            onGetAssetStatusFailedNative(assetName);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGetAssetStatusFailedNative error", e);
        }
    }

    public static void handlePurchaseSuccess(String productId, String purchaseToken, String orderId) {
        try {
            // The third string is passed into the native parameter named orderId, whatever the
            // caller supplies.
            onHandlePurchaseSuccessNative(productId, purchaseToken, orderId);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onHandlePurchaseSuccessNative error", e);
        }
    }

    public static void batchGetGroupExtMetadata(boolean success, int requestId, byte[] data) {
        try {
            onBatchGetGroupExtMetadataNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onBatchGetGroupExtMetadataNative error", e);
        }
    }

    public static void handleConsumePurchaseFailed(String productId, int errorCode) {
        try {
            onHandleConsumePurchaseFailedNative(productId, errorCode);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onHandleConsumePurchaseFailedNative error", e);
        }
    }

    public static void assignRole(boolean success, int requestId, byte[] data) {
        try {
            onAssignRoleNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onAssignRoleNative error", e);
        }
    }

    public static void deleteUserData(boolean success, int requestId) {
        try {
            onDeleteUserDataNative(success, requestId);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onDeleteUserDataNative error", e);
        }
    }

    public static void getServerTime(boolean success, int requestId, long timestamp) {
        try {
            // timestamp stays a long all the way to native code (descriptor (ZIJ)V), so no
            // millisecond value is truncated here.
            onGetServerTimeNative(success, requestId, timestamp);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGetServerTimeNative error", e);
        }
    }

    public static void approveApplication(boolean success, int requestId, byte[] data) {
        try {
            onApproveApplicationNative(success, requestId, data);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onApproveApplicationNative error", e);
        }
    }

    public static void groupChatMessageReceived(byte[] messageBytes) {
        try {
            // The only forwarder with a single byte-array argument, descriptor ([B)V.
            onGroupChatMessageReceivedNative(messageBytes);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGroupChatMessageReceivedNative error", e);
        }
    }

    public static void logined(String userId, int resultCode, int errorCode) {
        try {
            // Keeps the (userId, resultCode, errorCode) order of the native declaration,
            // descriptor (Ljava/lang/String;II)V.
            onLoginedNative(userId, resultCode, errorCode);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onLoginedNative error", e);
        }
    }

    public static void getAssetPathSuccess(String assetName, String path) {
        try {
            // path is passed into the native parameter named pathHash. Both are String, so the
            // descriptor is (Ljava/lang/String;Ljava/lang/String;)V.
            onGetAssetPathSuccessNative(assetName, path);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "onGetAssetPathSuccessNative error", e);
        }
    }

    // ==================== Native 方法声明 ====================

    private static native void onAdInitializedNative();

    /**
     * Unless registered through RegisterNatives, each native method binds by its JNI name, for
     * example Java_com_bravebex_gamesdk_engineadapter_Cocos2dxAdapter_onAssetStatusUpdatedNative.
     * Renaming the package, the class or a method breaks that lookup. The failure only shows as
     * UnsatisfiedLinkError at the first call. This one's descriptor is (Ljava/lang/String;IIJJI)V.
     */
    private static native void onAssetStatusUpdatedNative(String assetName, int status, int downloadCount, long downloadSize, long time, int errorCode);

    private static native void onBannerAdClickedNative(String adUnitId);

    private static native void onBannerAdImpressionNative(String adUnitId);

    private static native void onBannerAdLoadFailedNative(int errorCode);

    private static native void onBannerAdLoadedNative();

    private static native void onBannerAdShownNative();

    private static native void onFullAdClickedNative(String adUnitId);

    private static native void onFullAdClosedNative(int errorCode);

    private static native void onFullAdImpressionNative(String adUnitId);

    private static native void onFullAdLoadFailedNative(int errorCode);

    private static native void onFullAdLoadedNative();

    private static native void onGetAssetPathFailedNative(String assetName);

    /**
     * Parameter names are not part of the JNI descriptor, so the pathHash name here does not need
     * to match path in the callers.
     */
    private static native void onGetAssetPathSuccessNative(String assetName, String pathHash);

    private static native void onGetAssetStatusFailedNative(String assetName);

    /**
     * Descriptor ([B)V. The native side receives the Java array as a jbyteArray.
     */
    private static native void onGroupChatMessageReceivedNative(byte[] messageBytes);

    private static native void onHandleConsumePurchaseFailedNative(String productId, int errorCode);

    private static native void onHandleConsumePurchaseSuccessNative(String productId);

    private static native void onHandlePurchaseFailedNative(String productId, int errorCode);

    private static native void onHandlePurchaseSuccessNative(String productId, String purchaseToken, String orderId);

    private static native void onHandleRestoreFailedNative(String productId, int errorCode);

    private static native void onHandleRestoreSuccessNative(String productId, String purchaseToken, String orderId);

    private static native void onLoginedNative(String userId, int resultCode, int errorCode);

    private static native void onOpenAdClosedNative();

    private static native void onOpenAdLoadFailedNative(int errorCode);

    private static native void onOpenAdLoadedNative();

    /**
     * Descriptor
     * (Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;DLjava/lang/String;)V.
     * Reordering currencyCode and precisionModel here changes the descriptor and the native symbol
     * lookup fails.
     */
    private static native void onPaidEventNative(String adType, String adNetwork, String adSource, String revenue, String currencyCode, double precisionModel, String networkName);

    private static native void onQueryProductDetailsFailedNative(int errorCode);

    private static native void onQueryProductDetailsSuccessNative();

    private static native void onRemoteConfigLoadedNative(boolean success);

    private static native void onRewardAdCanceledNative();

    private static native void onRewardAdClickedNative(String adUnitId);

    private static native void onRewardAdImpressionNative(String adUnitId);

    private static native void onRewardAdLoadFailedNative(int errorCode);

    private static native void onRewardAdLoadedNative();

    private static native void onRewardAdViewedNative();

    private static native void onShortcutClickedNative(String shortcutId, String entryPoint);

    /**
     * Descriptor (ZI[B)V, which is shared by every declaration with the same boolean, int and
     * byte-array parameters. Only the method name tells them apart at binding time.
     */
    private static native void onAssignRoleNative(boolean success, int requestId, byte[] data);

    private static native void onApproveApplicationNative(boolean success, int requestId, byte[] data);

    private static native void onBatchGetGroupExtMetadataNative(boolean success, int requestId, byte[] data);

    private static native void onBatchGetPlayerExtMetadataNative(boolean success, int requestId, byte[] data);

    private static native void onBatchSaveGroupExtMetadataNative(boolean success, int requestId, byte[] data);

    private static native void onBatchSavePlayerExtMetadataNative(boolean success, int requestId, byte[] data);

    private static native void onCheckIfUGPPropertyClaimedNative(boolean success, int requestId, byte[] data);

    private static native void onClaimUGPPropertyNative(boolean success, int requestId, byte[] data);

    private static native void onCreateGroupNative(boolean success, int requestId, byte[] data);

    private static native void onCreateUGPPropertyNative(boolean success, int requestId, byte[] data);

    private static native void onDeleteRoleNative(boolean success, int requestId, byte[] data);

    /**
     * Descriptor (ZI)V, shared by the eight flag-and-requestId declarations.
     */
    private static native void onDeleteUserDataNative(boolean success, int requestId);

    private static native void onEditGroupNative(boolean success, int requestId, byte[] data);

    private static native void onGDPRShowedNative(boolean success, int requestId);

    private static native void onGetApplyListNative(boolean success, int requestId, byte[] data);

    private static native void onGetEventStatusNative(boolean success, int requestId, byte[] data);

    private static native void onGetGroupByUserIdNative(boolean success, int requestId, byte[] data);

    private static native void onGetGroupChatMessagesByTypeNative(boolean success, int requestId, byte[] data);

    private static native void onGetGroupConfigNative(boolean success, int requestId, byte[] data);

    private static native void onGetGroupExtMetadataNative(boolean success, int requestId, byte[] data);

    private static native void onGetGroupMembersNative(boolean success, int requestId, byte[] data);

    private static native void onGetGroupMembersWithMetadataNative(boolean success, int requestId, byte[] data);

    private static native void onGetPlayerExtMetadataNative(boolean success, int requestId, byte[] data);

    private static native void onGetRankDataNative(boolean success, int requestId, byte[] data);

    /**
     * Descriptor (ZIJ)V, the only declaration here with a long parameter.
     */
    private static native void onGetServerTimeNative(boolean success, int requestId, long timestamp);

    private static native void onGetUGPPropertiesByGroupNative(boolean success, int requestId, byte[] data);

    private static native void onGetUGPPropertyByIdNative(boolean success, int requestId, byte[] data);

    private static native void onGetUGPPropertyClaimsNative(boolean success, int requestId, byte[] data);

    private static native void onGetUserDataNative(boolean success, int requestId);

    private static native void onGroupChatConnectStatusNative(boolean success, int requestId);

    private static native void onGroupChatMessageSentNative(boolean success, int requestId);

    private static native void onJoinGroupNative(boolean success, int requestId, byte[] data);

    private static native void onKickPlayerNative(boolean success, int requestId, byte[] data);

    private static native void onLeaveGroupNative(boolean success, int requestId, byte[] data);

    private static native void onLinkUserWithOpenIdNative(boolean success, int requestId);

    private static native void onPostUserDataNative(boolean success, int requestId);

    /**
     * Descriptor (ZIDDLjava/lang/String;)V. Being private, it is called only from the lambda in
     * onQueryUserProfileScore and has no static forwarder, like onAssetStatusUpdatedNative.
     */
    private static native void onQueryUserProfileScoreNative(boolean success, int requestId, double score, double progress, String metadata);

    private static native void onRecommendGroupsNative(boolean success, int requestId, byte[] data);

    private static native void onRejectApplicationNative(boolean success, int requestId, byte[] data);

    private static native void onSaveGroupExtMetadataNative(boolean success, int requestId, byte[] data);

    private static native void onSavePlayerExtMetadataNative(boolean success, int requestId, byte[] data);

    private static native void onSearchGroupsNative(boolean success, int requestId, byte[] data);

    private static native void onTransferRoleNative(boolean success, int requestId, byte[] data);

    /**
     * Descriptor (ZI)V. The forwarder unlinkUserWithOpenId and NativeIntFlagTask value 1 in
     * onUnlinkUserWithOpenId both lead to this name.
     */
    private static native void onUnlinkUserWithOpenIdNative(boolean success, int requestId);
}
