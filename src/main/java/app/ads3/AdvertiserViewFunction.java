/*
 * Returns the advertiser view of the native ad view at argument 0, fetched through
 * LogUtil.getArgument with its expected class.
 */
package app.ads3;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class AdvertiserViewFunction implements ListValueExtractor {
    @Override // app.ads3.ListValueExtractor
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return ((UnifiedNativeAdView) LogUtil.getArgument(arrayList, 0, UnifiedNativeAdView.class)).getAdvertiserView();
    }
}
