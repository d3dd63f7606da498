/*
 * Mutable state of one rewarded-ad flow: the show context, the loaded ad, the activity, the reward
 * flags and the waterfallHelper that the load listeners drive. A static helper reads the name of
 * the mediation source that filled a rewarded ad.
 */
package ad.waterfall;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.bravebex.gamesdk.core.ad.AdShowContext;
import com.bravebex.gamesdk.core.base.BaseSdk;

public final class RewardState {

    /**
     * Read once at class load from BaseSdk; later changes to the SDK's log setting do not affect
     * it.
     */
    public static final boolean logEnabled;
    static {
        logEnabled = BaseSdk.isNeedShowLog();
    }

    public AdShowContext showContext;

    public RewardedAd rewardedAd;

    public Activity activity;

    /**
     * Read on dismissal to choose between a completed ad and a cancelled one; it is cleared when
     * the ad shows and again on dismissal.
     */
    public boolean pendingReward;

    public boolean rewardGiven;

    public boolean paused;

    /**
     * Shared with the load listeners, which check results against it, queue loaded ads in it and
     * tell it which ad to try next.
     */
    public WaterfallHelper waterfallHelper;

    /**
     * Returns the waterfall source, or "" when the ad is null, the source is null or the lookup
     * throws. It never returns null.
     */
    public static String getAdSource(RewardedAd rewardAdUnit) {
        if (rewardAdUnit != null) {
            try {
                String source = rewardAdUnit.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
                return source != null ? source : "";
            } catch (Exception e) {
                Log.e("AdSdk-WaterFall-Reward", "Failed to get waterfall rewarded ad source", e);
                return "";
            }
        }
        return "";
    }
}
