/*
 * Returns the ad type of the Placement at argument 0, cast directly without a type check.
 */
package app.ads3;

import com.fyber.fairbid.sdk.placements.Placement;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class PlacementAdTypeFunction implements ListValueExtractor {
    @Override // app.ads3.ListValueExtractor
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return ((Placement) arrayList.get(0)).getAdType();
    }
}
