/*
 * Returns the location of the Chartboost CBInPlay found at index 0 of the argument list.
 */
package app.ads3;

import com.chartboost.sdk.InPlay.CBInPlay;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class CBInPlayLocationProvider implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return ((CBInPlay) arrayList.get(0)).getLocation();
    }
}
