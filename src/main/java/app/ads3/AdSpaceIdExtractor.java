/*
 * Returns the ad space id of the InterstitialAdBase that must sit at index 0 of the holder list;
 * the delegate is unused.
 */
package app.ads3;

import com.smaato.sdk.interstitial.InterstitialAdBase;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class AdSpaceIdExtractor implements ListValueExtractor {

    public AdSpaceIdExtractor() {
    }

    @Override
    public Object extract(ArrayList holder, AdsDelegate delegate) {
        return ((InterstitialAdBase) holder.get(0)).getAdSpaceId();
    }

}
