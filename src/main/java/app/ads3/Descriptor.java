package app.ads3;

/**
 * What a NamedDescriptor collects.
 */
public interface Descriptor {
}
