/*
 * Holds one WrappedAdapter in a final field for other code to reach.
 */
package app.ads3;

public final class AdapterWrapper {
    public final WrappedAdapter delegate;

    public AdapterWrapper(WrappedAdapter listener) {
        this.delegate = listener;
    }
}
