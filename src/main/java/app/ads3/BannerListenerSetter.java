/*
 * Attaches a listener to a banner ad. List slot 0 must hold the SABannerAd and slot 1 the
 * SAInterface listener, and the method always returns null.
 */
package app.ads3;

import java.util.ArrayList;

import tv.superawesome.sdk.publisher.SABannerAd;
import tv.superawesome.sdk.publisher.SAInterface;

import app.ads4.AdsDelegate;

public final class BannerListenerSetter implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList list, AdsDelegate depend) {
        ((SABannerAd) list.get(0)).setListener((SAInterface) list.get(1));
        return null;
    }
}
