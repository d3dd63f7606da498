package v1;

import android.widget.FrameLayout;

import org.cocos2dx.cpp.ads.helpers.BannerHelper;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The banner, at the bottom of the given FrameLayout; l(visible) shows or hides it. (Inside this
 * class the plain names b_2 and c_2 mean a_2's nested interfaces.)
 */
public class b_2 extends a_2 {

    public b_2(Cocos2dxActivity activity, final FrameLayout layout) {
        super(activity, "banner");
        helper = new BannerHelper() {
            @Override
            protected FrameLayout getParentLayout() {
                return layout;
            }

            @Override
            protected void createAd() {
                _onPaidEventListener = paid();
                super.createAd();
            }

            @Override
            protected void doLoadSucceeded() {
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

    @Override
    public void l(boolean visible) {
        helper.setVisible(visible);
    }
}
