/*
 * Returns the FiveAd SDK singleton, ignoring both the argument list and the delegate it is given.
 */
package app.ads3;

import com.five_corp.ad.FiveAd;

import app.ads4.AdsDelegate;

import java.util.ArrayList;

public final class FiveAdSingletonFetcher implements ListValueExtractor {
    @Override // app.ads3.ListValueExtractor
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return FiveAd.getSingleton();
    }
}
