/*
 * Returns the logo view of the NativeContentAdView that AdUtils.getArgument takes from list slot
 * 0; the delegate is not used.
 */
package app.ads3;

import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class NativeLogoGetter implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList list, AdsDelegate depend) {
        return ((NativeContentAdView) AdUtils.getArgument(list, 0, NativeContentAdView.class)).getLogoView();
    }
}
