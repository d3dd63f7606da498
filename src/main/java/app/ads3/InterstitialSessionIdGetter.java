/*
 * Returns the session id of the interstitial ad held in the first list slot. Any other type there
 * fails the cast.
 */
package app.ads3;

import com.smaato.sdk.interstitial.InterstitialAdBase;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class InterstitialSessionIdGetter implements ListValueExtractor {

    @Override
    public final Object extract(ArrayList vls, AdsDelegate dgt) {
        return ((InterstitialAdBase) vls.get(0)).getSessionId();
    }
}
