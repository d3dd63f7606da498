package ads;

import android.app.Activity;
import android.widget.FrameLayout;

import ad.waterfall.AdEntry;
import ad.waterfall.WaterfallHelper;
import app.activity.SwitchRunnable;

import com.bravebex.gamesdk.core.base.BaseSdk;

/**
 * Plain mutable holder. activity must be set before a case-0 WaterfallClickListener click.
 */
public final class NativeAdLoadState {

    public static final boolean showLog = BaseSdk.isNeedShowLog();

    public Activity activity;
    public FrameLayout rootView;

    public WaterfallHelper waterfallHelper;

    public boolean rewardPending;

    /** Shows the cached native ad as the app-open screen; runs on the UI thread. */
    public final void showOpenAd(AdEntry entry) {
        new SwitchRunnable(5, this, entry).run();
    }
}
