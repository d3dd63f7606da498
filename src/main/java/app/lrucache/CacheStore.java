package app.lrucache;

import android.util.Pair;

import com.google.android.gms.internal.ads.ke0;

import java.util.ArrayList;

/**
 * The bounded url cache LruMap and CacheCallback work on: the entries by key, at most maxSize of
 * them, and the (key, url) pairs LruMap evicted. Both hold this object's lock while they change it.
 */
public final class CacheStore {

    public final LruMap entries = new LruMap(this);
    public final ArrayList<Pair<String, String>> evicted = new ArrayList<>();
    public int maxSize;

    public CacheStore(int maxSize) {
        this.maxSize = maxSize;
    }

    /** Called after an entry was stored; the tree names nothing that listens for it. */
    public void onEntriesChanged() {
    }

    /** Called after an entry was stored, with its source; the tree names nothing that listens for it. */
    public void notifyChanged(ke0 source) {
    }
}
