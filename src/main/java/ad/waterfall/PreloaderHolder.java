/*
 * Holds one WaterfallHelper, created at class load and used by every ClickPreloader.
 */
package ad.waterfall;

public abstract class PreloaderHolder {
    /**
     * 预加载器共用的 WaterfallHelper 实例。
     */
    public static final WaterfallHelper INSTANCE =
            new WaterfallHelper();
}
