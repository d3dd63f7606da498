/*
 * Tracks the position within one waterfall, restoring the current and max index from BaseSdk keys
 * built from the prefix.
 */
package ad.waterfall;

import com.bravebex.gamesdk.core.base.BaseSdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class WaterfallIndexTracker {

    public final ArrayList pending = new ArrayList();

    public final String prefix;

    public final AtomicInteger currentIndex;

    public final AtomicInteger nextIndex;

    public int maxIndex;

    public boolean loading;

    /**
     * Without saved values, current and next start at 0 and maxIndex at -1. nextIndex starts equal
     * to currentIndex; for example, prefix "native" reads "native_current_index".
     */
    public WaterfallIndexTracker(String prefix) {
        this.prefix = prefix;
        this.currentIndex = new AtomicInteger(BaseSdk.getIntegerForKey(prefix.concat("_current_index"), 0));
        this.nextIndex = new AtomicInteger(this.currentIndex.get());
        this.maxIndex = BaseSdk.getIntegerForKey(prefix.concat("_max_index"), -1);
        this.loading = false;
    }
}
