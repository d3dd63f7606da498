package ad.waterfall;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.cw;
import com.google.android.gms.internal.ads.lw;
import com.bravebex.gamesdk.core.ad.AdShowContext;
import com.bravebex.gamesdk.core.base.BaseSdk;

import adclient.NativeAdResponse;
import adbase.AdResponseWrapper;
import adlog.AdErrorLogger;
import rewarded.RewardAdUnit;

/**
 * Shared state of the current rewarded show, plus the waterfall queue that rewarded loads report
 * to.
 */
public final class RewardState {

    public static final boolean logEnabled;
    static {
        // Read once at class load. Later changes to the log setting have no effect.
        logEnabled = BaseSdk.isNeedShowLog();
    }

    public AdShowContext showContext;

    public RewardAdUnit rewardedAd;

    public Activity activity;

    public boolean pendingReward;

    public boolean rewardGiven;

    public boolean paused;

    public WaterfallHelper queue;

    /**
     * Returns the waterfall source, or "" when the ad is null, the source is null or the lookup
     * throws. It never returns null. A RemoteException is logged, and the wrapper is then built
     * from a null response.
     */
    public static String getAdSource(RewardAdUnit rewardAdUnit) {
        if (rewardAdUnit != null) {
            try {
                lw impl = (lw) rewardAdUnit;
                NativeAdResponse adRemote = null;
                try {
                    cw remote = impl.b;
                    if (remote != null) {
                        adRemote = remote.C1();
                    }
                } catch (RemoteException re) {
                    AdErrorLogger.logError("#007 Could not call remote method.", re);
                }
                AdResponseWrapper resp = new AdResponseWrapper(adRemote);
                String source = resp.info.source.waterfallSource;
                return source != null ? source : "";
            } catch (Exception e) {
                Log.e("AdSdk-WaterFall-Reward", "Failed to get waterfall rewarded ad source", e);
                return "";
            }
        }
        return "";
    }
}
