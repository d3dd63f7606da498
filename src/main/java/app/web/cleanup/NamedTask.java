/*
 * Constructs a BaseTask for the given app id, adding nothing.
 */
package app.web.cleanup;

public final class NamedTask extends BaseTask {

    public NamedTask(String appId) {
        super(appId);
    }
}
