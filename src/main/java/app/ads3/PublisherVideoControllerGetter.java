/*
 * Returns the video controller of the publisher ad view that argAt fetches from slot 0, checked
 * against that view class.
 */
package app.ads3;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class PublisherVideoControllerGetter implements ListValueExtractor {

    @Override
    public final Object extract(ArrayList vls, AdsDelegate dgt) {
        return ((PublisherAdView) AdUtils.<Object>argAt(vls, 0, PublisherAdView.class)).getVideoController();
    }
}
