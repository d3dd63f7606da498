package app.ads3;

import java.util.ArrayList;

/**
 * A signal collector's result: its data as JSON text, the signal types found, whether none was,
 * and an extra value.
 */
public final class CollectionResult implements Descriptor {
    public final String data;
    public final ArrayList signalTypes;
    public final boolean empty;
    public final Object extra;

    public CollectionResult(String data, ArrayList signalTypes, boolean empty, Object extra) {
        this.data = data;
        this.signalTypes = signalTypes;
        this.empty = empty;
        this.extra = extra;
    }
}
