/*
 * Returns the name of the Tapjoy placement in the list's first slot; the delegate argument goes
 * unused.
 */
package app.ads3;

import com.tapjoy.TJPlacement;

import app.ads4.AdsDelegate;

import java.util.ArrayList;

public final class TapjoyPlacementNameFetcher implements ListValueExtractor {
    @Override // app.ads3.ListValueExtractor
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return ((TJPlacement) arrayList.get(0)).getName();
    }
}
