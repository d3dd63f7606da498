/*
 * Returns the VAST data of the Pubnative Ad found at index 0 of the argument list.
 */
package app.ads3;

import java.util.ArrayList;

import net.pubnative.lite.sdk.models.Ad;

import app.ads4.AdsDelegate;

public final class PubnativeVastProvider implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return ((Ad) arrayList.get(0)).getVast();
    }
}
