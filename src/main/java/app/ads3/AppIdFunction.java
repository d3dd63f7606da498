/*
 * Returns the app id of the AppNode given as the first list entry; the delegate is not used.
 */
package app.ads3;

import com.vungle.ads.internal.model.AppNode;

import app.ads4.AdsDelegate;

import java.util.ArrayList;

public final class AppIdFunction implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList value, AdsDelegate adsDelegate) {
        return ((AppNode) value.get(0)).getAppId();
    }
}
