/*
 * Runs one banner step, picked by kind, on the manager's shared fields. Each step checks for null
 * before it touches a view. A step that removes a view or ad sets that reference to null, so
 * running the same step again does nothing.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;

/**
 * One banner step on the main thread, picked by kind: 0 release, 1 destroy the legacy banner,
 * 2 show the pending banner, 3 pause, 9 resume, 10 hide the banner on screen, 11 show the legacy
 * banner again, 12 destroy the native banner and its view.
 */
public final class BannerRunnable implements Runnable {
    /**
     * Any value not listed, including 12, reaches the default branch and tears down the native
     * banner.
     */
    public final int kind;
    public final WaterfallBannerAdManager manager;

    public BannerRunnable(WaterfallBannerAdManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void run() {
        WaterfallBannerAdManager m = manager;
        switch (kind) {
            case 0 -> m.release();
            // The view leaves the container before it is destroyed. bannerLoaded becomes false
            // even when there was no legacy view.
            case 1 -> {
                if (m.legacyBannerView != null) {
                    if (m.container != null) {
                        m.container.removeView(m.legacyBannerView);
                    }
                    m.legacyBannerView.destroy();
                    m.legacyBannerView = null;
                }
                m.bannerLoaded = false;
            }
            case 2 -> m.showPendingBanner();
            case 3 -> m.onPause();
            case 9 -> m.onResume();
            case 10 -> {
                if (m.legacyBannerView != null) m.legacyBannerView.setVisibility(View.GONE);
                if (m.nativeBannerView != null) m.nativeBannerView.setVisibility(View.GONE);
            }
            case 11 -> {
                if (m.legacyBannerView != null) m.legacyBannerView.setVisibility(View.VISIBLE);
            }
            default -> {
                if (m.nativeBannerView != null) {
                    // The view is removed from whatever parent it has, which may differ from the
                    // container.
                    if (m.nativeBannerView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) m.nativeBannerView.getParent()).removeView(m.nativeBannerView);
                    }
                    m.nativeBannerView = null;
                }
                if (m.nativeBannerAd != null) {
                    m.nativeBannerAd.destroy();
                    m.nativeBannerAd = null;
                }
                // Zero marks that no native banner is on screen.
                m.nativeBannerLoadTime = 0;
            }
        }
    }
}
