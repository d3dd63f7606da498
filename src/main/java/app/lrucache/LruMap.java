/*
 * Caps a string-keyed map of CacheEntry at the owning store's maxSize. The default LinkedHashMap
 * constructor keeps insertion order, so the eldest entry is the one inserted first. Each eviction
 * is logged as a key/url pair in the store's evicted list.
 */
package app.lrucache;

import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruMap extends LinkedHashMap<String, CacheEntry> {

    public final CacheStore cache;

    public LruMap(CacheStore cache) {
        this.cache = cache;
    }

    /**
     * LinkedHashMap calls this after each insertion; for example, with maxSize 2, the third put
     * makes size 3, records the first key and url, and drops that entry.
     */
    @Override
    public final boolean removeEldestEntry(Map.Entry<String, CacheEntry> eldest) {
        CacheStore cacheStore = cache;
        // Reads maxSize under the store's lock; if CacheCallback already holds that lock, it is
        // reentered.
        synchronized (cacheStore) {
            int cacheLimit = cacheStore.maxSize;
            if (this.size() <= cacheLimit) {
                return false;
            }
            // Remember the evicted key and url before the entry is dropped.
            cacheStore.evicted.add(new Pair((String) ((Map.Entry) eldest).getKey(), ((CacheEntry) ((Map.Entry) eldest).getValue()).url));
            // Repeats the size test, which is true here, so the eldest entry is removed; only one
            // entry goes per insertion.
            boolean ret = this.size() > cacheStore.maxSize;
            return ret;
        }
    }
}
