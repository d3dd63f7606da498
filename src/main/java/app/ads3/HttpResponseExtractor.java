/*
 * Returns the HTTP response of the TJPlacementData that must sit at index 0 of the holder list;
 * the delegate is unused.
 */
package app.ads3;

import com.tapjoy.TJPlacementData;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class HttpResponseExtractor implements ListValueExtractor {

    public HttpResponseExtractor() {
    }

    @Override
    public Object extract(ArrayList holder, AdsDelegate delegate) {
        return ((TJPlacementData) holder.get(0)).getHttpResponse();
    }

}
