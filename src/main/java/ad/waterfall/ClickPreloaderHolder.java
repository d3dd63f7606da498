/*
 * Holds the single shared ClickPreloader that FullAdShowListener starts when an ad is clicked.
 */
package ad.waterfall;

public abstract class ClickPreloaderHolder {
    public static final ClickPreloader clickPreloader = new ClickPreloader();
}
