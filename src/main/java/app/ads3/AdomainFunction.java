/*
 * Reads the adomain entry of the Ad at argument 0, using the Integer at argument 1 as its index.
 */
package app.ads3;

import com.explorestack.protobuf.adcom.Ad;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class AdomainFunction implements ListValueExtractor {
    @Override // app.ads3.ListValueExtractor
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return ((Ad) arrayList.get(0)).getAdomain((Integer) arrayList.get(1));
    }
}
