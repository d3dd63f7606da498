/*
 * A runnable request that clears the pending flag of the AdSessionManager reached from its owner
 * delegate through a chain of casts. Both modes end in the same write under the manager's lock.
 * Mode 0 goes through clearFlag, while any other mode runs the same steps inline.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import app.ads.internal.DelegateAdapter;
import app.ads4.AdsDelegate;
import app.wrappers.DelegateEntry;

public final class ResultListenerTask extends BaseRequest {
    public final int mode;
    public final AdsDelegate owner;

    public ResultListenerTask(AdsDelegate owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    private final void clearFlag() {
        // Each cast must hold: owner.delegate must be a DelegateEntry, its adapter a
        // DelegateAdapter, and that adapter's delegate a SessionOwner. Otherwise a
        // ClassCastException ends run.
        AdSessionManager adSessionManager = ((SessionOwner) ((DelegateAdapter) ((DelegateEntry) this.owner.delegate).adapter).delegate).sessionManager;
        String str = AdSessionManager.TAG;
        // Clearing pending while holding the manager's monitor makes the change visible to code
        // that reads or sets it under the same lock.
        synchronized (adSessionManager) {
            adSessionManager.pending = false;
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                clearFlag();
                return;
            default:
                DelegateAdapter wrapper = (DelegateAdapter) ((DelegateEntry) this.owner.delegate).adapter;
                StringFog.decrypt("", "");
                AdSessionManager adSessionManager = ((SessionOwner) wrapper.delegate).sessionManager;
                String tag = AdSessionManager.TAG;
                synchronized (adSessionManager) {
                    adSessionManager.pending = false;
                }
                return;
        }
    }
}
