/*
 * Returns the name of the Placement that must sit at index 0 of the holder list; the delegate is
 * unused.
 */
package app.ads3;

import com.fyber.fairbid.sdk.placements.Placement;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class PlacementNameExtractor implements ListValueExtractor {

    public PlacementNameExtractor() {
    }

    @Override
    public Object extract(ArrayList holder, AdsDelegate delegate) {
        return ((Placement) holder.get(0)).getName();
    }

}
