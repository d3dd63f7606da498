/*
 * Runnable that WaterfallFullAdLib.loadAd posts to the UI thread to start one interstitial load.
 * run builds a plain AdRequest and creates a FullAdLoadCallback. It copies into that callback the
 * AdIdObject's index, priority, type and profile, together with this task's callback, sidecar and
 * fallback settings. It then starts the "req_waterfall_fullad" trace and calls InterstitialAd.load
 * with the lib's activity and the object's ad unit id. Each outcome in the callback ends that
 * trace through stopLoadTrace.
 */
package ad.waterfall;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.bravebex.gamesdk.core.firebase.FirebaseSdk;

import java.util.HashMap;

import app.ads.internal.ClickPreloadTask;
import app.ads3.FallbackPreloadCallback;

public final class FullAdLoadTask implements Runnable {
    public final WaterfallFullAdLib waterfallLib;
    public final AdIdObject loadParams;
    /**
     * The caller's index, used only as the callback id; the ad's own index comes from
     * loadParams.adIndex.
     */
    public final int index;
    public final ClickPreloadTask loadCallback;
    public final boolean isSidecar;
    public final int fallbackPosition;
    public final FallbackPreloadCallback fallbackListener;

    public FullAdLoadTask(WaterfallFullAdLib waterfallFullAdLib, AdIdObject adIdObject, int index, ClickPreloadTask clickPreloadTask, boolean isSidecar, int fallbackPosition, FallbackPreloadCallback fallbackPreloadCallback) {
        this.waterfallLib = waterfallFullAdLib;
        this.loadParams = adIdObject;
        this.index = index;
        this.loadCallback = clickPreloadTask;
        this.isSidecar = isSidecar;
        this.fallbackPosition = fallbackPosition;
        this.fallbackListener = fallbackPreloadCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        AdIdObject adIdObject = this.loadParams;
        int adIndex = adIdObject.adIndex;
        if (WaterfallFullAdLib.debugLog) {
            StringBuilder sb = new StringBuilder("Starting to load Full Ad. Ad index: ");
            sb.append(adIndex);
            Log.d("AdSdk-WaterFall-Full", sb.toString());
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        if (WaterfallFullAdLib.debugLog) {
            StringBuilder sb2 = new StringBuilder("Creating Ad Load Listener for Ad index: ");
            sb2.append(adIndex);
            Log.d("AdSdk-WaterFall-Full", sb2.toString());
        }
        FullAdLoadCallback fullAdLoadCallback = new FullAdLoadCallback(this.waterfallLib);
        fullAdLoadCallback.waterfallRound = adIdObject.priority;
        fullAdLoadCallback.index = adIndex;
        fullAdLoadCallback.roundPosition = adIdObject.adIdType;
        fullAdLoadCallback.adProfile = adIdObject.profile;
        fullAdLoadCallback.loadCallback = this.loadCallback;
        // callbackId takes this task's index while index takes adIndex, so loadCallback is
        // answered with the id its caller passed in.
        fullAdLoadCallback.callbackId = this.index;
        fullAdLoadCallback.isSidecar = this.isSidecar;
        fullAdLoadCallback.fallbackPosition = this.fallbackPosition;
        fullAdLoadCallback.fallbackListener = this.fallbackListener;
        if (WaterfallFullAdLib.debugLog) {
            StringBuilder sb3 = new StringBuilder("Starting Ad Load Trace for Ad index: ");
            sb3.append(adIndex);
            Log.d("AdSdk-WaterFall-Full", sb3.toString());
        }
        HashMap<String, String> hashMapOf = new HashMap<>();
        hashMapOf.put("adType", "Full");
        hashMapOf.put("index", String.valueOf(adIndex));
        hashMapOf.put("totalMemory", WaterfallFullAdLib.totalMemory);
        // Started before the load call, because the callback ends this trace on every result.
        FirebaseSdk.startTrace("req_waterfall_fullad", hashMapOf);
        // Reads waterfallLib.activity when the task runs; loadAd checked it for null only before
        // posting.
        InterstitialAd.load(this.waterfallLib.activity, adIdObject.adId, adRequest, fullAdLoadCallback);
    }
}
