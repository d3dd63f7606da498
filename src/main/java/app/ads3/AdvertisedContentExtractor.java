/*
 * Returns the advertised content of the ContextData held first in the argument list. The delegate
 * is not used, and an empty list throws IndexOutOfBoundsException.
 */
package app.ads3;

import com.inmobi.media.ads.network.common.model.ContextData;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class AdvertisedContentExtractor implements ListValueExtractor {
      @Override
      public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
            int index = 0;
            return ((ContextData) arrayList.get(index)).getAdvertisedContent();
      }
}
