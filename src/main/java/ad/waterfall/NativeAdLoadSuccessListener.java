/*
 * Handles a successful native ad load in the waterfall. If the loader's waterfallHelper accepts
 * the round and profile, the listener reports success, ends the Firebase load trace and attaches a
 * paid-event listener. It then wraps the ad in an AdEntry and adds it to the helper's cache. Once
 * two ads are cached it closes the round trace; otherwise it requests the next ad unless the
 * loader's ready flag is set. A stale result is reported as "stale_callback" and the ad is
 * destroyed.
 */
package ad.waterfall;

import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;
import com.bravebex.gamesdk.core.firebase.FirebaseSdk;
import com.bravebex.gamesdk.core.userprofile.UserProfileSdk;

import java.util.HashMap;

import ads.WaterfallNativeAdLoader;
import app.ads.internal.ClickPreloadTask;

public final class NativeAdLoadSuccessListener implements NativeAd.OnNativeAdLoadedListener {
    public ClickPreloadTask callback;

    public int round;

    public int adIndex;

    public String adSource;

    public int queueIndex;

    public int callbackId;

    public WaterfallProfile profile;

    public final WaterfallNativeAdLoader manager;

    public NativeAdLoadSuccessListener(WaterfallNativeAdLoader manager) {
        this.manager = manager;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        if (WaterfallNativeAdLoader.showLog) {
            StringBuilder sb = new StringBuilder();
            sb.insert(0, this.adIndex);
            sb.insert(0, "Native Ad load Success. The Ad Index is ");
            Log.d("AdSdk-WaterFall-Native", sb.toString());
        }
        WaterfallProfile profile = this.profile;
        boolean accepted = this.manager.waterfallHelper.shouldAcceptLoadResult(this.round, profile);
        if (accepted) {
            ClickPreloadTask prev = this.callback;
            if (prev != null) {
                this.callback.onSuccess(this.callbackId);
            }
            HashMap<String, String> traceData = new HashMap<>();
            traceData.put("loadStatus", "Success");
            FirebaseSdk.stopTrace("req_waterfall_fullad", traceData);
            boolean needLog = WaterfallNativeAdLoader.showLog;
            if (needLog) {
                Log.d("AdSdk-WaterFall-Native", "Stopped Ad Load Trace with status: Success");
            }
            UserProfileSdk.onAdLoadSucceed("native");
            // The paid-event listener receives getWaterfallSource's value as adUnitId, this
            // request's adSource, the loader's current showContext and the static rewardedMode
            // flag. All of these are assigned at load time.
            PaidEventListener paidListener = new PaidEventListener(1);
            paidListener.adUnitId = WaterfallNativeAdLoader.getWaterfallSource(nativeAd);
            paidListener.adSource = this.adSource;
            paidListener.showContext = manager.showContext;
            paidListener.rewarded = WaterfallNativeAdLoader.rewardedMode;
            nativeAd.setOnPaidEventListener(paidListener);
            if (needLog) {
                StringBuilder appendBuilder = new StringBuilder();
                appendBuilder.insert(0, this.adIndex);
                appendBuilder.insert(0, "Adding loaded Ad to queue. Index: ");
                Log.d("AdSdk-WaterFall-Native", appendBuilder.toString());
            }
            // The entry keeps the ad, its index, its queue position, the type code 2 and the
            // profile it was loaded for.
            AdEntry entry = new AdEntry(nativeAd, this.adIndex, this.queueIndex, 2, profile);
            String source = this.adSource;
            // A null source becomes "", so the cached entry never holds null.
            if (source == null) {
                source = "";
            }
            entry.adSource = source;
            WaterfallNativeAdLoader mgr = this.manager;
            mgr.waterfallHelper.addFullAdWrapper(entry);
            int expectedRound = this.round;
            mgr.waterfallHelper.getMaxIndex(expectedRound, profile);
            int roundParam = this.round;
            int poolCount = mgr.waterfallHelper.getCachedAdCount(roundParam);
            // Two cached ads complete the round. With a count of 2 or more, loading stops and the
            // round trace is closed; with 0 or 1, loading continues below.
            boolean roundIncomplete = (poolCount < 2);
            if (!roundIncomplete) {
                // The round trace may no longer be running, so it is checked before being stopped.
                if (FirebaseSdk.isTraceRunning("req_round_waterfall_fullad")) {
                    HashMap<String, String> roundTraceData = new HashMap<>();
                    roundTraceData.put("index", String.valueOf(this.adIndex));
                    roundTraceData.put("adType", "Native");
                    roundTraceData.put("loadStatus", "Success");
                    FirebaseSdk.stopTrace("req_round_waterfall_fullad", roundTraceData);
                    if (needLog) {
                        Log.d("AdSdk-WaterFall-Native", "Stopped Round Ad Load Trace with status: Success");
                    }
                } else {
                    if (needLog) {
                        Log.d("AdSdk-WaterFall-Native", "Round Ad Load Trace is not running.");
                    }
                }
                return;
            }
            // When the loader's ready flag is set, loading halts here and only a log line is
            // written.
            boolean isPaused = mgr.ready;
            if (!isPaused) {
                int nextRound = this.round;
                mgr.waterfallHelper.loadNextAd(nextRound);
            } else {
                if(needLog) {
                    Log.d("AdSdk-WaterFall-Native", "Stop Loading the next ad due to pause state.");
                }
            }
        } else {
            ClickPreloadTask wh = this.callback;
            if (wh != null) {
                wh.onFailure(this.callbackId, "stale_callback");
            }
            HashMap<String, String> traceData = new HashMap<>();
            traceData.put("loadStatus", "Success");
            FirebaseSdk.stopTrace("req_waterfall_fullad", traceData);
            boolean needLog = WaterfallNativeAdLoader.showLog;
            if (needLog) {
                Log.d("AdSdk-WaterFall-Native", "Stopped Ad Load Trace with status: Success");
            }
            // A stale ad is never cached, so it is destroyed here to release it.
            nativeAd.destroy();
        }
        return;
    }
}
