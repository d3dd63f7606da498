/*
 * Pairs a label with the device's elapsed-realtime milliseconds taken at construction, not with a
 * value from the clock.
 */
package app.ads2;

import android.os.SystemClock;

public final class LabeledTimestamp {

    public final String label;
    public final long createdAtMillis;

    public LabeledTimestamp(SessionClock clock, String label) {
        this.label = label;
        clock.getClock();
        this.createdAtMillis = SystemClock.elapsedRealtime();
    }
}
