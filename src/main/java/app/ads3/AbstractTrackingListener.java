/*
 * Decorates each view-event callback it implements: every call first fills in missing id and
 * timestamp fields of the event JSON, logs the event with a per-callback tag and this class's
 * name, then forwards the same arguments to the delegate, or to a built-in FlagProvider when no
 * delegate is set. Subclasses supply only getIdentifier, which derives the id from the tracked
 * object. The JSON is changed in place before forwarding, so the downstream listener sees the
 * added fields.
 */
package app.ads3;

import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads2.FlagProvider;

public abstract class AbstractTrackingListener implements ViewEventListener {
    /**
     * Passed as both tag arguments to the ErrorReporter calls in addDefaults and logWithTag.
     */
    public static final String LOG_TAG = StringFog.decrypt("", "");
    /**
     * Public and mutable; null means events go to defaultListener instead.
     */
    public ViewEventListener delegate;
    /**
     * Created once per instance and used for every event while delegate is null.
     */
    public final FlagProvider defaultListener = new FlagProvider(13);

    /**
     * Called only when the event JSON has no id key yet; its return value is stored under that
     * key.
     */
    public abstract String getIdentifier(Object obj);

    @Override // app.ads3.ViewEventListener
    public final void onViewUpdated(JSONObject jSONObject, View view, Object obj) {
        // Runs before logging so the logged JSON already carries the id and timestamp.
        addDefaults(jSONObject, obj);
        logWithTag(StringFog.decrypt("", ""), jSONObject);
        // The field is read once into a local, so the null check and the forwarded call use the
        // same listener even if delegate changes meanwhile.
        ViewEventListener listener = this.delegate;
        if (listener == null) {
            listener = this.defaultListener;
        }
        listener.onViewUpdated(jSONObject, view, obj);
    }

    @Override // app.ads3.ViewEventListener
    public final void onViewEventWithListener(JSONObject jSONObject, View view, ViewListener viewListener, Object obj) {
        addDefaults(jSONObject, obj);
        logWithTag(StringFog.decrypt("", ""), jSONObject);
        ViewEventListener listener = this.delegate;
        if (listener == null) {
            listener = this.defaultListener;
        }
        listener.onViewEventWithListener(jSONObject, view, viewListener, obj);
    }

    @Override // app.ads3.ViewEventListener
    public final void onViewEventWithWebListener(JSONObject jSONObject, View view, WebViewListener webViewListener, Object obj) {
        addDefaults(jSONObject, obj);
        logWithTag(StringFog.decrypt("", ""), jSONObject);
        ViewEventListener listener = this.delegate;
        if (listener == null) {
            listener = this.defaultListener;
        }
        listener.onViewEventWithWebListener(jSONObject, view, webViewListener, obj);
    }

    @Override // app.ads3.ViewEventListener
    public final void onWebViewEventWithListener(JSONObject jSONObject, WebView webView, WebViewListener webViewListener, Object obj) {
        addDefaults(jSONObject, obj);
        logWithTag(StringFog.decrypt("", ""), jSONObject);
        ViewEventListener listener = this.delegate;
        if (listener == null) {
            listener = this.defaultListener;
        }
        listener.onWebViewEventWithListener(jSONObject, webView, webViewListener, obj);
    }

    @Override // app.ads3.ViewEventListener
    public final void onViewChanged(JSONObject jSONObject, View view, Object obj) {
        addDefaults(jSONObject, obj);
        logWithTag(StringFog.decrypt("", ""), jSONObject);
        ViewEventListener listener = this.delegate;
        if (listener == null) {
            listener = this.defaultListener;
        }
        listener.onViewChanged(jSONObject, view, obj);
    }

    @Override // app.ads3.ViewEventListener
    public final void onWebViewEvent(JSONObject jSONObject, WebView webView, Object obj) {
        addDefaults(jSONObject, obj);
        logWithTag(StringFog.decrypt("", ""), jSONObject);
        ViewEventListener listener = this.delegate;
        if (listener == null) {
            listener = this.defaultListener;
        }
        listener.onWebViewEvent(jSONObject, webView, obj);
    }

    @Override // app.ads3.ViewEventListener
    public void onViewEvent(JSONObject jSONObject, View view, Object obj) {
        addDefaults(jSONObject, obj);
        logWithTag(StringFog.decrypt("", ""), jSONObject);
        ViewEventListener listener = this.delegate;
        if (listener == null) {
            listener = this.defaultListener;
        }
        listener.onViewEvent(jSONObject, view, obj);
    }

    @Override // app.ads3.ViewEventListener
    public void onViewReported(JSONObject jSONObject, View view, Object obj) {
        addDefaults(jSONObject, obj);
        logWithTag(StringFog.decrypt("", ""), jSONObject);
        ViewEventListener listener = this.delegate;
        if (listener == null) {
            listener = this.defaultListener;
        }
        listener.onViewReported(jSONObject, view, obj);
    }

    /**
     * Only absent keys are filled, so values the caller already set win. Example: an event holding
     * only the id key keeps that id and gains just the timestamp. A JSONException is logged and
     * swallowed; because both puts share one try, a failure on the id put also skips the
     * timestamp.
     */
    public final void addDefaults(JSONObject jSONObject, Object obj) {
        try {
            String str = JsonKeys.idKey;
            if (!jSONObject.has(str)) {
                jSONObject.put(str, getIdentifier(obj));
            }
            String str2 = JsonKeys.timestampKey;
            if (!jSONObject.has(str2)) {
                String value = SdkConstants.value;
                // Wall-clock time in milliseconds since the epoch.
                jSONObject.put(str2, Calendar.getInstance().getTimeInMillis());
            }
        } catch (JSONException e) {
            ErrorReporter.logError(LOG_TAG, LOG_TAG, StringFog.decrypt("", ""), e, null, false);
        }
    }

    /**
     * The message is built from the callback tag and the runtime class name, so subclass names
     * appear in the log; the event JSON goes along as the payload.
     */
    public final void logWithTag(String str, JSONObject jSONObject) {
        ErrorReporter.logEvent(LOG_TAG, LOG_TAG, LogUtil.buildLogMessage("", "", str, new StringBuilder().append(getClass().getName())), jSONObject, false);
    }
}
