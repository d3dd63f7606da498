/*
 * Keeps one String per distinct value in a static map and returns the first instance stored; when
 * none exists yet, it stores the argument itself.
 */
package app.ads3;

import java.util.HashMap;

public abstract class StringInterner {
    public static final HashMap cache = new HashMap();

    public static String intern(String value) {
        String interned = (String) cache.get(value);
        if (interned == null) {
            cache.put(value, value);
            return value;
        }
        return interned;
    }
}
