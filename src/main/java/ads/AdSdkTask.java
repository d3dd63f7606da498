/*
 * Runs one static call chosen by mode, so a single Runnable type carries many separate actions.
 * Most modes forward ad, purchase and initialization events to Cocos2dxAdapter; mode 5 opens the
 * store page.
 */
package ads;

import com.applovin.impl.q7_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.mbridge.msdk.config.component.common.util.d_2;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.util.UtilManager;
import com.bravebex.gamesdk.engineadapter.Cocos2dxAdapter;

public final class AdSdkTask implements Runnable {
    /**
     * Values 0 to 15 each have a case; any other value runs the default branch.
     */
    public final int mode;

    public AdSdkTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0 -> AdSdk.onBannerAdShown();
            case 1 -> AdSdk.onBannerAdShown();
            case 2 -> q7_2.c();
            // Throwing null raises a NullPointerException when this runs.
            case 3 -> throw null;
            case 4 -> {
                // only reads the static field, which initializes the class
                int ignored = AlarmManagerSchedulerBroadcastReceiver.a;
            }
            case 5 -> UtilManager.openStorePage();
            case 6 -> Cocos2dxAdapter.fullAdLoaded();
            case 7 -> Cocos2dxAdapter.queryProductDetailsSuccess();
            case 8 -> Cocos2dxAdapter.rewardAdViewed();
            case 9 -> Cocos2dxAdapter.openAdLoaded();
            case 10 -> Cocos2dxAdapter.rewardAdCanceled();
            case 11 -> Cocos2dxAdapter.openAdClosed();
            case 12 -> Cocos2dxAdapter.adInitialized();
            case 13 -> Cocos2dxAdapter.rewardAdLoaded();
            case 14 -> Cocos2dxAdapter.bannerAdShown();
            case 15 -> Cocos2dxAdapter.bannerAdLoaded();
            default -> d_2.d();
        }
    }
}
