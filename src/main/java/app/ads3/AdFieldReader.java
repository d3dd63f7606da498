/*
 * Reads a named string field from an AdData, taking the ad from the first list element and the
 * field name from the second.
 */
package app.ads3;

import app.ads4.AdsDelegate;

import java.util.ArrayList;

import net.pubnative.lite.sdk.models.AdData;

public final class AdFieldReader implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList input, AdsDelegate log) {
        AdData target = (AdData) input.get(0);
        String fieldName = (String) input.get(1);
        return target.getStringField(fieldName);
    }
}
