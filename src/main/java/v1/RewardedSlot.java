package v1;

import org.cocos2dx.cpp.ads.helpers.RewardedHelper;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The rewarded ad, on a high unit id that falls back to a low one after a failed load. Its helper
 * reports the end of a show through AdsJniHelper.onRewardedAdCompleteed / onRewardedAdCanceled.
 */
public class RewardedSlot extends AdSlot {

    public RewardedSlot(Cocos2dxActivity activity) {
        super(activity, "rewarded");
        helper = new RewardedHelper() {
            @Override
            protected void doLoadSucceeded() {
                // Read by the helper right after this, when it sets the loaded ad's paid listener.
                _onPaidEventListener = paid();
                super.doLoadSucceeded();
                loaded(true);
            }

            @Override
            protected void doLoadFailed() {
                super.doLoadFailed();
                loaded(false);
            }
        };
    }
}
