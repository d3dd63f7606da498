/*
 * Wraps one long SharedPreferences entry: the first read loads and caches it, and each write is
 * applied asynchronously and mirrored into the cache.
 */
package app.ads2;

import android.content.SharedPreferences;

import app.common.ArgChecks;

import java.util.Objects;

public final class LongPref {

    public final PrefsSource store;
    public final String key;
    public final long defaultValue;
    public long cachedValue;
    public boolean loaded;

    public LongPref(PrefsSource store, String key, long defaultValue) {
        this.store = Objects.requireNonNull(store);
        ArgChecks.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * The first call reads the stored value, or defaultValue if the key is absent, and every later
     * call returns the cache without reading preferences again.
     */
    public final long getLong2() {
        if (!loaded) {
            this.loaded = true;
            this.cachedValue = this.store.getPreferences().getLong(this.key, this.defaultValue);
        }
        return this.cachedValue;
    }

    public final void setLong(long value) {
        SharedPreferences.Editor editor = this.store.getPreferences().edit();
        editor.putLong(this.key, value);
        editor.apply();
        // The cache is updated at once, so a read after apply returns value even before the write
        // reaches disk.
        this.cachedValue = value;
    }
}
