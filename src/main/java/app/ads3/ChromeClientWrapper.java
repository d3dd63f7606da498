/*
 * Sits between a WebView and another WebChromeClient so that a throwing client does not break the
 * callback chain. Each callback calls the wrapped client inside a try that catches Throwable and
 * logs under logTag. Void callbacks then call the framework default every time, while
 * value-returning ones call it only when the wrapped client throws. invoke2 lets bridge code ask
 * for the wrapped client by name. The wrapper keeps no state besides the delegate, so no callback
 * depends on an earlier one.
 */
package app.ads3;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

/**
 * Forwards every callback to the wrapped client and logs whatever it throws. A callback that
 * returns a value returns the wrapped client's; the default WebChromeClient behaviour runs after
 * the others, and after any that throws. A permission request is left to the wrapped client.
 */
public final class ChromeClientWrapper extends WebChromeClient implements BridgeInvoker {
    /**
     * Tag used for every error the callbacks log, and also passed to QueryRequest when invoke2
     * gets an unknown name.
     */
    public static final String logTag = StringFog.decrypt("", "");
    /**
     * Recognised by invoke2 but answered with null and not reported, unlike unknown names.
     */
    public static final String ignoredMethod = StringFog.decrypt("", "");
    /**
     * Name for which invoke2 answers with the wrapped client, so bridge code can reach the
     * original WebChromeClient.
     */
    public static final String delegateMethod = StringFog.decrypt("", "");
    /**
     * Set once in the constructor and never checked for null; with a null delegate every callback
     * throws, logs, and runs only the default.
     */
    public final WebChromeClient delegate;

    @Override // app.ads3.BridgeInvoker
    public final Object invoke2(AdQualityEventHandler adQualityEventHandler, String str, ArrayList arrayList, AdsDelegate adsDelegate, AdContext adContext) {
        try {
            int hashCode = str.hashCode();
            // The hash comparison is only a fast filter; equals decides, so a name with a
            // colliding hash still reaches the report below.
            if (hashCode == 1442029578 && str.equals(ignoredMethod)) {
                return null;
            }
            if (hashCode == 1395849045 && str.equals(delegateMethod)) {
                return this.delegate;
            }
            // Any other name is reported with logTag and gives null, the same result as the
            // ignored name, so callers cannot tell the two apart by return value.
            new QueryRequest(adQualityEventHandler, adContext, logTag, str, 0).report(adQualityEventHandler.getPackageKey());
            return null;
        } catch (Exception e) {
            // The failure is logged against the session's package key and null is returned, so a
            // failing lookup or report never reaches the caller.
            String packageKey = adQualityEventHandler.getPackageKey();
            StringBuilder sb = new StringBuilder();
            BridgeUtils.appendAll("", "", str, sb);
            ErrorReporter.logException(packageKey, BridgeUtils.appendAndBuild(sb, "", ""), e, null);
            return null;
        }
    }

    public ChromeClientWrapper(WebChromeClient webChromeClient) {
        super();
        this.delegate = webChromeClient;
    }

