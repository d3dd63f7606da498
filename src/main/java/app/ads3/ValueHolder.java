package app.ads3;

/**
 * Holds the listener or value a wrapper stands in front of.
 */
public interface ValueHolder {
    Object getValue();
}
