/*
 * Defers one getServerTime call on the engine adapter, passing flag, id and the long value in that
 * order, although the constructor takes the value first.
 */
package app.engine;

import com.bravebex.gamesdk.engineadapter.Cocos2dxAdapter;

public final class NativeLongTask implements Runnable {
    public final boolean flag;
    public final int id;
    public final long value;

    public NativeLongTask(long value, int id, boolean flag) {
        this.flag = flag;
        this.id = id;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Cocos2dxAdapter.getServerTime(this.flag, this.id, this.value);
    }
}
