/*
 * Returns the click-through value of the VideoClicks object at list index 0. The delegate is
 * unused, and a different first element fails the cast.
 */
package app.ads3;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.models.vast.VideoClicks;

import app.ads4.AdsDelegate;

public final class ClickThroughExtractor implements ListValueExtractor {
      @Override
      public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
            return ((VideoClicks) arrayList.get(0)).getClickThrough();
      }
}
