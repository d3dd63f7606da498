/*
 * Holds one shared RewardState, built at class load with no activity, ad or show context and all
 * three flags false.
 */
package ad.waterfall;

public abstract class DefaultRewardHolder {
    public static final RewardState INSTANCE;
    static {
        RewardState rs = new RewardState();
        rs.activity = null;
        rs.rewardedAd = null;
        rs.showContext = null;
        rs.pendingReward = false;
        rs.rewardGiven = false;
        rs.paused = false;
        INSTANCE = rs;
    }
}
