/*
 * Returns the DTBFetchFactory singleton instance without reading either argument.
 */
package app.ads3;

import com.amazon.device.ads.DTBFetchFactory;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class DtbFetchFactoryProvider implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return DTBFetchFactory.getInstance();
    }
}
