package app.ads3;

import android.util.Log;

import ad.waterfall.FallbackPreloader;

/**
 * Hears how the fallback sidecar preload of one waterfall position ended when it did not fill:
 * each outcome is logged and reported as a FAILED fallback event with its reason.
 */
public final class FallbackPreloadCallback {

    public FallbackPreloadCallback(FallbackPreloader preloader, int kind) {
    }

    public void onFailure(int fallbackPosition, String reason) {
        if (FallbackPreloader.debugLog) {
            Log.d("AdSdk-FallbackPreload", "tryPreloadIfNeeded: FAILED, reason=" + reason
                    + ", fallbackPosition=" + fallbackPosition);
        }
        FallbackPreloader.reportResult("FAILED", reason, fallbackPosition);
    }

    /** The preload could not start (reason says why). */
    public void onResult(int fallbackPosition, String reason) {
        onFailure(fallbackPosition, reason);
    }
}
