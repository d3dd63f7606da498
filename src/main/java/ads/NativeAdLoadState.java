package ads;

import android.app.Activity;
import android.widget.FrameLayout;

import ad.waterfall.WaterfallHelper;

import com.bravebex.gamesdk.core.base.BaseSdk;

/**
 * Plain mutable holder. activity must be set before a case-0 WaterfallClickListener click.
 */
public final class NativeAdLoadState {

    public static final boolean showLog = BaseSdk.isNeedShowLog();

    public Activity activity;
    public FrameLayout container;

    public WaterfallHelper listener;

    public boolean rewardPending;
}
