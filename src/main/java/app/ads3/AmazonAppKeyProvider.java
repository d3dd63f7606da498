/*
 * Extractor that ignores both its list and its delegate and returns the app key currently held by
 * Amazon's `AdRegistration`.
 */
package app.ads3;

import com.amazon.device.ads.AdRegistration;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class AmazonAppKeyProvider implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList list, AdsDelegate delegate) {
        return AdRegistration.getAppKey();
    }
}
