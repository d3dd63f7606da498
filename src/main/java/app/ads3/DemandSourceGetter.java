/*
 * Reads the ImpressionData at index 0 of the argument list and returns its demand source.
 */
package app.ads3;

import app.ads4.AdsDelegate;

import com.fyber.fairbid.ads.ImpressionData;

import java.util.ArrayList;

public final class DemandSourceGetter implements ListValueExtractor {

    @Override
    public final Object extract(ArrayList list, AdsDelegate delegate) {
        ImpressionData impressionData = (ImpressionData) list.get(0);
        return impressionData.getDemandSource();
    }
}
