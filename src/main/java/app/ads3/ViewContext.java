package app.ads3;

/**
 * The view a TouchInterceptor is asked about.
 */
public interface ViewContext {
}
