/*
 * Takes an AppLovin AdViewController at index 0 and a display listener at index 1 from the
 * argument list, sets the listener on the controller, and returns null.
 */
package app.ads3;

import app.ads4.AdsDelegate;

import com.applovin.adview.AdViewController;
import com.applovin.sdk.AppLovinAdDisplayListener;

import java.util.ArrayList;

public final class AdViewDisplayListenerSetter implements ListValueExtractor {

    @Override
    public final Object extract(ArrayList list, AdsDelegate delegate) {
        AdViewController adViewController = (AdViewController) list.get(0);
        AppLovinAdDisplayListener displayListener = (AppLovinAdDisplayListener) list.get(1);
        adViewController.setAdDisplayListener(displayListener);
        return null;
    }
}
