/*
 * Returns the store view of the NativeAppInstallAdView at index 0 of the argument list, cast with
 * AdUtils.castItem.
 */
package app.ads3;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class StoreViewProvider implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return ((NativeAppInstallAdView) AdUtils.castItem(arrayList, 0, NativeAppInstallAdView.class)).getStoreView();
    }
}
