package ad.waterfall;

import app.ads.internal.ClickPreloadTask;
import app.ads3.FallbackPreloadCallback;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bravebex.gamesdk.core.firebase.FirebaseSdk;
import com.bravebex.gamesdk.core.userprofile.UserProfileSdk;

import java.util.HashMap;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * One instance per load request. FullAdLoadTask fills its fields before the load starts. They
 * decide which queue and which listeners receive the result.
 */
public final class FullAdLoadCallback extends InterstitialAdLoadCallback {
    public final WaterfallFullAdLib waterfallLib;
    public int waterfallRound;
    public int index;
    public int roundPosition;
    public WaterfallProfile adProfile;
    public ClickPreloadTask loadCallback;
    public int callbackId;
    public boolean isSidecar;
    public int fallbackPosition;
    public FallbackPreloadCallback fallbackListener;

    public FullAdLoadCallback(WaterfallFullAdLib waterfallFullAdLib) {
        this.waterfallLib = waterfallFullAdLib;
    }

    /**
     * True when this ad's index equals the highest index set for the given round position and
     * profile. Only then does a failure end the round.
     */
    public boolean isLastAdInRound(int i) {
        if (WaterfallFullAdLib.debugLog) {
            StringBuilder sb = new StringBuilder();
            sb.append("isLastAdInRound: The index is ");
            sb.append(this.index);
            sb.append(" The Ad Max Index of Ad Queue ");
            sb.append(i);
            sb.append(" is ");
            WaterfallHelper waterfallHelper = this.waterfallLib.waterfallHelper;
            WaterfallProfile waterfallProfile = this.adProfile;
            sb.append(waterfallHelper.getMaxIndex(i, waterfallProfile));
            sb.append(", profile=");
            sb.append(waterfallProfile);
            Log.d("AdSdk-WaterFall-Full", sb.toString());
        }
        return this.index == this.waterfallLib.waterfallHelper.getMaxIndex(i, this.adProfile);
    }

