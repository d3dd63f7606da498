/*
 * Receives the result of a preload and records it in a CacheStore under a fixed key. When a
 * non-null config arrives, it writes a fresh CacheEntry stamped with the current time and the
 * config's url, then tells the store to notify listeners.
 */
package app.lrucache;

import com.google.android.gms.internal.ads.ke0;
import com.google.android.gms.internal.ads.u90;

import java.util.HashSet;

public final class CacheCallback implements u90 {

    public final ke0 source;
    public final CacheStore cache;
    public final String key;

    public CacheCallback(ke0 source, CacheStore cache, String key) {
        this.source = source;
        this.cache = cache;
        this.key = key;
    }

    public final void x(String cause) {

    }

    public final void a(PreloadConfig config) {
        // A null config records nothing and sends no notification.
        if (config == null) {
            return;
        }
        CacheStore cacheStore = this.cache;
        String cacheKey = this.key;
        ke0 src = this.source;
        String url = config.url;

        // Locks the store, the same monitor LruMap.removeEldestEntry takes, so the insert and any
        // eviction it triggers happen under one lock; an existing entry for the same key is
        // replaced.
        synchronized (cacheStore) {
            Long timestamp = System.currentTimeMillis();
            HashSet refs = new HashSet();
            CacheEntry entry = new CacheEntry(timestamp, url, refs);

            cacheStore.entries.put(cacheKey, entry);

            cacheStore.onEntriesChanged();
            cacheStore.notifyChanged(src);
        }
    }
}
