/*
 * Returns the context data of the Ad at argument 0, cast directly without a type check.
 */
package app.ads3;

import com.inmobi.media.ads.network.common.model.Ad;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class ContextDataFunction implements ListValueExtractor {
    @Override // app.ads3.ListValueExtractor
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return ((Ad) arrayList.get(0)).getContextData();
    }
}
