/*
 * Re-runs showBannerAd with the saved flag; kind is not stored.
 */
package ads;

/** Re-posts WaterfallBannerAdManager.showBannerAd(visible) to the main thread (kind 1). */
public final class VisibilityRunnable implements Runnable {
    public final WaterfallBannerAdManager manager;
    public final boolean visible;

    public VisibilityRunnable(int kind, WaterfallBannerAdManager manager, boolean visible) {
        this.manager = manager;
        this.visible = visible;
    }

    @Override
    public void run() {
        manager.showBannerAd(visible);
    }
}
