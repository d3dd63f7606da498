/*
 * Receives the result of one interstitial load started by FullAdLoadTask, which fills in the
 * public fields before the load. Each result is first checked with
 * WaterfallHelper.shouldAcceptLoadResult against the round position and profile. A rejected result
 * reports "stale_callback" and ends the load trace as "Ignored". An accepted ad gets show and
 * paid-event listeners and goes into the helper's full-ad queue: through addFullAdWrapper, or for
 * sidecar loads straight into fullQueue. In the normal path, a failure or a success calls
 * loadNextAd until two ads are cached. A failure on the round's last index instead goes to
 * handleRoundFailure, unless the lib is paused.
 */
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

public final class FullAdLoadCallback extends InterstitialAdLoadCallback {
    public final WaterfallFullAdLib waterfallLib;
    /**
     * Copied from AdIdObject.priority and stored in each AdEntry built from this load.
     */
    public int waterfallRound;
    /**
     * The ad's position in the waterfall list; isLastAdInRound compares it with getMaxIndex to
     * find the round's last ad.
     */
    public int index;
    /**
     * Taken from AdIdObject.adIdType and passed to each WaterfallHelper call that is keyed by
     * round.
     */
    public int roundPosition;
    public WaterfallProfile adProfile;
    public ClickPreloadTask loadCallback;
    /**
     * The index given to loadAd, echoed back to loadCallback; it can differ from index, which
     * comes from AdIdObject.adIndex.
     */
    public int callbackId;
    /**
     * True for fallback preloads, whose results go to fallbackListener and never call loadNextAd
     * or handleRoundFailure.
     */
    public boolean isSidecar;
    public int fallbackPosition;
    public FallbackPreloadCallback fallbackListener;

    public FullAdLoadCallback(WaterfallFullAdLib waterfallFullAdLib) {
        this.waterfallLib = waterfallFullAdLib;
    }

    /**
     * True only when index equals the helper's maximum index for this round and profile; when
     * logging is on, getMaxIndex is called twice.
     */
    public boolean isLastAdInRound(int roundPosition) {
        if (WaterfallFullAdLib.debugLog) {
            StringBuilder sb = new StringBuilder();
            sb.append("isLastAdInRound: The index is ");
            sb.append(this.index);
            sb.append(" The Ad Max Index of Ad Queue ");
            sb.append(roundPosition);
            sb.append(" is ");
            sb.append(this.waterfallLib.waterfallHelper.getMaxIndex(roundPosition, this.adProfile));
            sb.append(", profile=");
            sb.append(this.adProfile);
            Log.d("AdSdk-WaterFall-Full", sb.toString());
        }
        return this.index == this.waterfallLib.waterfallHelper.getMaxIndex(roundPosition, this.adProfile);
    }

