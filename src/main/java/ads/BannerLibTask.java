package ads;

/**
 * The banner display timer's tick (kind 5): shows the banner waiting in the pending slot, or
 * starts the next banner load when none waits.
 */
public final class BannerLibTask implements Runnable {
    public final WaterfallBannerAdManager manager;

    public BannerLibTask(WaterfallBannerAdManager manager, int kind) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.pendingAd != null) {
            manager.showPendingBanner();
        } else {
            manager.startNextLoadingCycle();
        }
    }
}
