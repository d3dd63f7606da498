/*
 * Gives the slot a BannerHelper that places the banner in the constructor's layout, attaches the
 * slot's paid listener, and passes each load result on to loaded().
 */
package v1;

import android.widget.FrameLayout;

import org.cocos2dx.cpp.ads.helpers.BannerHelper;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The banner, at the bottom of the given FrameLayout; show(visible) shows or hides it.
 */
public class BannerSlot extends AdSlot {

    public BannerSlot(Cocos2dxActivity activity, final FrameLayout layout) {
        super(activity, "banner");
        helper = new BannerHelper() {
            @Override
            protected FrameLayout getParentLayout() {
                return layout;
            }

            @Override
            protected void createAd() {
                // paid() makes a fresh listener, and it is stored before super.createAd() runs.
                _onPaidEventListener = paid();
                super.createAd();
            }

            @Override
            protected void doLoadSucceeded() {
                // Super runs first, so the helper's own handling comes before the slot's listener
                // hears the result.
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

    /**
     * Unlike AdSlot.show, this never checks for a loaded ad and never reports onShowEnded. It only
     * toggles visibility.
     */
    @Override
    public void show(boolean visible) {
        helper.setVisible(visible);
    }
}
