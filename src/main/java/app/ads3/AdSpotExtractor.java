/*
 * Returns the ad spot of the InneractiveAdViewUnitController at index 0. The delegate is unused,
 * and any other first element throws ClassCastException.
 */
package app.ads3;

import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class AdSpotExtractor implements ListValueExtractor {
      @Override
      public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
            return ((InneractiveAdViewUnitController) arrayList.get(0)).getAdSpot();
      }
}
