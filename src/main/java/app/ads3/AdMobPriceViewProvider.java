/*
 * Returns the price view of the UnifiedNativeAdView at index 0 of the argument list, cast with
 * AdUtils.castItem.
 */
package app.ads3;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class AdMobPriceViewProvider implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return ((UnifiedNativeAdView) AdUtils.castItem(arrayList, 0, UnifiedNativeAdView.class)).getPriceView();
    }
}
