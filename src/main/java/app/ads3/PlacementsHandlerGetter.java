/*
 * Returns the placements handler of the mediation manager held in the first list slot, so casting
 * fails on other types.
 */
package app.ads3;

import com.fyber.fairbid.mediation.MediationManager;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class PlacementsHandlerGetter implements ListValueExtractor {

    @Override
    public final Object extract(ArrayList vls, AdsDelegate dgt) {
        return ((MediationManager) vls.get(0)).getPlacementsHandler();
    }
}
