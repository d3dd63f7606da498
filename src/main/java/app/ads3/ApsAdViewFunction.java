/*
 * Returns the view of the ApsAd held as the first list element; the delegate argument is not used.
 */
package app.ads3;

import com.amazon.aps.ads.ApsAd;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class ApsAdViewFunction implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList values, AdsDelegate log) {
        ApsAd target = (ApsAd) values.get(0);
        return target.getAdView();
    }
}
