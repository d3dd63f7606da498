/*
 * Holder whose getValue returns the object given to the constructor; the final field keeps that
 * reference fixed.
 */
package app.ads3;

public abstract class ValueWrapper implements ValueHolder {
    public final Object value;

    public ValueWrapper(Object obj) {
        this.value = obj;
    }

    @Override // app.ads3.ValueHolder
    public final Object getValue() {
        return this.value;
    }
}
