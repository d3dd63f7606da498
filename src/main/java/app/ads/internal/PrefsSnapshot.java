/*
 * Holds one map from file name to watched keys, stored as given rather than copied.
 */
package app.ads.internal;

import java.util.HashMap;
import java.util.Set;

public final class PrefsSnapshot
{
    public final HashMap<String, Set<String>> snapshot;
    
    public PrefsSnapshot(final HashMap<String, Set<String>> snapshot) {
        super();
        this.snapshot = snapshot;
    }
}