    /**
     * Ends the per-request "req_waterfall_fullad" trace started in FullAdLoadTask.run. The trace
     * is tagged with the outcome: "Ignored", "Fail" or "Success".
     */
    public static void stopLoadTrace(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put("loadStatus", str);
        FirebaseSdk.stopTrace("req_waterfall_fullad", hashMap);
        if (WaterfallFullAdLib.debugLog) {
            Log.d("AdSdk-WaterFall-Full", "Stopped Ad Load Trace with status: ".concat(str));
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adLoadError) {
        String str = adLoadError.getMessage();
        Log.e("AdSdk-WaterFall-Full", "Full Ad load failed: " + str + " Index: " + this.index + " The errorCode is: " + adLoadError.getCode());
        WaterfallFullAdLib waterfallFullAdLib = this.waterfallLib;
        WaterfallHelper waterfallHelper = waterfallFullAdLib.waterfallHelper;
        int i = this.roundPosition;
        // A result for a round or profile that is no longer current is dropped. The click-preload
        // callback still gets "stale_callback", and the trace closes as "Ignored".
        if (!waterfallHelper.shouldAcceptLoadResult(i, this.adProfile)) {
            ClickPreloadTask clickPreloadTask = this.loadCallback;
            if (clickPreloadTask != null) {
                clickPreloadTask.onFailure(this.callbackId, "stale_callback");
            }
            stopLoadTrace("Ignored");
            return;
        }
        ClickPreloadTask clickPreloadTask2 = this.loadCallback;
        if (clickPreloadTask2 != null) {
            clickPreloadTask2.onFailure(this.callbackId, str);
        }
        // Sidecar loads only report to the fallback listener. They never advance or fail the
        // waterfall round.
        if (this.isSidecar) {
            FallbackPreloadCallback fallbackPreloadCallback = this.fallbackListener;
            if (fallbackPreloadCallback != null) {
                fallbackPreloadCallback.onFailure(this.fallbackPosition, "load_failed");
            }
            stopLoadTrace("Fail");
            return;
        }
        stopLoadTrace("Fail");
        // When the last ad in the round fails, handleRoundFailure takes over. If the lib is
        // paused, the failure is dropped instead.
        boolean isLastAdInRound = isLastAdInRound(i);
        if (isLastAdInRound) {
            int i2 = this.roundPosition;
            if (WaterfallFullAdLib.debugLog) {
                Log.d("AdSdk-WaterFall-Full", "Handling failure for last Ad in round, Error: " + str);
            }
            if (waterfallFullAdLib.paused) {
                if (WaterfallFullAdLib.debugLog) {
                    Log.d("AdSdk-WaterFall-Full", "Ignoring full ad load failure due to paused state.");
                    return;
                }
                return;
            }
            waterfallFullAdLib.waterfallHelper.handleRoundFailure(i2);
            return;
        }
        // Otherwise the next ad is loaded only while fewer than two ads are cached for this round
        // position. With two cached, the chain stops here.
        if (waterfallFullAdLib.waterfallHelper.getCachedAdCount(i) < 2) {
            waterfallFullAdLib.waterfallHelper.loadNextAd(i);
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd adLoadResult) {
        if (WaterfallFullAdLib.debugLog) {
            StringBuilder sb = new StringBuilder("Full Ad load Success. The Ad Index is ");
            sb.append(this.index);
            Log.d("AdSdk-WaterFall-Full", sb.toString());
        }
        WaterfallFullAdLib waterfallFullAdLib = this.waterfallLib;
        WaterfallHelper waterfallHelper = waterfallFullAdLib.waterfallHelper;
        int i = this.roundPosition;
        // A stale success notifies both the click-preload callback and the fallback listener, then
        // is discarded without queuing the ad.
        if (!waterfallHelper.shouldAcceptLoadResult(i, this.adProfile)) {
            ClickPreloadTask clickPreloadTask = this.loadCallback;
            if (clickPreloadTask != null) {
                clickPreloadTask.onFailure(this.callbackId, "stale_callback");
            }
            FallbackPreloadCallback fallbackPreloadCallback = this.fallbackListener;
            if (fallbackPreloadCallback != null) {
                fallbackPreloadCallback.onFailure(this.fallbackPosition, "stale_callback");
            }
            stopLoadTrace("Ignored");
            return;
        }
        ClickPreloadTask clickPreloadTask2 = this.loadCallback;
        if (clickPreloadTask2 != null) {
            clickPreloadTask2.onSuccess(this.callbackId);
        }
        stopLoadTrace("Success");
        UserProfileSdk.onAdLoadSucceed("interstitial");
        boolean z = WaterfallFullAdLib.debugLog;
        if (z) {
            Log.d("AdSdk-WaterFall-Full", "Setting listeners for Interstitial Ad, Index: " + this.index);
        }
        // The source name stays "" when the result, its response or the adapter info yields null.
        // Any exception while reading it is only logged.
        String str = "";
        if (adLoadResult != null) {
            try {
                String str2 = adLoadResult.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
                if (str2 != null) {
                    str = str2;
                }
            } catch (Exception e) {
                Log.e("AdSdk-WaterFall-Full", "Failed to get waterfall full ad source", e);
            }
        }
        String str3 = str;
        FullAdShowListener fullAdShowListener = new FullAdShowListener(waterfallFullAdLib);
        fullAdShowListener.adSource = str3;
        fullAdShowListener.adUnitId = adLoadResult.getAdUnitId();
        fullAdShowListener.index = this.index;
        fullAdShowListener.adType = "interstitial";
        fullAdShowListener.rewarded = false;
        adLoadResult.setFullScreenContentCallback(fullAdShowListener);
        // Format 0 selects the interstitial branch of onPaidEvent. showContext and showInProgress
        // are read now, at load time, not when the ad is shown.
        PaidEventListener paidEventListener = new PaidEventListener(0);
        paidEventListener.adUnitId = str3;
        paidEventListener.adSource = adLoadResult.getAdUnitId();
        paidEventListener.showContext = waterfallFullAdLib.showContext;
        paidEventListener.rewarded = waterfallFullAdLib.showInProgress;
        InterstitialAd tqAd = adLoadResult;
        tqAd.setOnPaidEventListener(paidEventListener);
        if (this.isSidecar) {
            if (z) {
                StringBuilder sb2 = new StringBuilder("addFullAdToQueueForSidecar: index=");
                sb2.append(this.index);
                sb2.append(", fallbackPosition=");
                sb2.append(this.fallbackPosition);
                Log.d("AdSdk-WaterFall-Full", sb2.toString());
            }
            // Sidecar ads go straight into the shared queue, but only while it holds fewer than
            // two entries in total.
            int sidecarIndex = this.index;
            AdEntry adEntry = new AdEntry(tqAd, sidecarIndex, this.waterfallRound, this.adProfile);
            boolean addedForSidecar = false;
            PriorityBlockingQueue<AdEntry> adQueue = waterfallFullAdLib.waterfallHelper.fullQueue;
            if (adQueue.size() >= 2) {
                if (WaterfallHelper.debugLog) {
                    Log.d("AdSdk-WaterFall-Helper", "addFullAdWrapperForSidecar: cache is full, skip.");
                }
            } else {
                adQueue.add(adEntry);
                if (WaterfallHelper.debugLog) {
                    Log.d("AdSdk-WaterFall-Helper", "addFullAdWrapperForSidecar: added fallback ad, queueSize=" + adQueue.size() + ", index=" + sidecarIndex);
                }
                addedForSidecar = true;
            }
            // A successful add is not reported to the fallback listener; it only produces the
            // "SUCCESS" fallback event. A full queue is reported as "cache_full".
            FallbackPreloadCallback fallbackPreloadCallback2 = this.fallbackListener;
            if (fallbackPreloadCallback2 != null) {
                if (addedForSidecar) {
                    int i2 = this.fallbackPosition;
                    String adUnitId = adLoadResult.getAdUnitId();
                    if (FallbackPreloader.debugLog) {
                        Log.d("AdSdk-FallbackPreload", "tryPreloadIfNeeded: SUCCESS, fallbackPosition=" + i2 + ", adUnitId=" + adUnitId);
                    }
                    FallbackPreloader.reportResult("SUCCESS", null, i2);
                    return;
                }
                fallbackPreloadCallback2.onFailure(this.fallbackPosition, "cache_full");
                return;
            }
            return;
        }
        if (WaterfallFullAdLib.debugLog) {
            StringBuilder sb3 = new StringBuilder("Adding loaded Ad to queue. Index: ");
            sb3.append(this.index);
            Log.d("AdSdk-WaterFall-Full", sb3.toString());
        }
        waterfallFullAdLib.waterfallHelper.addFullAdWrapper(new AdEntry(tqAd, this.index, this.waterfallRound, this.adProfile));
        // The result is not used here; the call only logs the round position.
        isLastAdInRound(i);
        int cachedCount = waterfallFullAdLib.waterfallHelper.getCachedAdCount(i);
        // With two ads cached, the round trace is stopped and fullTraceStarted is set. If no round
        // trace is running, nothing more happens. Below two, the next ad is loaded.
        if (cachedCount >= 2) {
            if (FirebaseSdk.isTraceRunning("req_round_waterfall_fullad")) {
                HashMap hashMap = new HashMap();
                hashMap.put("index", String.valueOf(this.index));
                hashMap.put("adType", "Full");
                hashMap.put("loadStatus", "Success");
                FirebaseSdk.stopTrace("req_round_waterfall_fullad", hashMap);
                waterfallFullAdLib.waterfallHelper.fullTraceStarted.set(true);
                if (WaterfallFullAdLib.debugLog) {
                    Log.d("AdSdk-WaterFall-Full", "Stopped Round Ad Load Trace with status: Success");
                    return;
                }
                return;
            }
            if (WaterfallFullAdLib.debugLog) {
                Log.d("AdSdk-WaterFall-Full", "Round Ad Load Trace is not running.");
                return;
            }
            return;
        }
        waterfallFullAdLib.waterfallHelper.loadNextAd(i);
    }
}
