package ads.callback;

import ad.waterfall.RewardState;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/** The user earned the reward of the rewarded ad being shown (kind 2): the show's close grants it. */
public final class RewardCallback implements OnUserEarnedRewardListener {
    public final RewardState state;

    public RewardCallback(RewardState state, int kind) {
        this.state = state;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        state.pendingReward = true;
    }
}
