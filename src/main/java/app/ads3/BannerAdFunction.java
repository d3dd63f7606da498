/*
 * Returns the banner ad held by the AdView at argument 0, fetched through LogUtil.getArgument with
 * AdView as the expected class.
 */
package app.ads3;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class BannerAdFunction implements ListValueExtractor {
    @Override // app.ads3.ListValueExtractor
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return ((AdView) LogUtil.getArgument(arrayList, 0, AdView.class)).getBannerAd();
    }
}
