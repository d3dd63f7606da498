/*
 * Immutable record of when a url was cached and its reference set.
 */
package app.lrucache;

import java.util.HashSet;

public final class CacheEntry {
    /**
     * Wall-clock milliseconds when CacheCallback wrote the entry.
     */
    public final Long timestamp;
    public final String url;
    public final HashSet refs;



    public CacheEntry(Long timestamp, String url, HashSet refs) {
        this.timestamp = timestamp;
        this.url = url;
        this.refs = refs;
    }


}
