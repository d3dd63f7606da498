/*
 * Returns the current listener of the Tapjoy TJPlacement found at index 0 of the argument list.
 */
package app.ads3;

import com.tapjoy.TJPlacement;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class TapjoyListenerProvider implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return ((TJPlacement) arrayList.get(0)).getListener();
    }
}
