/*
 * Follows the full-screen lifecycle of one rewarded ad and reports each stage to AdSdk,
 * UserProfileSdk and Firebase. Showing the ad clears the shared RewardState's reward flags. On
 * dismissal, pendingReward decides whether a viewed, completed ad or a cancelled one is reported.
 * Dismissal and show failure both drop the state's ad and show context.
 */
package ad.waterfall;

import android.util.Log;

import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.ad.AdShowContext;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;
import com.bravebex.gamesdk.core.userprofile.UserProfileSdk;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class RewardedAdShowListener extends FullScreenContentCallback {

    public String adSource;

    public boolean impressionLogged;

    public final RewardState rewardState;

    public RewardedAdShowListener(RewardState rewardState) {
        this.rewardState = rewardState;
    }


    @Override
    public final void onAdClicked() {
        AdSdk.onRewardAdClicked(this.adSource);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        RewardState state = this.rewardState;
        boolean pending = state.pendingReward;
        // If pendingReward is set, the ad counts as viewed; if it is clear, the ad counts as
        // cancelled.
        if (pending) {
            AdSdk.onRewardAdViewed();
            boolean granted = state.rewardGiven;
            // rewardGiven stops onAdComplete from firing twice for one show. Without a show
            // context, the scene is null, level and amount are 0, and the type is "".
            if (!granted) {
                state.rewardGiven = true;
                AdShowContext sc = state.showContext;
                String scene = sc != null ? sc.getScene() : null;
                int level = sc != null ? sc.getLevel() : 0;
                int amount = sc != null ? sc.getRewardAmount() : 0;
                String type = sc != null ? sc.getRewardType() : "";
                UserProfileSdk.onAdComplete("rewarded", "rewarded", scene, level, amount, type, 0L);
            }
            state.pendingReward = false;
            state.rewardedAd = null;
            state.showContext = null;
            return;
        }
        AdSdk.onRewardAdCanceled();
        UserProfileSdk.onAdCanceledOrClosed();
        state.pendingReward = false;
        state.rewardedAd = null;
        state.showContext = null;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        String message = error.getMessage();
        Log.e("AdSdk-WaterFall-Reward", "Reward Ad failed to show: " + message);
        FirebaseManager.logAdFailEvent("ad_show_fail", "Rewarded", error.getCode(), message);
        AdSdk.onRewardAdCanceled();
        UserProfileSdk.onAdCanceledOrClosed();
        // Only the ad and context are cleared here; pendingReward and rewardGiven keep their
        // values.
        RewardState state = this.rewardState;
        state.rewardedAd = null;
        state.showContext = null;
    }

    @Override
    public final void onAdImpression() {
        // The impression is reported at most once per listener, even if this callback fires again.
        boolean logged = impressionLogged;
        if (logged) {
            return;
        }
        impressionLogged = true;
        AdSdk.onRewardAdImpression(this.adSource);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        FirebaseManager.logAdEvent("ad_show_success", "Rewarded");
        RewardState state = this.rewardState;
        // Both flags are reset on each show, so values left from an earlier ad cannot change how
        // this one's dismissal is reported.
        state.pendingReward = false;
        state.rewardGiven = false;
        AdShowContext sc = state.showContext;
        String scene = sc != null ? sc.getScene() : null;
        int level = sc != null ? sc.getLevel() : 0;
        UserProfileSdk.onAdStart("rewarded", "rewarded", scene, level);
        AdmobWaterfallAdManager mgr = AdmobWaterfallAdManager.getInstance();
        // Records this show with type code 2 in the manager's eligible-show count.
        mgr.recordEligibleShow(2);
    }
}
