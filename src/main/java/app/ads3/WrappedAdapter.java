package app.ads3;

/**
 * An ad network adapter an AdapterWrapper holds.
 */
public interface WrappedAdapter {
}
