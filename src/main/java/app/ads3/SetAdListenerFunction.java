/*
 * Sets the listener at argument 1 on the ad view at argument 0 and always returns null, so callers
 * use it only for that side effect.
 */
package app.ads3;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class SetAdListenerFunction implements ListValueExtractor {
    @Override // app.ads3.ListValueExtractor
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        ((AdView) arrayList.get(0)).setAdListener((AdListener) arrayList.get(1));
        return null;
    }
}
