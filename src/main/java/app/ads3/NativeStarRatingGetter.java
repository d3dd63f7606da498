/*
 * Returns the star rating view of the UnifiedNativeAdView that AdUtils.getArgument yields for list
 * slot 0, ignoring the delegate.
 */
package app.ads3;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class NativeStarRatingGetter implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList list, AdsDelegate depend) {
        return ((UnifiedNativeAdView) AdUtils.getArgument(list, 0, UnifiedNativeAdView.class)).getStarRatingView();
    }
}
