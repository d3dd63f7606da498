package app.ads.internal;

/**
 * One frame of an app.ads.trace.ErrorTrace: where it ran (owner, method, file, line) and the id of
 * the script it was called from, or null.
 */
public final class TraceEntry {
    public final String owner;
    public final String method;
    public final String file;
    public final int line;
    public final String callerId;

    public TraceEntry(String owner, String method, String file, int line, String callerId) {
        this.owner = owner;
        this.method = method;
        this.file = file;
        this.line = line;
        this.callerId = callerId;
    }
}
