package app.ads3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * JSON helpers of the ad-quality classes.
 */
public final class JsonUtils {

    public static final String TAG = "JsonUtils";

    private JsonUtils() {
    }

    public static ArrayList toList(JSONArray array) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.opt(i));
        }
        return list;
    }

    /**
     * Puts each value of source into target. With deep, a JSONObject that both hold under a key is
     * merged the same way instead of replaced. A null source changes nothing.
     */
    public static void merge(JSONObject target, JSONObject source, boolean deep) {
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = source.opt(key);
            Object current = target.opt(key);
            if (deep && value instanceof JSONObject && current instanceof JSONObject) {
                merge((JSONObject) current, (JSONObject) value, true);
            } else {
                put(target, key, value);
            }
        }
    }

    /** A copy of source (null for null); with deep, nested JSONObjects are copied too. */
    public static JSONObject copy(JSONObject source, boolean deep) {
        if (source == null) {
            return null;
        }
        JSONObject copy = new JSONObject();
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = source.opt(key);
            put(copy, key, deep && value instanceof JSONObject ? copy((JSONObject) value, true) : value);
        }
        return copy;
    }

    private static void put(JSONObject target, String key, Object value) {
        try {
            target.put(key, value);
        } catch (JSONException e) {
            ErrorReporter.report(TAG, TAG, key, e, null, false);
        }
    }
}
