/*
 * Static helpers that let script calls merge, copy and store JSON objects, reading their operands
 * from an argument list. An optional trailing Boolean selects the deep flag passed to JsonUtils
 * and defaults to true when absent.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import org.json.JSONObject;

public final class JsonBridgeFunctions extends LogUtil {
    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    /**
     * Merges argument 1 into argument 0 through JsonUtils.merge. Example: [a, b] passes deep as
     * true, while [a, b, false] passes false.
     */
    public static void mergeJson(ArrayList arrayList) {
        JSONObject jSONObject = (JSONObject) LogUtil.getArgument(arrayList, 0, JSONObject.class);
        JSONObject jSONObject2 = (JSONObject) LogUtil.getArgument(arrayList, 1, JSONObject.class);
        boolean deep = true;
        if (arrayList.size() > 2) {
            deep = ((Boolean) LogUtil.getArgument(arrayList, 2, Boolean.class)).booleanValue();
        }
        JsonUtils.merge(jSONObject, jSONObject2, deep);
    }

    /**
     * Same optional flag rule, shifted one position: [a] copies with deep true, [a, false] with
     * false.
     */
    public static JSONObject copyJsonObject(ArrayList arrayList) {
        JSONObject jSONObject = (JSONObject) LogUtil.getArgument(arrayList, 0, JSONObject.class);
        boolean deep = true;
        if (arrayList.size() > 1) {
            deep = ((Boolean) LogUtil.getArgument(arrayList, 1, Boolean.class)).booleanValue();
        }
        return JsonUtils.copy(jSONObject, deep);
    }

    /**
     * Returns the handler's stored object itself, so changes a caller makes to it show up in later
     * reads.
     */
    public static JSONObject getStoredJson(EventHandler handler) {
        return handler.extras;
    }

    public static void setStoredJson(EventHandler handler, ArrayList arrayList) {
        JSONObject jSONObject = (JSONObject) LogUtil.getArgument(arrayList, 0, JSONObject.class);
        // Stores the result of JsonUtils.copy with deep set to true, not the argument itself.
        handler.extras = JsonUtils.copy(jSONObject, true);
    }

    public JsonBridgeFunctions(int i) {
        super(i);
    }
}
