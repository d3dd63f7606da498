/*
 * Returns the call-to-action view of the NativeContentAdView fetched from slot 0 through
 * AdUtils.getTypedItem, which is given the expected class; the delegate is unused.
 */
package app.ads3;

import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class CallToActionExtractor implements ListValueExtractor {
      @Override
      public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
            return ((NativeContentAdView) AdUtils.getTypedItem(arrayList, 0, NativeContentAdView.class)).getCallToActionView();
      }
}
