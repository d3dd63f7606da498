/*
 * Returns the ad unit id of the AdInfo at list index 0, ignoring the delegate; an empty list
 * throws.
 */
package app.ads3;

import com.yandex.mobile.ads.common.AdInfo;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class AdUnitIdExtractor implements ListValueExtractor {
      @Override
      public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
            return ((AdInfo) arrayList.get(0)).getAdUnitId();
      }
}
