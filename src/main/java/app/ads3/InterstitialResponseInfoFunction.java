/*
 * Function returning the response info of an InterstitialAd taken from the first argument; unlike
 * the plain-cast functions it fetches the argument through AdUtils.castArg with the expected
 * class, so that helper decides how a wrong type is handled.
 */
package app.ads3;

import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;

import app.ads4.AdsDelegate;

import java.util.ArrayList;

public final class InterstitialResponseInfoFunction
implements
Function {
    @Override
    public final Object call(ArrayList list, AdsDelegate delegate) {
        return ((InterstitialAd)AdUtils.castArg(list, 0, InterstitialAd.class)).getResponseInfo();
    }
}
