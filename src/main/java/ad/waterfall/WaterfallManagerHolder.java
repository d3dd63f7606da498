/*
 * Holds the single WaterfallNativeAdLoader, created when this class is first loaded.
 */
package ad.waterfall;

import ads.WaterfallNativeAdLoader;

public abstract class WaterfallManagerHolder {
    public static final WaterfallNativeAdLoader INSTANCE =
            new WaterfallNativeAdLoader();
}
