/*
 * Returns the placement type of the ImpressionData at argument 0; any other type fails with
 * ClassCastException.
 */
package app.ads3;

import com.fyber.fairbid.ads.ImpressionData;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class ImpressionPlacementTypeFunction implements ListValueExtractor {
    @Override // app.ads3.ListValueExtractor
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return ((ImpressionData) arrayList.get(0)).getPlacementType();
    }
}
