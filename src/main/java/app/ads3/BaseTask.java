package app.ads3;

/**
 * Base of the ad-quality tasks that TaskRunner runs.
 */
public abstract class BaseTask implements Runnable {
}
