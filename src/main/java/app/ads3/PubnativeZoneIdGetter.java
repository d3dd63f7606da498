/*
 * Returns the zone id of the ad held in the first list slot.
 */
package app.ads3;

import java.util.ArrayList;

import net.pubnative.lite.sdk.models.Ad;

import app.ads4.AdsDelegate;

public final class PubnativeZoneIdGetter implements ListValueExtractor {

    @Override
    public final Object extract(ArrayList vls, AdsDelegate dgt) {
        return ((Ad) vls.get(0)).getZoneId();
    }
}
