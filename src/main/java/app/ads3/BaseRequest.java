package app.ads3;

/**
 * Base of the ad-quality requests (BaseAdTask extends it).
 */
public abstract class BaseRequest {
}
