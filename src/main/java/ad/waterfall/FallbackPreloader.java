/*
 * Holds the WaterfallHelper used for fallback preloading and two atomic flags, and offers static
 * helpers that report fallback preload outcomes as fallback_ad_preload Firebase events.
 */
package ad.waterfall;

import android.os.Bundle;
import android.util.Log;

import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.firebase.FirebaseSdk;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 全屏广告的回退预加载器。
 */
public final class FallbackPreloader {
    private static final String FALLBACK_TAG = "AdSdk-FallbackPreload";
    public static final boolean debugLog = BaseSdk.isNeedShowLog();

    public final AtomicBoolean triggered = new AtomicBoolean(false);
    public final AtomicBoolean skipLogged = new AtomicBoolean(false);
    public final WaterfallHelper waterfallHelper;

    public FallbackPreloader(WaterfallHelper waterfallHelper) {
        this.waterfallHelper = waterfallHelper;
    }

    /** 记录一次跳过的回退预加载，并上报 SKIPPED 事件。 */
    public static void logSkipped(int fallbackPosition,
            final String reason) {
        if (debugLog) {
            // Locale.US keeps the number formatting in this log independent of the device locale.
            Log.d(FALLBACK_TAG, String.format(
                    Locale.US,
                    "tryPreloadIfNeeded: SKIPPED, reason=%s, fallbackPosition=%d",
                    reason, fallbackPosition));
        }
        // The Firebase event is sent on every skip. Only the local log depends on debugLog.
        reportResult("SKIPPED", reason, fallbackPosition);
    }

    public static void reportResult(String eventType, String reason,
            int fallbackPosition) {
        // The bundle always carries event_type and fallback_position; reason is added only when it
        // is non-null and non-empty. For example, reportResult("SKIPPED", null, 2) sends just the
        // first two.
        Bundle bundle = new Bundle();
        bundle.putString("event_type", eventType);
        bundle.putInt("fallback_position", fallbackPosition);
        if (reason != null && !reason.isEmpty()) {
            bundle.putString("reason", reason);
        }
        FirebaseSdk.logEvent("fallback_ad_preload", bundle);
    }
}
