/*
 * Ignores its arguments and returns the shared DependencyHolder.INSTANCE object.
 */
package app.ads3;

import com.hyprmx.android.sdk.core.DependencyHolder;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class HyprmxDependencyFunction implements ListValueExtractor {
    @Override // app.ads3.ListValueExtractor
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return DependencyHolder.INSTANCE;
    }
}
