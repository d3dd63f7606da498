/*
 * Creates a CacheCallback on each zzb call by asking its three providers for the source, store and
 * key at that moment. A new callback, with whatever the providers return then, is built every
 * time.
 */
package app.lrucache;

import com.google.android.gms.internal.ads.ke0;
import com.google.android.gms.internal.ads.ss1;
import com.google.android.gms.internal.ads.ts1;
import com.google.android.gms.internal.ads.xs1;

public final class CacheCallbackFactory implements ts1 {

    public final ss1 sourceProvider;
    public final xs1 cacheProvider;
    public final ss1 keyProvider;

    public CacheCallbackFactory(ss1 sourceProvider, ss1 cacheProvider, ss1 keyProvider) {
        this.sourceProvider = sourceProvider;
        this.cacheProvider = cacheProvider;
        this.keyProvider = keyProvider;
    }

    public final Object zzb() {
        // Each provider must return the cast type, or the call throws ClassCastException.
        ke0 src = (ke0) this.sourceProvider.zzb();
        CacheStore cacheStore = (CacheStore) this.cacheProvider.zzb();
        String cacheKey = (String) this.keyProvider.zzb();
        return new CacheCallback(src, cacheStore, cacheKey);
    }
}
