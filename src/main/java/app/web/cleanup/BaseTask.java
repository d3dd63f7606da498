package app.web.cleanup;

/**
 * Base of the tasks named after the app they belong to.
 */
public class BaseTask {
    public final String appId;

    public BaseTask(String appId) {
        this.appId = appId;
    }
}
