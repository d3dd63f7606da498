/*
 * Function that casts the first list element to ApsAd and returns its getApsAdRequest result.
 */
package app.ads3;

import com.amazon.aps.ads.ApsAd;

import app.ads4.AdsDelegate;

import java.util.ArrayList;

public final class ApsAdRequestFunction implements Function {
   @Override
   public final Object call(ArrayList list, AdsDelegate delegate) {
      return ((ApsAd)list.get(0)).getApsAdRequest();
   }
}
