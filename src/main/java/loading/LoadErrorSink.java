package loading;

/**
 * The owner of an app/scope/NameScope; NameScope calls no member of it.
 */
public interface LoadErrorSink {
}
