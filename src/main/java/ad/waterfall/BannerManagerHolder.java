/*
 * Holds one shared WaterfallBannerAdManager, created once at class initialization.
 */
package ad.waterfall;

import ads.WaterfallBannerAdManager;

public abstract class BannerManagerHolder {
    public static final WaterfallBannerAdManager INSTANCE = new WaterfallBannerAdManager();
}
