/*
 * Holds a key, a byte payload and an expiry time. Equality and hash use only the key, so two
 * entries with the same key but different data or expiry count as one in sets and as one key in
 * maps.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class CacheEntry {

    public final String key;
    public final byte[] data;
    public final long expiresAt;

    public CacheEntry(String key, byte[] data, long expiresAt) {
        this.key = key;
        this.data = data;
        this.expiresAt = expiresAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof CacheEntry) return key.equals(((CacheEntry) o).key);
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return StringFog.decrypt("", "") + key + "'" +
                StringFog.decrypt("", "") + "1" +
                StringFog.decrypt("", "") + "2" +
                StringFog.decrypt("", "") + expiresAt + "}";
    }

}
