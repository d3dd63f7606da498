/*
 * Returns the publisher settings of the DTBAdSize at list position 0 and ignores the delegate.
 */
package app.ads3;

import app.ads4.AdsDelegate;
import com.amazon.device.ads.DTBAdSize;

import java.util.ArrayList;

public final class DtbPubSettingsFetcher implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList list, AdsDelegate adsDelegate) {
        return ((DTBAdSize) list.get(0)).getPubSettings();
    }
}