    /**
     * Ends the "req_waterfall_fullad" trace that FullAdLoadTask.run started, tagging it with the
     * outcome; every callback path below ends it exactly once.
     */
    public static void stopLoadTrace(String loadStatus) {
        HashMap hashMap = new HashMap();
        hashMap.put("loadStatus", loadStatus);
        FirebaseSdk.stopTrace("req_waterfall_fullad", hashMap);
        if (WaterfallFullAdLib.debugLog) {
            Log.d("AdSdk-WaterFall-Full", "Stopped Ad Load Trace with status: ".concat(loadStatus));
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adLoadError) {
        String message = adLoadError.getMessage();
        Log.e("AdSdk-WaterFall-Full", "Full Ad load failed: " + message + " Index: " + this.index + " The errorCode is: " + adLoadError.getCode());
        WaterfallFullAdLib waterfallFullAdLib = this.waterfallLib;
        // A rejected failure still reports to loadCallback but changes no queue or round state;
        // fallbackListener is not told here, unlike in onAdLoaded.
        if (!waterfallFullAdLib.waterfallHelper.shouldAcceptLoadResult(this.roundPosition, this.adProfile)) {
            if (this.loadCallback != null) {
                this.loadCallback.onFailure(this.callbackId, "stale_callback");
            }
            stopLoadTrace("Ignored");
            return;
        }
        if (this.loadCallback != null) {
            this.loadCallback.onFailure(this.callbackId, message);
        }
        // Sidecar failures return here, before the last-in-round check, so they never end a round
        // or load another ad.
        if (this.isSidecar) {
            if (this.fallbackListener != null) {
                this.fallbackListener.onFailure(this.fallbackPosition, "load_failed");
            }
            stopLoadTrace("Fail");
            return;
        }
        stopLoadTrace("Fail");
        // Example: if the round's max index is 4, a failure at index 4 ends the round, while a
        // failure at index 2 calls loadNextAd if fewer than two ads are cached.
        if (isLastAdInRound(this.roundPosition)) {
            if (WaterfallFullAdLib.debugLog) {
                Log.d("AdSdk-WaterFall-Full", "Handling failure for last Ad in round, Error: " + message);
            }
            // While paused, a last-ad failure is dropped and handleRoundFailure is not called.
            if (waterfallFullAdLib.paused) {
                if (WaterfallFullAdLib.debugLog) {
                    Log.d("AdSdk-WaterFall-Full", "Ignoring full ad load failure due to paused state.");
                    return;
                }
                return;
            }
            waterfallFullAdLib.waterfallHelper.handleRoundFailure(this.roundPosition);
            return;
        }
        // Two cached ads is the fill target; at two or more, a failure loads nothing further.
        if (waterfallFullAdLib.waterfallHelper.getCachedAdCount(this.roundPosition) < 2) {
            waterfallFullAdLib.waterfallHelper.loadNextAd(this.roundPosition);
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        if (WaterfallFullAdLib.debugLog) {
            StringBuilder sb = new StringBuilder("Full Ad load Success. The Ad Index is ");
            sb.append(this.index);
            Log.d("AdSdk-WaterFall-Full", sb.toString());
        }
        WaterfallFullAdLib waterfallFullAdLib = this.waterfallLib;
        // A rejected success is thrown away: the ad is not queued, and both callbacks that are set
        // get "stale_callback".
        if (!waterfallFullAdLib.waterfallHelper.shouldAcceptLoadResult(this.roundPosition, this.adProfile)) {
            if (this.loadCallback != null) {
                this.loadCallback.onFailure(this.callbackId, "stale_callback");
            }
            if (this.fallbackListener != null) {
                this.fallbackListener.onFailure(this.fallbackPosition, "stale_callback");
            }
            stopLoadTrace("Ignored");
            return;
        }
        if (this.loadCallback != null) {
            this.loadCallback.onSuccess(this.callbackId);
        }
        stopLoadTrace("Success");
        UserProfileSdk.onAdLoadSucceed("interstitial");
        if (WaterfallFullAdLib.debugLog) {
            Log.d("AdSdk-WaterFall-Full", "Setting listeners for Interstitial Ad, Index: " + this.index);
        }
        // Stays empty when the response info cannot be read; the try catches any exception from
        // the chained getters, so the ad is still queued.
        String adSourceName = "";
        if (interstitialAd != null) {
            try {
                String sourceName = interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
                if (sourceName != null) {
                    adSourceName = sourceName;
                }
            } catch (Exception e) {
                Log.e("AdSdk-WaterFall-Full", "Failed to get waterfall full ad source", e);
            }
        }
        // The show listener gets this index so that a click can start ClickPreloader from this
        // ad's position.
        FullAdShowListener fullAdShowListener = new FullAdShowListener(waterfallFullAdLib);
        fullAdShowListener.adSource = adSourceName;
        fullAdShowListener.adUnitId = interstitialAd.getAdUnitId();
        fullAdShowListener.index = this.index;
        fullAdShowListener.adType = "interstitial";
        fullAdShowListener.rewarded = false;
        interstitialAd.setFullScreenContentCallback(fullAdShowListener);
        // Format 0 selects the interstitial branch of PaidEventListener. showContext and the
        // rewarded flag are copied from the lib now, at load time, not when the ad is shown.
        PaidEventListener paidEventListener = new PaidEventListener(0);
        paidEventListener.adUnitId = adSourceName;
        paidEventListener.adSource = interstitialAd.getAdUnitId();
        paidEventListener.showContext = waterfallFullAdLib.showContext;
        paidEventListener.rewarded = waterfallFullAdLib.showInProgress;
        interstitialAd.setOnPaidEventListener(paidEventListener);
        if (this.isSidecar) {
            if (WaterfallFullAdLib.debugLog) {
                StringBuilder sb2 = new StringBuilder("addFullAdToQueueForSidecar: index=");
                sb2.append(this.index);
                sb2.append(", fallbackPosition=");
                sb2.append(this.fallbackPosition);
                Log.d("AdSdk-WaterFall-Full", sb2.toString());
            }
            int sidecarIndex = this.index;
            AdEntry adEntry = new AdEntry(interstitialAd, sidecarIndex, this.waterfallRound, this.adProfile);
            boolean addedForSidecar = false;
            PriorityBlockingQueue<AdEntry> adQueue = waterfallFullAdLib.waterfallHelper.fullQueue;
            // The sidecar path skips addFullAdWrapper and caps fullQueue at two entries: when two
            // are already present, the ad is dropped and fallbackListener gets "cache_full".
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
            if (this.fallbackListener != null) {
                if (addedForSidecar) {
                    if (FallbackPreloader.debugLog) {
                        Log.d("AdSdk-FallbackPreload", "tryPreloadIfNeeded: SUCCESS, fallbackPosition=" + this.fallbackPosition + ", adUnitId=" + interstitialAd.getAdUnitId());
                    }
                    // Success goes through FallbackPreloader.reportResult rather than through
                    // fallbackListener.
                    FallbackPreloader.reportResult("SUCCESS", null, this.fallbackPosition);
                    return;
                }
                this.fallbackListener.onFailure(this.fallbackPosition, "cache_full");
                return;
            }
            return;
        }
        if (WaterfallFullAdLib.debugLog) {
            StringBuilder sb3 = new StringBuilder("Adding loaded Ad to queue. Index: ");
            sb3.append(this.index);
            Log.d("AdSdk-WaterFall-Full", sb3.toString());
        }
        waterfallFullAdLib.waterfallHelper.addFullAdWrapper(new AdEntry(interstitialAd, this.index, this.waterfallRound, this.adProfile));
        // The result is not used here; the call only logs the round position.
        isLastAdInRound(this.roundPosition);
        // Example: if this add brings the count to 2, the round trace ends as Success; if the
        // count is 1, loadNextAd keeps filling.
        int cachedCount = waterfallFullAdLib.waterfallHelper.getCachedAdCount(this.roundPosition);
        if (cachedCount >= 2) {
            if (FirebaseSdk.isTraceRunning("req_round_waterfall_fullad")) {
                HashMap hashMap = new HashMap();
                hashMap.put("index", String.valueOf(this.index));
                hashMap.put("adType", "Full");
                hashMap.put("loadStatus", "Success");
                FirebaseSdk.stopTrace("req_round_waterfall_fullad", hashMap);
                // Set only when the running round trace is stopped here; if the trace is not
                // running, nothing is changed.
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
        waterfallFullAdLib.waterfallHelper.loadNextAd(this.roundPosition);
    }
}
