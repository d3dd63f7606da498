package ad.waterfall;

public abstract class DefaultConfigHolder {
    public static final WaterfallFullAdLib INSTANCE;

    static {
        // Shared idle configuration: nothing is loading or showing, and no activity is set.
        WaterfallFullAdLib config = new WaterfallFullAdLib();
        config.activity = null;
        INSTANCE = config;
    }
}
