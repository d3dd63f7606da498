/*
 * Holds one string key, computed once in the static initializer when the class loads.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class ConstantsHolder {
    public static final String key;

    static {
        key = StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }
}
