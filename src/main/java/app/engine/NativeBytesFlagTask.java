/*
 * Defers one engine adapter call that takes a flag, an integer id and a byte array, chosen by mode
 * when the task runs; the fields are set once in the constructor and passed through unchanged.
 */
package app.engine;

import com.bravebex.gamesdk.engineadapter.Cocos2dxAdapter;

public final class NativeBytesFlagTask implements Runnable {
    public final boolean flag;
    public final int id;
    public final int mode;
    public final byte[] data;

    public NativeBytesFlagTask(byte[] data, int id, int mode, boolean flag) {
        this.mode = mode;
        this.flag = flag;
        this.id = id;
        this.data = data;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                Cocos2dxAdapter.batchGetPlayerExtMetadata(this.flag, this.id, this.data);
                return;
            case 1:
                Cocos2dxAdapter.getGroupConfig(this.flag, this.id, this.data);
                return;
            case 2:
                Cocos2dxAdapter.getApplyList(this.flag, this.id, this.data);
                return;
            // Any mode other than 0, 1 or 2, negative values included, reaches the claim call.
            default:
                Cocos2dxAdapter.claimUGPProperty(this.flag, this.id, this.data);
                return;
        }
    }
}
