/*
 * Returns the body view of the unified native ad view that argAt fetches from slot 0, checked
 * against that view class.
 */
package app.ads3;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class UnifiedNativeBodyViewGetter implements ListValueExtractor {

    @Override
    public final Object extract(ArrayList vls, AdsDelegate dgt) {
        return ((UnifiedNativeAdView) AdUtils.<Object>argAt(vls, 0, UnifiedNativeAdView.class)).getBodyView();
    }
}
