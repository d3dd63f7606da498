/*
 * Returns the getJS value of the AdData at index 0 of the list; the delegate is not used.
 */
package app.ads3;

import java.util.ArrayList;

import net.pubnative.lite.sdk.models.AdData;

import app.ads4.AdsDelegate;

public final class JsExtractor implements ListValueExtractor {
      @Override
      public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
            return ((AdData) arrayList.get(0)).getJS();
      }
}
