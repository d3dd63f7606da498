package ad.waterfall;

public abstract class DefaultConfigHolder {
    public static final WaterfallFullAdLib defaultConfig;

    static {
        // Shared idle configuration: nothing is loading or showing, and no activity, listener or
        // unit id is set.
        WaterfallFullAdLib config = new WaterfallFullAdLib();
        config.activity = null;
        config.listener = null;
        config.loading = false;
        config.showing = false;
        config.currentAdUnitId = null;
        config.initialized = false;
        defaultConfig = config;
    }
}
