/*
 * Reads the click-through URL field directly from the cached offer held in the first list slot.
 */
package app.ads3;

import com.hyprmx.android.sdk.api.data.OfferCacheEntity;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class OfferClickUrlGetter implements ListValueExtractor {

    @Override
    public final Object extract(ArrayList vls, AdsDelegate dgt) {
        return ((OfferCacheEntity) vls.get(0)).clickThroughUrl;
    }
}
