/*
 * A state object built with 8 passed to AbstractAdState, then reset: position, total and attempts
 * at zero, not completed, no item class, retry count zero, runnable, and an empty pending list.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class QueuedTask extends AbstractAdState {
    public final ArrayList pendingItems = new ArrayList();
    public Class itemClass;
    public int retryCount;
    public boolean isRunnable;

    static {
        StringFog.decrypt("", "");
    }

    public QueuedTask() {
        super(8);
        position = 0;
        total = 0;
        completed = false;
        attempts = 0;
        itemClass = null;
        retryCount = 0;
        isRunnable = true;
        pendingItems.clear();
    }
}
