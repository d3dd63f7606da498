/*
 * Runs a callback repeatedly on the main thread. The constructor clamps the interval, scheduleNext
 * posts a single delayed tick, and each tick runs the callback and re-arms itself. isRunning and
 * callback are public fields the caller must set. While isRunning is false a tick does nothing,
 * and the chain of posts stops. reschedulePoster holds the one pending post, so each new schedule
 * cancels the old one first.
 */
package ad.waterfall;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bravebex.gamesdk.core.base.BaseSdk;

/**
 * Posts a delayed task on the main looper at a fixed interval, clamped when the timer is built.
 * Each tick runs the callback and, while the timer runs, arms the next tick.
 */
public final class BannerDisplayTimer {
    public static final boolean debugLog = BaseSdk.isNeedShowLog();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final int intervalMs;
    public volatile boolean isRunning;
    public Runnable reschedulePoster;
    public Runnable callback;

    public BannerDisplayTimer(int i) {
        this.intervalMs = validateInterval(i);
        this.isRunning = false;
        if (debugLog) {
            Log.d("AdSdk-BannerDispTimer", "BannerDisplayTimer created with interval: " + this.intervalMs + "ms");
        }
    }

    /**
     * Clamps to the range 5000 to 120000 ms inclusive: 3000 gives 5000, 60000 stays 60000, and
     * 200000 gives 120000.
     */
    private int validateInterval(int i) {
        if (i < 5000) {
            if (debugLog) {
                Log.w("AdSdk-BannerDispTimer", "validateInterval: Interval " + i + "ms is below minimum, using 5000ms");
            }
            return 5000;
        }
        if (i <= 120000) {
            return i;
        }
        if (debugLog) {
            Log.w("AdSdk-BannerDispTimer", "validateInterval: Interval " + i + "ms exceeds maximum, using 120000ms");
        }
        return 120000;
    }

    public void scheduleNext() {
        Runnable poster = this.reschedulePoster;
        if (poster != null) {
            // Cancelling the old post first keeps at most one tick pending, so calling
            // scheduleNext twice does not double the tick rate.
            this.handler.removeCallbacks(poster);
            this.reschedulePoster = null;
        }
        Runnable newPoster = this::tick;
        this.reschedulePoster = newPoster;
        this.handler.postDelayed(newPoster, this.intervalMs);
    }

    private void tick() {
        // Cleared before the checks, because this post has already run and scheduleNext must not
        // try to cancel it.
        this.reschedulePoster = null;
        if (!this.isRunning) {
            return;
        }
        if (this.callback != null) {
            this.callback.run();
        }
        // Checked again because the callback may have stopped the timer; in that case no next tick
        // is posted.
        if (this.isRunning) {
            scheduleNext();
        }
    }
}
