/*
 * Once the awaited task reports done, asks the AdSessionManager to schedule a flush with the flag
 * false.
 */
package app.ads3;

public final class PauseCallback implements TaskCallback {
    public final AdSessionManager controller;

    public PauseCallback(AdSessionManager controller) {
        this.controller = controller;
    }

    @Override
    public final void notifyDone() {
        this.controller.scheduleFlush(false);
    }
}
