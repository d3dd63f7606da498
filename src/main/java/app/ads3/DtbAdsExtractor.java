/*
 * Returns the DTB ads of the DTBAdResponse at list index 0; the delegate argument is ignored.
 */
package app.ads3;

import com.amazon.device.ads.DTBAdResponse;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class DtbAdsExtractor implements ListValueExtractor {
      @Override
      public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
            return ((DTBAdResponse) arrayList.get(0)).getDTBAds();
      }
}
