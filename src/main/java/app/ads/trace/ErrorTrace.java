package app.ads.trace;

import java.util.ArrayList;

/**
 * The trace of a script error: the script's name and id, and its frames (app.ads.internal.TraceEntry).
 */
public class ErrorTrace {
    public final String name;
    public final String id;
    public final ArrayList frames = new ArrayList();

    public ErrorTrace(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
