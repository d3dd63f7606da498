/*
 * Returns the impression tracking URLs of the AdResponse at argument 0; any other type fails with
 * ClassCastException.
 */
package app.ads3;

import com.smaato.sdk.core.mvvm.model.AdResponse;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class ImpressionTrackingUrlsFunction implements ListValueExtractor {
    @Override // app.ads3.ListValueExtractor
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return ((AdResponse) arrayList.get(0)).getImpressionTrackingUrls();
    }
}
