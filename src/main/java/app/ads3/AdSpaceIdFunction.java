/*
 * Returns the ad space id of the AdPresenter given as the first list entry; the delegate is not
 * used.
 */
package app.ads3;

import com.smaato.sdk.core.ad.AdPresenter;

import app.ads4.AdsDelegate;

import java.util.ArrayList;

public final class AdSpaceIdFunction implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList value, AdsDelegate adsDelegate) {
        return ((AdPresenter) value.get(0)).getAdSpaceId();
    }
}
