/*
 * Shared state and entry point for interstitial waterfall loads. loadAd posts a FullAdLoadTask to
 * the activity's UI thread. The load and show callbacks then read and write the public fields
 * here. The activity must be set before loading; without it, the request fails at once through
 * whichever callback was given.
 */
package ad.waterfall;

import android.app.Activity;
import android.util.Log;

import app.ads.internal.ClickPreloadTask;
import app.ads3.FallbackPreloadCallback;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.bravebex.gamesdk.core.ad.AdShowContext;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.util.UtilSdk;

public final class WaterfallFullAdLib {
    public static final boolean debugLog = BaseSdk.isNeedShowLog();
    public static final String totalMemory = String.valueOf(UtilSdk.getTotalMemory());
    public WaterfallHelper waterfallHelper;
    public Activity activity;
    public boolean paused;
    /**
     * Cleared by the show listener on dismissal or show failure.
     */
    public InterstitialAd loadedAd;
    /**
     * Read when a show starts and copied into each PaidEventListener's rewarded flag at load time;
     * the show listener clears it when a show ends or fails.
     */
    public boolean showInProgress;
    public boolean rewardGranted;
    public AdShowContext showContext;

    public void loadAd(AdIdObject adIdObject, int index, ClickPreloadTask clickPreloadTask, boolean isSidecar, int fallbackPosition, FallbackPreloadCallback fallbackPreloadCallback) {
        if (activity == null) {
            Log.e("AdSdk-WaterFall-Full", "loadFullAd: WaterFallFullAdLib is not initialized.");
            // A sidecar load reports only to fallbackPreloadCallback; otherwise clickPreloadTask
            // is told, and with neither callback the request is dropped silently.
            if (isSidecar && fallbackPreloadCallback != null) {
                fallbackPreloadCallback.onFailure(fallbackPosition, "activity_null");
                return;
            } else if (clickPreloadTask != null) {
                clickPreloadTask.onFailure(index, "Activity null");
                return;
            } else {
                return;
            }
        }
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise, so InterstitialAd.load always starts on the UI thread.
        activity.runOnUiThread(new FullAdLoadTask(this, adIdObject, index, clickPreloadTask, isSidecar, fallbackPosition, fallbackPreloadCallback));
    }
}
