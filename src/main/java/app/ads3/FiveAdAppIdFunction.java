/*
 * Reads the public appId field of the FiveAdConfig at argument 0.
 */
package app.ads3;

import com.five_corp.ad.FiveAdConfig;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class FiveAdAppIdFunction implements ListValueExtractor {
    @Override // app.ads3.ListValueExtractor
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return ((FiveAdConfig) arrayList.get(0)).appId;
    }
}
