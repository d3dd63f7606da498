/*
 * Builds analytics events, drops repeats, samples the rest and forwards the survivors to an
 * AdSessionManager. trackEvent first records an id-plus-details key in sentKeys, then draws a
 * random percentage against getSampleRate. It fills a JSONObject with tag, details, id and an
 * optional category, and merges the caller's attributes into it. Each registered JsonEventCallback
 * may then merge its own additions before the session manager receives the event.
 */
package app.ads3;

import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.jy;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads4.AdsDelegate;

public final class EventTracker {
    public static final String TAG = StringFog.decrypt("", "");
    public static final String KEY_DETAILS = StringFog.decrypt("", "");
    public static final String KEY_ID = StringFog.decrypt("", "");
    public static final String KEY_CATEGORY = StringFog.decrypt("", "");
    public static final String KEY_EXTRA = StringFog.decrypt("", "");
    public static final String KEY_HOOK = StringFog.decrypt("", "");
    public static final String KEY_EVENT = StringFog.decrypt("", "");
    public static final String KEY_LABEL = StringFog.decrypt("", "");
    public final HashSet listeners = new HashSet<>();
    /**
     * Keys already sent, each built as id, a separator and details; every access synchronizes on
     * this set.
     */
    public final HashSet sentKeys = new HashSet<>();
    public AdsDelegate callback;
    public final AdSessionManager tracker;
    public final Handler handler;

    public EventTracker(Handler mainHandler, AdSessionManager tracker) {
        this.tracker = tracker;
        this.handler = mainHandler;
    }

    /**
     * Returns a percentage from 0 to 100: 100 in verbose mode so that every event passes,
     * otherwise a value from the shared config JSON, which defaults to 5 when the key is missing.
     */
    public static double getSampleRate() {
        if (SharedInstanceBase.getInstance().verboseMode) {
            return 100.0;
        }
        jy settings = SharedInstanceBase.getInstance();
        JSONObject config;
        synchronized (settings) {
            config = (JSONObject) settings.a;
        }
        return config.optDouble(StringFog.decrypt("", ""), 5.0D);
    }

    public final void trackEvent(String tag, String details, String id, String category, JSONObject attrs, boolean eventTracked) {
        synchronized (this.sentKeys) {
            String compoundKey = id + StringFog.decrypt("", "") + details;
            // A repeat is dropped only when eventTracked is false and the shared instance is not
            // muted; otherwise the event continues and the key is added again, which leaves the
            // set unchanged.
            if (this.sentKeys.contains(compoundKey) && !eventTracked && !SharedInstanceBase.getInstance().isMuted()) {
                return;
            }
            this.sentKeys.add(compoundKey);
        }

        // Only a sampled percentage of events is reported
        if (Math.random() * 100.0D >= getSampleRate()) {
            // Reached when the draw misses: with the default rate of 5, a draw of 37.2 is at least
            // 5, so the event stops here after a debug log, and its key stays in sentKeys.
            ErrorReporter.debug(TAG, StringFog.decrypt("", ""));
            return;
        }

        JSONObject attributes = new JSONObject();

        try {
            attributes.put(StringFog.decrypt("", ""), tag);
            attributes.put(StringFog.decrypt("", ""), details);
            attributes.put(StringFog.decrypt("", ""), id);
            if (!TextUtils.isEmpty(category)) {
                attributes.put(StringFog.decrypt("", ""), category);
            }
            if (attrs != null) {
                JsonUtils.merge(attributes, attrs, false);
            }
        } catch (JSONException e) {
            // A failed put is reported, but the event is still sent with whatever fields were set
            // before the failure.
            String sessionTag = AdSessionManager.TAG;
            ErrorReporter.report(sessionTag, sessionTag, StringFog.decrypt("", ""), e, null, false);
        }

        String hook = StringFog.decrypt("", "");

        // Iterates a copy, so a listener that registers or unregisters during its callback does
        // not disturb the loop.
        for (Object item : new HashSet<>(this.listeners)) {
            JsonEventCallback listener = (JsonEventCallback) item;
            JSONObject mods = listener.onEvent(hook, attributes);
            if (mods != null) {
                JsonUtils.merge(attributes, mods, false);
            }
        }

        // Hands the finished attributes to the session manager, which does the actual reporting.
        this.tracker.trackEvent(StringFog.decrypt("", ""), attributes, null, null);
    }
}
