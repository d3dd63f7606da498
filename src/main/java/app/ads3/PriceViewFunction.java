/*
 * Gets the price view of a NativeAppInstallAdView, which AdUtils.getArgument takes from position 0
 * of the list after being given the expected class.
 */
package app.ads3;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import app.ads4.AdsDelegate;

import java.util.ArrayList;

public final class PriceViewFunction implements ListValueExtractor
{
    @Override
    public final Object extract(final ArrayList list, final AdsDelegate AdsDelegate) {
        return ((NativeAppInstallAdView)AdUtils.getArgument(list, 0, NativeAppInstallAdView.class)).getPriceView();
    }
}
