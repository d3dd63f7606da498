/*
 * Returns the ad parameters of the VideoAdController that must sit at index 0 of the holder list;
 * the delegate is unused.
 */
package app.ads3;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.VideoAdController;
import app.ads4.AdsDelegate;

public final class AdParamsExtractor implements ListValueExtractor {

    public AdParamsExtractor() {
    }

    @Override
    public Object extract(ArrayList holder, AdsDelegate delegate) {
        return ((VideoAdController) holder.get(0)).getAdParams();
    }

}
