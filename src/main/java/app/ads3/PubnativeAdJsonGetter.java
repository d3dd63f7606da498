/*
 * Serializes the ad in the first list slot to JSON.
 */
package app.ads3;

import java.util.ArrayList;

import net.pubnative.lite.sdk.models.Ad;

import app.ads4.AdsDelegate;

public final class PubnativeAdJsonGetter implements ListValueExtractor {

    @Override
    public final Object extract(ArrayList vls, AdsDelegate dgt) {
        Ad ad = (Ad) vls.get(0);

        // Any exception raised while serializing yields null instead of reaching the caller.
        try {
            return ad.toJson();
        } catch (Exception ex) {
            return null;
        }
    }
}
