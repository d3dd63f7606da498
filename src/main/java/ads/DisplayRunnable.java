/*
 * Shows a banner and records its type, height and state on the manager. Before showing, it tears
 * down the native banner synchronously through BannerRunnable kind 12, and the legacy banner is
 * hidden when the native one shows. Afterwards the game hears onBannerAdShown, then the optional
 * callback starts the switch timer.
 */
package ads;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeBannerView;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Puts a banner on screen at the bottom of the container, on the UI thread: kind 0 the legacy
 * AdView, kind 1 the native banner held in currentAd (inflated into a NativeBannerView). The
 * other kind's banner leaves the screen, the game hears onBannerAdShown, then the callback runs.
 */
public final class DisplayRunnable implements Runnable {
    public final int kind;
    public final WaterfallBannerAdManager manager;
    public final DisplayCallback callback;

    public DisplayRunnable(WaterfallBannerAdManager manager, DisplayCallback callback, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        WaterfallBannerAdManager m = manager;
        // The first display falls back to the activity's content view as the container.
        if (m.container == null) {
            m.container = m.activity.findViewById(android.R.id.content);
        }
        // This one height sets the native view's size and both recorded banner heights.
        int height = m.adSize.getHeightInPixels(m.activity);
        if (kind == 0) {
            new BannerRunnable(m, 12).run();
            // Adding a view that already has a parent throws IllegalStateException, so an attached
            // legacy banner is only made visible.
            if (m.legacyBannerView.getParent() == null) {
                m.container.addView(m.legacyBannerView);
            }
            m.legacyBannerView.setVisibility(View.VISIBLE);
            // 3 marks the legacy banner as current; the native branch sets 2.
            m.currentAdType = 3;
        } else {
            // currentAd must be set for kind 1; the branch clears it later so that the same holder
            // is not shown twice.
            NativeAd nativeAd = m.currentAd.nativeAd;
            if (m.legacyBannerView != null) {
                m.legacyBannerView.setVisibility(View.GONE);
            }
            new BannerRunnable(m, 12).run();
            NativeBannerView view = (NativeBannerView) m.activity.getLayoutInflater()
                    .inflate(R.layout.native_banner_view, m.container, false);
            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            view.setNativeAd(nativeAd);
            m.container.addView(view);
            m.nativeBannerView = view;
            m.nativeBannerAd = nativeAd;
            // A positive nativeBannerShownTime is kept, so a restored banner keeps its earlier
            // time; otherwise the current time is used.
            m.nativeBannerLoadTime = m.nativeBannerShownTime > 0 ? m.nativeBannerShownTime : System.currentTimeMillis();
            m.currentAd = null;
            m.currentAdType = 2;
        }
        m.bannerHeight = height;
        // The height in the game's scale: for example, 150 px with a scaleX of 1.5 gives 100.
        m.scaledBannerHeight = height / m.scaleX;
        AdSdk.onBannerAdShown();
        if (callback != null) {
            callback.run();
        }
    }
}
