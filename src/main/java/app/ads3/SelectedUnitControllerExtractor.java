/*
 * Returns the selected unit controller of the InneractiveAdSpot that must sit at index 0 of the
 * holder list; the delegate is unused.
 */
package app.ads3;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class SelectedUnitControllerExtractor implements ListValueExtractor {

    public SelectedUnitControllerExtractor() {
    }

    @Override
    public Object extract(ArrayList holder, AdsDelegate delegate) {
        return ((InneractiveAdSpot) holder.get(0)).getSelectedUnitController();
    }

}
