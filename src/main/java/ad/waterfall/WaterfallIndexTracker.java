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
     * Restores the current index from "<prefix>_current_index", or 0 when unset. The max index
     * comes from "<prefix>_max_index", or -1 when unset. nextIndex starts equal to currentIndex.
     */
    public WaterfallIndexTracker(String str) {
        this.prefix = str;
        int iIntegerForKey = BaseSdk.getIntegerForKey(str.concat("_current_index"), 0);
        AtomicInteger atomicInteger = new AtomicInteger(iIntegerForKey);
        this.currentIndex = atomicInteger;
        this.nextIndex = new AtomicInteger(atomicInteger.get());
        this.maxIndex = BaseSdk.getIntegerForKey(str.concat("_max_index"), -1);
        this.loading = false;
    }
}
