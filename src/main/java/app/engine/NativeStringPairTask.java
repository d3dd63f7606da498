/*
 * Defers one call taking two strings, chosen by mode: 0 and 1 go to the engine adapter's shortcut
 * and asset-path callbacks, and other modes go to one of two static utility methods.
 */
package app.engine;

import com.bravebex.gamesdk.engineadapter.Cocos2dxAdapter;

public final class NativeStringPairTask implements Runnable {
    /**
     * Always passed as the first argument and second as the second; neither is checked for null
     * here.
     */
    public final String first;
    public final String second;
    public final int mode;

    public NativeStringPairTask(String first, String second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                Cocos2dxAdapter.shortcutClicked(this.first, this.second);
                return;
            case 1:
                Cocos2dxAdapter.getAssetPathSuccess(this.first, this.second);
                return;
            case 2:
                com.mbridge.msdk.config.component.common.util.c_2.c(this.first, this.second);
                return;
            // Mode 3 and every value outside 0..2 end here.
            default:
                com.mbridge.msdk.config.component.common.util.d_2.c(this.first, this.second);
                return;
        }
    }
}
