/*
 * Holds one shared AdmobWaterfallAdManager, created once at class initialization.
 */
package ad.waterfall;

import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;

public abstract class AdmobWaterfallHolder {
    public static final AdmobWaterfallAdManager INSTANCE = new AdmobWaterfallAdManager();
}
