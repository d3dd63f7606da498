/*
 * Receives the result of one rewarded ad request, identified by index, round, priority and
 * profile. Both callbacks first ask the shared RewardState's waterfallHelper whether the round and
 * profile are still current, and drop the result without notice if not. A failure ends the round
 * when it came from the last index and the state is not paused; otherwise it requests the next ad.
 * A success wires up the show and paid-event listeners, queues the ad, and resets the helper's
 * position and failure count.
 */
package ad.waterfall;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.userprofile.UserProfileSdk;

import java.util.Locale;


public final class RewardedAdLoadListener extends RewardedAdLoadCallback {

    public int index;

    public int round;

    public int priority;

    public WaterfallProfile profile;

    public final RewardState rewardState;

    public RewardedAdLoadListener(RewardState rewardState) {
        this.rewardState = rewardState;
    }


    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        String message = error.getMessage();
        Log.e("AdSdk-WaterFall-Reward", "Rewarded Ad load failed: " + message + " Index: " + this.index + "The errorCode is: " + error.getCode());
        RewardState state = this.rewardState;
        WaterfallHelper queue = state.waterfallHelper;
        int roundNumber = this.round;
        WaterfallProfile expectedProfile = this.profile;
        // A stale failure is dropped with no callback, trace or log beyond the error line above.
        boolean ok = queue.shouldAcceptLoadResult(roundNumber, expectedProfile);
        if (!ok) {
            return;
        }
        WaterfallHelper queue2 = state.waterfallHelper;
        int round2 = this.round;
        WaterfallProfile profile2 = this.profile;
        int maxIndex = queue2.getMaxIndex(round2, profile2);
        int currentIndex = this.index;
        // The failed ad held the last index of its round, e.g. index 3 when getMaxIndex returns 3.
        if (currentIndex == maxIndex) {
            int wfIndex = this.round;
            if (RewardState.logEnabled) {
                Log.d("AdSdk-WaterFall-Reward", "Handling failure for last Ad in round, Error: " + message);
            }
            // While the state is paused, the round failure is only logged and not handled.
            ok = state.paused;
            if (!ok) {
                state.waterfallHelper.handleRoundFailure(wfIndex);
                return;
            }
            if (RewardState.logEnabled) Log.d("AdSdk-WaterFall-Reward", "Ignoring rewarded ad load failure due to paused state");
            return;
        }

        WaterfallHelper helper = state.waterfallHelper;
        // Any earlier index moves straight on to the next ad in the same round, with no cache-size
        // check.
        helper.loadNextAd(this.round);
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        boolean needLog = RewardState.logEnabled;
        if (needLog) {
            StringBuilder sb = new StringBuilder();
            sb.insert(0, this.index);
            sb.insert(0, "Rewarded Ad load Success. The Ad Index is ");
            Log.d("AdSdk-WaterFall-Reward", sb.toString());
        }
        RewardState state = this.rewardState;
        WaterfallHelper queue = state.waterfallHelper;
        int wh = this.round;
        WaterfallProfile ph = this.profile;
        boolean ok = queue.shouldAcceptLoadResult(wh, ph);
        if (!ok) {
            return;
        }
        UserProfileSdk.onAdLoadSucceed("rewarded");
        if (needLog) {
            StringBuilder sb2 = new StringBuilder();
            sb2.insert(0, this.index);
            sb2.insert(0, "Setting listeners for Rewarded Ad, Index: ");
            Log.d("AdSdk-WaterFall-Reward", sb2.toString());
        }
        String src = RewardState.getAdSource(ad);
        // Each loaded ad gets its own show listener, bound to the shared state and carrying the
        // source name for click and impression reports.
        RewardedAdShowListener listener = new RewardedAdShowListener(state);
        listener.adSource = src;
        ad.setFullScreenContentCallback(listener);
        // The rewarded ad's paid-event listener is built with code 2 and takes its ad unit id from
        // the ad itself.
        PaidEventListener reqInfo = new PaidEventListener(2);
        reqInfo.adSource = src;
        reqInfo.adUnitId = ad.getAdUnitId();
        reqInfo.showContext = state.showContext;
        Log.d("AdSdk-WaterFall-Reward", "setAdListeners: The adSource is  " + reqInfo.adSource);
        ad.setOnPaidEventListener(reqInfo);
        if (needLog) {
            StringBuilder sb4 = new StringBuilder();
            sb4.insert(0, this.index);
            sb4.insert(0, "Adding loaded Ad to queue. Index: ");
            Log.d("AdSdk-WaterFall-Reward", sb4.toString());
        }
        int idx = this.index;
        int pr = this.priority;
        WaterfallProfile ph2 = this.profile;
        // The entry stores the ad with its index, priority and profile before it joins
        // rewardedQueue.
        AdEntry entry = new AdEntry(ad, idx, pr, ph2);
        WaterfallHelper queue2 = state.waterfallHelper;
        queue2.rewardedQueue.add(entry);
        WaterfallProfile wp = entry.profile;
        // The constant 3 selects which helper state is updated. total counts indices 0 through
        // maxIdx, e.g. a max index of 4 gives a total of 5.
        int maxIdx = queue2.getMaxIndex(3, wp);
        int total = maxIdx + 1;
        // computeFallbackIndex derives the next position from the loaded index and total. The
        // result is written both as the current index and as the tracker's nextIndex, so the two
        // agree.
        int roundIdx = WaterfallHelper.computeFallbackIndex(idx, total);
        queue2.setCurrentIndex(roundIdx, 3, wp);
        queue2.getAdState(3, wp).nextIndex.set(roundIdx);
        // A success clears the failure streak both in memory and under the persisted key, then
        // marks rewarded loading as finished.
        queue2.rewardedFailureCount.set(0);
        BaseSdk.setIntegerForKey("consecutive_rewarded_ad_failures", 0);
        queue2.setRewardedLoadingState(false, "rewarded_loaded");
        boolean debugLog = WaterfallHelper.debugLog;
        if (debugLog) {
            Locale locale = Locale.US;
            int qSize = queue2.rewardedQueue.size();
            StringBuilder sb5 = new StringBuilder("addRewardedAdWrapper: Ad success at index=");
            sb5.append(idx);
            sb5.append(", fallbackIndex=");
            sb5.append(roundIdx);
            sb5.append(", queueSize=");
            sb5.append(qSize);
            sb5.append(", totalCount=");
            sb5.append(total);
            sb5.append(", failures reset to 0, profile=");
            sb5.append(wp);
            sb5.append(".");
            Log.d("AdSdk-WaterFall-Helper", sb5.toString());
        }
    }
}
