/*
 * Returns the ad type of the list's first element, cast to DTBAdSize; the delegate is ignored.
 */
package app.ads3;

import app.ads4.AdsDelegate;

import com.amazon.device.ads.DTBAdSize;

import java.util.ArrayList;

public final class DtbAdTypeReader implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return ((DTBAdSize) arrayList.get(0)).getDTBAdType();
    }
}