    @Override // android.webkit.WebChromeClient
    public final void onCloseWindow(WebView webView) {
        try {
            this.delegate.onCloseWindow(webView);
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        // The default runs even when the delegate succeeded, and it sits outside the try, so
        // anything it throws reaches the caller.
        super.onCloseWindow(webView);
    }

    @Override // android.webkit.WebChromeClient
    public final void onConsoleMessage(String message, int lineNumber, String sourceId) {
        try {
            this.delegate.onConsoleMessage(message, lineNumber, sourceId);
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        // The older three-argument console callback follows the same order: the wrapped client
        // sees each message first, then the default.
        super.onConsoleMessage(message, lineNumber, sourceId);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        try {
            // Returning here skips the default entirely; it is asked only if the wrapped client
            // throws, and then its answer is what the caller gets.
            return this.delegate.onConsoleMessage(consoleMessage);
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
        try {
            // The wrapped client's answer decides the window request; the default result is used
            // only after a logged failure.
            return this.delegate.onCreateWindow(webView, z, z2, message);
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        return super.onCreateWindow(webView, z, z2, message);
    }

    @Override // android.webkit.WebChromeClient
    public final void onExceededDatabaseQuota(String str, String str2, long j, long j2, long j3, WebStorage.QuotaUpdater quotaUpdater) {
        try {
            // The wrapped client and the default both receive the same QuotaUpdater instance.
            this.delegate.onExceededDatabaseQuota(str, str2, j, j2, j3, quotaUpdater);
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        super.onExceededDatabaseQuota(str, str2, j, j2, j3, quotaUpdater);
    }

    @Override // android.webkit.WebChromeClient
    public final void onGeolocationPermissionsHidePrompt() {
        try {
            this.delegate.onGeolocationPermissionsHidePrompt();
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override // android.webkit.WebChromeClient
    public final void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        try {
            // The same callback object goes to the wrapped client and then to the default.
            this.delegate.onGeolocationPermissionsShowPrompt(str, callback);
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        super.onGeolocationPermissionsShowPrompt(str, callback);
    }

    @Override // android.webkit.WebChromeClient
    public final void onHideCustomView() {
        try {
            this.delegate.onHideCustomView();
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        super.onHideCustomView();
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        try {
            // For the JavaScript dialog callbacks the wrapped client's boolean is returned as is,
            // and the default answers only after a throw.
            return this.delegate.onJsAlert(webView, str, str2, jsResult);
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        return super.onJsAlert(webView, str, str2, jsResult);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsBeforeUnload(WebView webView, String str, String str2, JsResult jsResult) {
        try {
            return this.delegate.onJsBeforeUnload(webView, str, str2, jsResult);
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        return super.onJsBeforeUnload(webView, str, str2, jsResult);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult) {
        try {
            return this.delegate.onJsConfirm(webView, str, str2, jsResult);
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        return super.onJsConfirm(webView, str, str2, jsResult);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        try {
            // The JsPromptResult reaches the default only if the wrapped client throws, and then
            // it is the same object the wrapped client already had.
            return this.delegate.onJsPrompt(webView, str, str2, str3, jsPromptResult);
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        return super.onJsPrompt(webView, str, str2, str3, jsPromptResult);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsTimeout() {
        try {
            return this.delegate.onJsTimeout();
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        return super.onJsTimeout();
    }

    @Override // android.webkit.WebChromeClient
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        try {
            // A successful call returns at once, so the default never sees the request; the two
            // tries log failures of the wrapped client and of the default separately.
            this.delegate.onPermissionRequest(permissionRequest);
            return;
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        try {
            super.onPermissionRequest(permissionRequest);
        } catch (Throwable th2) {
            BridgeUtils.logError(th2, logTag, false, StringFog.decrypt("", ""));
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
        try {
            // Unlike onPermissionRequest, a cancellation reaches both the wrapped client and the
            // default, and a failure in either is logged rather than thrown.
            this.delegate.onPermissionRequestCanceled(permissionRequest);
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        try {
            super.onPermissionRequestCanceled(permissionRequest);
        } catch (Throwable th2) {
            BridgeUtils.logError(th2, logTag, false, StringFog.decrypt("", ""));
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int i) {
        try {
            // Each progress update reaches the wrapped client first and then the default.
            this.delegate.onProgressChanged(webView, i);
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        super.onProgressChanged(webView, i);
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedIcon(WebView webView, Bitmap bitmap) {
        try {
            this.delegate.onReceivedIcon(webView, bitmap);
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        super.onReceivedIcon(webView, bitmap);
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedTitle(WebView webView, String str) {
        try {
            this.delegate.onReceivedTitle(webView, str);
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        super.onReceivedTitle(webView, str);
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedTouchIconUrl(WebView webView, String str, boolean z) {
        try {
            this.delegate.onReceivedTouchIconUrl(webView, str, z);
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        super.onReceivedTouchIconUrl(webView, str, z);
    }

    @Override // android.webkit.WebChromeClient
    public final void onRequestFocus(WebView webView) {
        try {
            this.delegate.onRequestFocus(webView);
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        super.onRequestFocus(webView);
    }

    @Override // android.webkit.WebChromeClient
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        try {
            // The view and its callback go to both; the default still runs after a throwing
            // delegate, with the same objects.
            this.delegate.onShowCustomView(view, customViewCallback);
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        super.onShowCustomView(view, customViewCallback);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        try {
            // Because the wrapped client's result is returned, the default never sees the
            // ValueCallback unless the delegate throws.
            return this.delegate.onShowFileChooser(webView, valueCallback, fileChooserParams);
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
    }

    @Override // android.webkit.WebChromeClient
    public final void onShowCustomView(View view, int i, WebChromeClient.CustomViewCallback customViewCallback) {
        try {
            // Overload that also carries a requested orientation, forwarded to both in the same
            // argument order.
            this.delegate.onShowCustomView(view, i, customViewCallback);
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        super.onShowCustomView(view, i, customViewCallback);
    }

    @Override // android.webkit.WebChromeClient
    public final Bitmap getDefaultVideoPoster() {
        try {
            // Returns whatever the wrapped client gives, null included; the default poster is used
            // only when the call throws.
            return this.delegate.getDefaultVideoPoster();
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        return super.getDefaultVideoPoster();
    }

    @Override // android.webkit.WebChromeClient
    public final View getVideoLoadingProgressView() {
        try {
            return this.delegate.getVideoLoadingProgressView();
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        return super.getVideoLoadingProgressView();
    }

    @Override // android.webkit.WebChromeClient
    public final void getVisitedHistory(ValueCallback<String[]> valueCallback) {
        try {
            // The wrapped client and then the default receive the same ValueCallback.
            this.delegate.getVisitedHistory(valueCallback);
        } catch (Throwable th) {
            BridgeUtils.logError(th, logTag, false, StringFog.decrypt("", ""));
        }
        super.getVisitedHistory(valueCallback);
    }
}
