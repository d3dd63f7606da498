/*
 * Attaches the show listener held in the second list slot to the banner in the first slot. It
 * returns null because nothing is read back.
 */
package app.ads3;

import com.moloco.sdk.publisher.Banner;
import com.moloco.sdk.publisher.BannerAdShowListener;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class BannerShowListenerSetter implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList vls, AdsDelegate dgt) {
        ((Banner) vls.get(0)).setAdShowListener((BannerAdShowListener) vls.get(1));

        return null;
    }
}
