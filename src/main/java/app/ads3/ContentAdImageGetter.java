/*
 * Gets the NativeContentAdView at index 0 of the argument list through AdUtils.getAt and returns
 * its image view.
 */
package app.ads3;

import app.ads4.AdsDelegate;

import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;

public final class ContentAdImageGetter implements ListValueExtractor {

    @Override
    public final Object extract(ArrayList list, AdsDelegate delegate) {
        NativeContentAdView adView = (NativeContentAdView) AdUtils.getAt(list, 0, NativeContentAdView.class);
        return adView.getImageView();
    }
}
