/*
 * Runs one of two actions on the TaskRunner held by the Payload inside its Holder. Mode 0
 * processes the runner directly. Any other mode schedules a new Payload built from the same runner
 * and 0, so the runner is not run on this call.
 */
package app.ads3;

public final class ActionRunnable extends BaseRequest {
    public final Holder holder;
    public final int mode;

    public ActionRunnable(Holder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                TaskRunner.process(((Payload) this.holder.value).runner);
                return;
            default:
                {
                    TaskRunner runner = ((Payload) this.holder.value).runner;
                    TaskScheduler.schedule(new Payload(runner, 0));
                    return;
                }
        }
    }
}
