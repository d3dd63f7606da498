/*
 * Wraps one string and a mode so the event can be handed to whatever runs Runnables, and reaches
 * the engine later. The constructor fixes both fields, and run() sends the value to the
 * Cocos2dxAdapter static that the mode selects. For example, new StringEventTask(id, 11).run()
 * calls handleConsumePurchaseSuccess(id).
 */
package events;

import com.bravebex.gamesdk.engineadapter.Cocos2dxAdapter;

/**
 * One Runnable for the callbacks that carry a single string (an ad unit id, an asset name or a
 * product id). Mode picks the target; Cocos2dxAdapter uses 4 to 12.
 */
public final class StringEventTask implements Runnable {
    /**
     * Passed unchanged to the chosen callback.
     */
    public final String value;
    /**
     * Fixed at construction, so a task always reaches the same target however often it runs.
     */
    public final int mode;

    public StringEventTask(String value, int mode) {
        this.value = value;
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 4:
                Cocos2dxAdapter.bannerAdImpression(this.value);
                return;
            case 5:
                Cocos2dxAdapter.bannerAdClicked(this.value);
                return;
            case 6:
                Cocos2dxAdapter.getAssetPathFailed(this.value);
                return;
            case 7:
                Cocos2dxAdapter.fullAdImpression(this.value);
                return;
            case 8:
                Cocos2dxAdapter.getAssetStatusFailed(this.value);
                return;
            case 9:
                Cocos2dxAdapter.rewardAdImpression(this.value);
                return;
            case 10:
                Cocos2dxAdapter.fullAdClicked(this.value);
                return;
            case 11:
                Cocos2dxAdapter.handleConsumePurchaseSuccess(this.value);
                return;
            case 12:
                Cocos2dxAdapter.rewardAdClicked(this.value);
                return;
            // Any mode outside 4 to 12 does nothing.
            default:
                return;
        }
    }
}
