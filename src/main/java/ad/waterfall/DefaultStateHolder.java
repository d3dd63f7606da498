/*
 * Holds one shared NativeAdLoadState, created at class load with a null activity and root view and
 * no pending reward.
 */
package ad.waterfall;

import ads.NativeAdLoadState;

public abstract class DefaultStateHolder {
    public static final NativeAdLoadState INSTANCE;
    static {
        NativeAdLoadState s = new NativeAdLoadState();
        s.activity = null;
        s.rootView = null;
        s.rewardPending = false;
        INSTANCE = s;
    }
}
