package v1;

import org.cocos2dx.cpp.ads.helpers.InterstitialHelper;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The interstitial. Its helper reports the close through AdsJniHelper.onInterstitialCloseed.
 */
public class InterstitialSlot extends AdSlot {

    public InterstitialSlot(Cocos2dxActivity activity) {
        super(activity, "interstitial");
        helper = new InterstitialHelper() {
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
