/*
 * Applies one state change, chosen by mode, to the CallbackRegistry reached through a
 * WorkerRunnable's owner: clearing the busy flag and processing, marking the registry ready and
 * notifying its callbacks, or processing and then clearing busy.
 */
package app.ads3;

import java.util.HashSet;

public final class RegistryStateTask extends BaseRequest {
    public final int mode;
    public final WorkerRunnable owner;

    public RegistryStateTask(WorkerRunnable workerRunnable, int i) {
        this.mode = i;
        this.owner = workerRunnable;
    }

    private final void deactivate() {
        WorkerRunnable workerRunnable = this.owner;
        CallbackRegistry registry = (CallbackRegistry) workerRunnable.owner;
        String tag = CallbackRegistry.TAG;
        // busy is written under the registry's monitor, but process runs only after that lock is
        // released.
        synchronized (registry) {
            registry.busy = false;
        }
        ((CallbackRegistry) workerRunnable.owner).process();
    }

    private final void flushPending() {
        WorkerRunnable workerRunnable = this.owner;
        // Ready is set before any callback is notified below.
        CallbackRegistry.setReady((CallbackRegistry) workerRunnable.owner, true);
        CallbackRegistry registry = (CallbackRegistry) workerRunnable.owner;
        HashSet hashSet;
        // Copy under the lock, notify outside of it
        synchronized (registry) {
            hashSet = new HashSet<>(registry.callbacks);
        }
        for (TaskCallback callback : (HashSet<TaskCallback>) hashSet) {
            callback.notifyDone();
        }
    }

    @Override
    public final void execute() {
        switch (this.mode) {
            case 0:
                deactivate();
                return;
            case 1:
                flushPending();
                return;
            default:
                WorkerRunnable workerRunnable = this.owner;
                ((CallbackRegistry) workerRunnable.owner).process();
                CallbackRegistry registry = (CallbackRegistry) workerRunnable.owner;
                synchronized (registry) {
                    registry.busy = false;
                }
                return;
        }
    }
}
