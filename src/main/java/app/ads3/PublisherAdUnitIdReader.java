/*
 * Takes argument 0 as a PublisherAdView through LogUtil.getArg and returns its ad unit id,
 * ignoring the delegate.
 */
package app.ads3;

import app.ads4.AdsDelegate;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;

public final class PublisherAdUnitIdReader implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return ((PublisherAdView) LogUtil.getArg(arrayList, 0, PublisherAdView.class)).getAdUnitId();
    }
}
