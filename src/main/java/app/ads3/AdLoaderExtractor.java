/*
 * Returns the ad loader of the ApsAd that must sit at index 0 of the holder list; the delegate is
 * unused.
 */
package app.ads3;

import com.amazon.aps.ads.ApsAd;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class AdLoaderExtractor implements ListValueExtractor {

    public AdLoaderExtractor() {
    }

    @Override
    public Object extract(ArrayList holder, AdsDelegate delegate) {
        return ((ApsAd) holder.get(0)).getAdLoader();
    }

}
