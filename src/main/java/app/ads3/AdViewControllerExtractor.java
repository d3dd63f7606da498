/*
 * Returns the ad view controller of the AppLovinAdView held as the first element of the argument
 * list.
 */
package app.ads3;

import app.ads4.AdsDelegate;

import com.applovin.adview.AppLovinAdView;

import java.util.ArrayList;

public final class AdViewControllerExtractor implements ListValueExtractor {
    @Override
    public Object extract(ArrayList args, AdsDelegate ctx) {
        return ((AppLovinAdView) args.get(0)).getAdViewController();
    }
}
