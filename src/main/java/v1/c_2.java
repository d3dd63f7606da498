package v1;

import org.cocos2dx.cpp.ads.helpers.InterstitialHelper;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The interstitial. Its helper reports the close through AdsJniHelper.onInterstitialCloseed.
 * (Inside this class the plain names b_2 and c_2 mean a_2's nested interfaces.)
 */
public class c_2 extends a_2 {

    public c_2(Cocos2dxActivity activity) {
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
