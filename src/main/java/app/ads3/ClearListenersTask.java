/*
 * Runs one of two actions on a Manager, chosen by the kind given at construction. Kind 0 hands
 * this task to a DispatchTask through TaskRunner. Any other kind notifies each listener the
 * Manager holds, then empties its pending list and nulls both listener fields.
 */
package app.ads3;

import java.util.ArrayList;

public final class ClearListenersTask extends BaseRequest {

    public final int kind;
    public final Manager target;

    public ClearListenersTask(final Manager manager, final int n) {
        this.kind = n;
        this.target = manager;
    }

    @Override
    public final void perform() {
        // The default label is written first, but case 0 still matches kind 0, so only non-zero
        // kinds reach the notify-and-clear branch.
        switch (this.kind) {
            default:
                final Manager manager = this.target;
                final ArrayList listeners;
                // Work on a copy so handlers may change the original while being notified
                if (manager.listeners != null) {
                    listeners = new ArrayList<>(manager.listeners);
                }
                else {
                    // A null listener list is treated as empty, so the loop just does nothing and
                    // the clearing below still runs.
                    listeners = new ArrayList<>();
                }

                for (final Object next : listeners) {
                    ((SdkCallbackHandler)next).handle();
                }
                // Pending listeners are dropped only after every current listener has been called,
                // so none of them is lost before notification ends.
                final ArrayList pending = Manager.getPendingListeners(this.target);
                if (pending != null) {
                    pending.clear();
                }

                this.target.listeners = null;
                this.target.activeListener = null;
                break;
            case 0:
                TaskRunner.execute(new DispatchTask(this, 10));
        }
    }

}
