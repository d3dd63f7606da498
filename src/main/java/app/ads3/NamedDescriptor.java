/*
 * Contract for objects that expose a name string and a Descriptor.
 */
package app.ads3;

public interface NamedDescriptor {
    String getName();

    Descriptor getDescriptor();
}
