/*
 * Immutable pair of a setting key and its enabled flag, plus one static placement type.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class SettingEntry {
    public static final String TAG = StringFog.decrypt("", "");
    public final boolean enabled;
    public final String key;
    /**
     * Static and mutable, so a single value is shared by all entries, unlike key and enabled.
     */
    public static PlacementType placementType;

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public SettingEntry(String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }
}
