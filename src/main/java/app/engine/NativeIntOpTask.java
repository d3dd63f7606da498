/*
 * Defers one call that takes a single int, selected by mode: modes 0 to 5 report ad load failures,
 * a full-ad close or a product-details query failure to the engine adapter, and the rest go to the
 * edit-box helper.
 */
package app.engine;

import com.bravebex.gamesdk.engineadapter.Cocos2dxAdapter;

import org.cocos2dx.lib.Cocos2dxEditBoxHelper;

public final class NativeIntOpTask implements Runnable {
    /**
     * Passed as the only argument to whichever call the mode selects.
     */
    public final int value;
    public final int mode;

    public NativeIntOpTask(int value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                Cocos2dxAdapter.fullAdLoadFailed(this.value);
                return;
            case 1:
                Cocos2dxAdapter.bannerAdLoadFailed(this.value);
                return;
            case 2:
                Cocos2dxAdapter.rewardAdLoadFailed(this.value);
                return;
            case 3:
                Cocos2dxAdapter.openAdLoadFailed(this.value);
                return;
            case 4:
                Cocos2dxAdapter.fullAdClosed(this.value);
                return;
            case 5:
                Cocos2dxAdapter.queryProductDetailsFailed(this.value);
                return;
            case 6:
                Cocos2dxEditBoxHelper.i(this.value);
                return;
            case 7:
                Cocos2dxEditBoxHelper.c(this.value);
                return;
            // Mode 8 and every value outside 0..7 end here.
            default:
                Cocos2dxEditBoxHelper.d(this.value);
                return;
        }
    }
}
