/*
 * Returns the ad content of the InneractiveAdSpot at list position 0; the delegate is ignored, and
 * an element of the wrong type throws ClassCastException.
 */
package app.ads3;

import app.ads4.AdsDelegate;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;

import java.util.ArrayList;

public final class InneractiveAdContentFetcher implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList list, AdsDelegate adsDelegate) {
        return ((InneractiveAdSpot) list.get(0)).getAdContent();
    }
}
