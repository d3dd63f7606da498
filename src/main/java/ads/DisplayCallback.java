package ads;

import android.util.Log;

/**
 * Runs once a banner is on screen; kind tells which path showed it (0/1 a cached native or legacy
 * banner, 2/3 the pending native or legacy banner, 6 the native banner restored on resume). The
 * switch timer then runs, so the next banner replaces this one in time.
 */
public final class DisplayCallback implements Runnable {
    public final int kind;
    public final WaterfallBannerAdManager manager;

    public DisplayCallback(WaterfallBannerAdManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void run() {
        if (WaterfallBannerAdManager.debugLog) {
            Log.d("AdSdk-WaterFall-Banner", "onBannerDisplayed: kind=" + kind);
        }
        manager.startDisplayTimer();
    }
}
