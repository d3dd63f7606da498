/*
 * Immutable settings read once from a JSON object: two flags and an endpoint string, all fetched
 * with opt getters, so an absent or wrongly typed flag reads as false.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class RemoteConfig {
    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public final String endpointUrl;
    public final boolean debugMode;
    public final boolean testMode;

    public RemoteConfig(JSONObject data) {
        debugMode = data.optBoolean(StringFog.decrypt("", ""));
        testMode = data.optBoolean(StringFog.decrypt("", ""));
        // The endpoint string passes through `StringInterner.intern` before it is stored.
        endpointUrl = StringInterner.intern(data.optString(StringFog.decrypt("", "")));
    }
}
