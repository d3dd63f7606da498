/*
 * Defers a single call that hands a byte array to one of two receivers, picked by mode when run()
 * executes.
 */
package app.engine;

import com.bravebex.gamesdk.engineadapter.Cocos2dxAdapter;

import org.cocos2dx.lib.Cocos2dxHelper;

public final class NativeBytesOpTask implements Runnable {
    public final int mode;
    public final byte[] data;

    public NativeBytesOpTask(byte[] data, int mode) {
        this.mode = mode;
        this.data = data;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                Cocos2dxAdapter.groupChatMessageReceived(this.data);
                return;
            // Every mode other than 0 goes here, not only 1.
            default:
                Cocos2dxHelper.a(this.data);
                return;
        }
    }
}
