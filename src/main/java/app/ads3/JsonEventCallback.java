/*
 * Callback that takes an event key and JSON parameters and returns a JSON result.
 */
package app.ads3;

import org.json.JSONObject;

public interface JsonEventCallback {
    JSONObject onEvent(String key, JSONObject params);
}
