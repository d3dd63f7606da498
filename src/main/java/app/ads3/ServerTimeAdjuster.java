/*
 * Shifts timestamps inside JSON event payloads by adding one of two base offsets, serverBase or
 * serverStart. The constructor posts a DeferredAction for this object to the shared handler when
 * that handler exists. tryAdjust does nothing while enabled is still null. Once enabled is set,
 * adjustTimestamps chooses a base and writes the adjusted top-level timestamp, then adjustExpiry
 * and adjustNested shift an optional expiry and a nested timestamp with that same base.
 */
package app.ads3;

import android.os.Handler;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerTimeAdjuster {
    public static final String TAG = StringFog.decrypt("", "");

    /**
     * Has three states: null blocks tryAdjust, while adjustTimestamps unboxes it and therefore
     * needs it to be non-null.
     */
    public Boolean enabled = null;

    public final int type;
    public long localBase;
    public long serverBase;
    public long localNow;
    public long serverStart;

    public ServerTimeAdjuster(int type) {
        this.type = type;
        HandlerHolder holder = SharedInstanceBase.getInstance();
        DeferredAction action = new DeferredAction(this, 4);
        Handler handler = holder.handler;
        if (handler != null) {
            handler.post(new DispatchTask2(24, holder, action));
        }
    }

    public final void adjustTimestamps(JSONObject data) {
        try {
            boolean useServerBase;
            long adjustedTimestamp;
            // serverStart is chosen only when the payload's type field (default 1) differs from
            // this.type and the payload's own span differs from localNow minus localBase by more
            // than 10; for example, a local span of 500 against a payload span of 480 differs by
            // 20, so serverStart is used.
            if (data.optInt(StringFog.decrypt("", ""), 1) != this.type
                    && Math.abs((this.localNow - this.localBase)
                    - (data.optLong(StringFog.decrypt("", ""))
                    - data.optLong(StringFog.decrypt("", ""))))
                    > 10L) {
                adjustedTimestamp = data.optLong(StringFog.decrypt("", "")) + this.serverStart;
                data.put(StringFog.decrypt("", ""), this.serverStart);
                useServerBase = false;
            } else {
                adjustedTimestamp = data.optLong(StringFog.decrypt("", "")) + this.serverBase;
                data.put(StringFog.decrypt("", ""), this.serverBase);
                useServerBase = true;
            }
            data.put(JsonKeys.ADJUSTED_TIMESTAMP, adjustedTimestamp);
            // When enabled is false, a flag in the payload is set to false; when enabled is true,
            // the payload keeps that key as it is.
            if (!this.enabled) {
                data.put(StringFog.decrypt("", ""), false);
            }
            adjustExpiry(data, useServerBase);
            adjustNested(data, useServerBase);
        } catch (JSONException ignored) {
        }
    }

    public final void adjustExpiry(JSONObject data, boolean useServerBase) {
        if (data.has(StringFog.decrypt("", ""))) {
            long expiry;
            if (useServerBase) {
                // Uses the same base that adjustTimestamps chose, so the expiry and the top-level
                // timestamp stay consistent.
                expiry = data.optLong(StringFog.decrypt("", "")) + this.serverBase;
            } else {
                expiry = data.optLong(StringFog.decrypt("", "")) + this.serverStart;
            }
            try {
                data.put(StringFog.decrypt("", ""), expiry);
            } catch (JSONException ignored) {
            }
        }
    }

    public final void adjustNested(JSONObject data, boolean useServerBase) {
        Long timestamp;
        try {
            final JSONObject nested = data.optJSONObject(StringFog.decrypt("", ""));
            if (nested != null) {
                if (useServerBase) {
                    long value = nested.optLong(StringFog.decrypt("", ""));
                    // Only positive values are shifted; a missing or zero value, for which optLong
                    // returns 0, leaves the nested object unchanged.
                    timestamp = value > 0L ? Long.valueOf(value + this.serverBase) : null;
                } else {
                    long value = nested.optLong(StringFog.decrypt("", ""));
                    timestamp = value > 0L ? Long.valueOf(value + this.serverStart) : null;
                }
                if (timestamp != null) {
                    nested.put(StringFog.decrypt("", ""), timestamp);
                }
            }
        } catch (JSONException ignored) {
        }
    }

    public final boolean tryAdjust(JSONObject data) {
        // A payload that already carries either of these two keys is left as it is, and false is
        // returned.
        if (data.has(StringFog.decrypt("", "")) || data.has(StringFog.decrypt("", ""))) {
            return false;
        }
        if (this.enabled != null) {
            try {
                adjustTimestamps(data);
                return true;
            } catch (Exception e) {
                AdUtils.logException(e, TAG, false, StringFog.decrypt("", ""));
            }
        }
        return false;
    }
}
