/*
 * Handles a failed native ad request in the waterfall. The loader fills in adIndex, round, profile
 * and the optional callback with its id before the request. On failure the listener asks the
 * loader's waterfallHelper whether that round and profile are still current. A current failure
 * notifies the callback, ends the Firebase load trace, and then either ends the round, moves on to
 * the next ad or does nothing. A stale failure only reports "stale_callback" and ends the trace.
 */
package ad.waterfall;

import app.ads.internal.ClickPreloadTask;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.bravebex.gamesdk.core.firebase.FirebaseSdk;

import java.util.HashMap;

import ads.WaterfallNativeAdLoader;

public final class NativeAdLoadFailedListener
        extends AdListener {
    /**
     * Position of this request within its round; it is compared with getMaxIndex to detect the
     * last ad.
     */
    public int adIndex;

    public ClickPreloadTask callback;

    /**
     * Identifier handed back to callback with the failure message.
     */
    public int callbackId;

    public int round;

    public WaterfallProfile profile;

    public final WaterfallNativeAdLoader manager;

    public NativeAdLoadFailedListener(WaterfallNativeAdLoader manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        String s;
        int n;
        String string = error.getMessage();
        Log.e("AdSdk-WaterFall-Native", "Native Ad load failed: " + string + " Index: " + this.adIndex + " The errorCode is: " + error.getCode());
        WaterfallNativeAdLoader mgr = this.manager;
        WaterfallProfile level = this.profile;
        // Only a result for the still-current round and profile may drive the waterfall; every
        // other result takes the else branch.
        boolean accepted = mgr.waterfallHelper.shouldAcceptLoadResult(this.round, level);
        if (accepted) {
            ClickPreloadTask wh2 = this.callback;
            if (wh2 != null) {
                wh2.onFailure(this.callbackId, string);
            }
            HashMap<String, String> loadTraceData = new HashMap<>();
            loadTraceData.put("loadStatus", "Fail");
            FirebaseSdk.stopTrace("req_waterfall_fullad", loadTraceData);
            boolean logRequest = WaterfallNativeAdLoader.showLog;
            if (logRequest) {
                Log.d("AdSdk-WaterFall-Native", "Stopped Ad Load Trace with status: Fail");
            }
            int n2 = this.round;
            n = this.adIndex;
            if (logRequest) {
                StringBuilder sb = new StringBuilder("isLastAdInRound: The index is ");
                sb.append(n);
                sb.append(" The Ad Max Index of Ad Queue ");
                sb.append(n2);
                sb.append(" is ");
                sb.append(mgr.waterfallHelper.getMaxIndex(n2, level));
                sb.append(", profile=");
                sb.append(level);
                s = sb.toString();
                Log.d("AdSdk-WaterFall-Native", s);
            }
            // The failing ad holds the last index of its round, e.g. index 4 when getMaxIndex
            // returns 4, so the whole round has failed.
            if (n == mgr.waterfallHelper.getMaxIndex(n2, level)) {
                n = this.round;
                if (logRequest) {
                    Log.d("AdSdk-WaterFall-Native", "Handling failure for last Ad in round, Error: " + string);
                }
                // While the loader's ready flag is set, the round failure is only logged and the
                // method falls through to its end without handling it.
                if (!mgr.ready) {
                    mgr.waterfallHelper.handleRoundFailure(n);
                    return;
                }
                if (logRequest) Log.d("AdSdk-WaterFall-Native", "Ignoring native ad load failure due to paused state");
            } else if (2 > mgr.waterfallHelper.getCachedAdCount(this.round)) {
                n = this.round;
                mgr.waterfallHelper.loadNextAd(n);
            }
        } else {
            // The result belongs to an outdated round and is discarded.
            ClickPreloadTask wh = this.callback;
            if (wh != null) {
                wh.onFailure(this.callbackId, "stale_callback");
            }
            HashMap<String, String> loadTraceData2 = new HashMap<>();
            loadTraceData2.put("loadStatus", "Fail");
            FirebaseSdk.stopTrace("req_waterfall_fullad", loadTraceData2);
            if (WaterfallNativeAdLoader.showLog) {
                Log.d("AdSdk-WaterFall-Native", "Stopped Ad Load Trace with status: Fail");
            }
        }
        return;
    }
}
