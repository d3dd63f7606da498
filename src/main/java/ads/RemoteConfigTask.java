package ads;

import com.bravebex.gamesdk.engineadapter.Cocos2dxAdapter;

/**
 * Tells the game that remote config has loaded. The adapter builds it with mode 1, the only one.
 */
public final class RemoteConfigTask implements Runnable {
    public final boolean success;
    public final int mode;

    public RemoteConfigTask(boolean success, int mode) {
        this.success = success;
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Cocos2dxAdapter.remoteConfigLoaded(this.success);
    }
}
