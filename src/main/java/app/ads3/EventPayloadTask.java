/*
 * Builds one event payload for a Session and hands it off through TaskRunner. execute counts one
 * specific event name in blankEvents and stamps the event name with a per-session sequence index.
 * It resolves a source from extras with a fallback, then lets the session add error data before
 * queueing an IndexedRunnable created with 8.
 */
package app.ads3;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.Callback;

public final class EventPayloadTask extends BaseRequest {
    public final Session session;
    public final String eventName;
    public final JSONObject params;
    public final JSONObject extras;
    public final boolean includeDefaults;
    public final Callback callback;

    public EventPayloadTask(Session session, String eventName, JSONObject params, JSONObject extras, boolean includeDefaults, Callback callback) {
        this.session = session;
        this.eventName = eventName;
        this.params = params;
        this.extras = extras;
        this.includeDefaults = includeDefaults;
        this.callback = callback;
    }

    @Override
    public final void execute() throws JSONException {
        String event = this.eventName;
        if (event.equals(StringFog.decrypt("", ""))) {
            this.session.blankEvents++;
        }
        // The index is read before the increment, so a session's first event gets 0 and the next
        // gets 1.
        int index = this.session.eventIndex;
        Session current = this.session;
        current.eventIndex++;
        JSONObject payload = JsonUtils.copy(this.params, false);
        payload.put(StringFog.decrypt("", ""), event);
        payload.put(StringFog.decrypt("", ""), index);
        String source = StringFog.decrypt("", "");
        JSONObject extraValues = this.extras;
        if (extraValues != null) {
            // With extras present, the source and the alternate-source value come from them. A
            // missing source reads as empty and is replaced just below.
            source = extraValues.optString(JsonKeys.KEY_SOURCE);
            payload.put(JsonKeys.KEY_SOURCE_ALT, extraValues.optString(JsonKeys.KEY_SOURCE_ALT, null));
        }
        if (TextUtils.isEmpty(source)) {
            source = StringFog.decrypt("", "");
        }
        payload.put(JsonKeys.KEY_SOURCE_ID, source);
        String defaultSourceKey = JsonKeys.KEY_DEFAULT_SOURCE;
        // A default-source value already present in params is kept. Only when the key is absent
        // does it take the resolved source.
        if (!payload.has(defaultSourceKey)) {
            payload.put(defaultSourceKey, source);
        }
        JSONObject result = this.session.includeErrors(payload, this.includeDefaults, true, event.equals(StringFog.decrypt("", "")));
        TaskRunner.execute(new IndexedRunnable(8, this, result));
    }
}
