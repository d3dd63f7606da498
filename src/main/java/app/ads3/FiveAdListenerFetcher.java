/*
 * Returns the listener set on the FiveAdInterface in the list's first slot; the delegate argument
 * goes unused.
 */
package app.ads3;

import com.five_corp.ad.FiveAdInterface;

import app.ads4.AdsDelegate;

import java.util.ArrayList;

public final class FiveAdListenerFetcher implements ListValueExtractor {
    @Override // app.ads3.ListValueExtractor
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return ((FiveAdInterface) arrayList.get(0)).getListener();
    }
}
