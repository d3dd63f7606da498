/*
 * Function implementation returning the call-to-action view of the UnifiedNativeAdView taken as
 * argument 0 through AdUtils.getArgument, which is given the expected class.
 */
package app.ads3;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class CallToActionViewGetter implements Function {
    @Override
    public Object call(ArrayList parameters, AdsDelegate ads_delegate) {
        return ((UnifiedNativeAdView) AdUtils.getArgument(parameters, 0, UnifiedNativeAdView.class)).getCallToActionView();
    }
}
