/*
 * Defers one call taking a flag and an integer id; the mode, fixed at construction, chooses among
 * the adapter's open-id linking, user-data, group-chat and gdprShowed callbacks or a call on the
 * edit-box helper.
 */
package app.engine;

import com.bravebex.gamesdk.engineadapter.Cocos2dxAdapter;

import org.cocos2dx.lib.Cocos2dxEditBoxHelper;

public final class NativeIntFlagTask implements Runnable {
    public final boolean flag;
    public final int id;
    public final int mode;

    /**
     * This two-argument form always sets mode 8, which no case matches, so run() takes the default
     * branch.
     */
    public NativeIntFlagTask(int id, boolean flag) {
        this.mode = 8;
        this.id = id;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                Cocos2dxAdapter.linkUserWithOpenId(this.flag, this.id);
                return;
            case 1:
                Cocos2dxAdapter.unlinkUserWithOpenId(this.flag, this.id);
                return;
            case 2:
                Cocos2dxAdapter.deleteUserData(this.flag, this.id);
                return;
            case 3:
                Cocos2dxAdapter.postUserData(this.flag, this.id);
                return;
            case 4:
                Cocos2dxAdapter.groupChatConnectStatus(this.flag, this.id);
                return;
            case 5:
                Cocos2dxAdapter.groupChatMessageSent(this.flag, this.id);
                return;
            case 6:
                Cocos2dxAdapter.gdprShowed(this.flag, this.id);
                return;
            case 7:
                Cocos2dxAdapter.getUserData(this.flag, this.id);
                return;
            // Reached by mode 8 from the short constructor and by any other value outside 0..7.
            default:
                Cocos2dxEditBoxHelper.b(this.id, this.flag);
                return;
        }
    }

    /**
     * General form: the caller supplies the mode, and 0..7 map to the adapter calls above.
     */
    public NativeIntFlagTask(boolean flag, int id, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.id = id;
    }
}
