/*
 * Routes every overridden callback into one `dispatch` call, each with its own event string.
 * `dispatch` packs data, view, value or listener, and activity into a fixed four-slot list. That
 * list goes to `AdQualityEventHandler.dispatchAdEvent` along with the stored handler and enabled
 * flag. Overloads that take a `View` or an untyped activity cast them to `WebView` and `Activity`,
 * so other types throw `ClassCastException`.
 */
package app.ads3;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public final class WebViewBridgeCommand extends AdUtils {
    public final AdQualityEventHandler handler;
    public final boolean enabled;

    public WebViewBridgeCommand(AdQualityEventHandler handler, boolean enabled) {
        super(0x11);
        this.handler = handler;
        this.enabled = enabled;
    }

    @Override
    public final void invokeNoResult(JSONObject data, WebView webView, Activity activity) {
        this.dispatch(StringFog.decrypt("", ""), data, webView, null, activity);
    }

    @Override
    public final void invokeWithValue(JSONObject data, WebView webView, Object value, Activity activity) {
        this.dispatch(StringFog.decrypt("", ""), data, webView, value, activity);
    }

    @Override
    public final void invokeBasic(JSONObject data, WebView webView, Activity activity) {
        this.dispatch(StringFog.decrypt("", ""), data, webView, null, activity);
    }

    @Override
    public final void invokeWithResponse(JSONObject data, WebView webView, WebViewListener listener, Object activity) {
        this.dispatch(StringFog.decrypt("", ""), data, webView, listener, (Activity) activity);
    }

    /**
     * The argument order data, webView, listener, activity is fixed here for every event. Slots
     * may be null; callbacks without a listener pass null third.
     */
    public final void dispatch(String event, JSONObject data, WebView webView, Object listener, Activity activity) {
        String eventName = com.mbridge.msdk.video.bt.component.e_2.s("", "", event);
        List args = Arrays.asList(data, webView, listener, activity);
        // The stored `enabled` flag goes through unchanged, while the fourth argument is false on
        // every path in this class.
        AdQualityEventHandler.dispatchAdEvent(handler, eventName, enabled, false, args);
    }

    @Override
    public final void invokeLegacy(JSONObject data, WebView webView, Activity activity) {
        this.dispatch(StringFog.decrypt("", ""), data, webView, null, activity);
    }

    @Override
    public final void invokeWithView(JSONObject data, View view, ViewListener listener, Object activity) {
        // Both casts happen before dispatch, so a non-`WebView` view fails here rather than in the
        // handler.
        this.dispatch(StringFog.decrypt("", ""), data, (WebView) view, listener, (Activity) activity);
    }

    @Override
    public final void invokeWithResponseView(JSONObject data, View view, WebViewListener listener, Object activityObject) {
        Activity activity = (Activity) activityObject;
        this.dispatch(StringFog.decrypt("", ""), data, (WebView) view, listener, activity);
    }

    @Override
    public final void invokeSimple(JSONObject data, WebView webView, Activity activity) {
        this.dispatch(StringFog.decrypt("", ""), data, webView, null, activity);
    }

    @Override
    public final void invokeWithListener(JSONObject data, WebView webView, ViewListener listener, Activity activity) {
        this.dispatch(StringFog.decrypt("", ""), data, webView, listener, activity);

    }

    @Override
    public final void invokeBasicAlt(JSONObject data, WebView webView, Activity activity) {
        this.dispatch(StringFog.decrypt("", ""), data, webView, null, activity);
    }

    @Override
    public final void invokeWithValueAlt(JSONObject data, WebView webView, Object value, Activity activity) {
        this.dispatch(StringFog.decrypt("", ""), data, webView, value, activity);
    }
}
