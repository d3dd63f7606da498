/*
 * Chains two WebViewClients so most WebView callbacks reach both of them. The primary client is
 * called first inside its own try/catch, and any throwable is logged under TAG. Then the fallback
 * client is called, and its result is the one returned; with no fallback, the base WebViewClient
 * behaviour applies. URL override checks stop early when the primary answers true or an override
 * is forced, and a nested DelegatingWebViewClient fallback is then forced too. invoke2 lets a
 * bridge caller fetch either wrapped client by method name.
 */
package app.ads3;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ads4.AdsDelegate;
import app.bridge.WebViewUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class DelegatingWebViewClient extends WebViewClient implements WebViewListener, BridgeInvoker {
    /**
     * Log tag used for every caught callback error in this class.
     */
    public static final String TAG;
    /**
     * Method names compared in invoke2 to choose which wrapped client is returned.
     */
    public static final String EVENT_LOAD;
    public static final String EVENT_NAVIGATE;

    /**
     * May be null; in that case the base WebViewClient handling is used in its place, and this
     * client's result decides each return value when present.
     */
    public final WebViewClient fallbackClient;
    /**
     * Called first in every callback and never null-checked, so it must be set for any callback to
     * reach the fallback normally.
     */
    public final WebViewClient primaryClient;

    static {
        TAG = StringFog.decrypt("", "");
        EVENT_LOAD = StringFog.decrypt("", "");
        EVENT_NAVIGATE = StringFog.decrypt("", "");
    }

    public DelegatingWebViewClient(final WebViewClient fallback, final WebViewClient primary){

        this.fallbackClient = fallback;
        this.primaryClient = primary;
    }

    /**
     * Returns fallbackClient for EVENT_LOAD and primaryClient for EVENT_NAVIGATE. Any other name
     * starts an InvocationTask keyed by the handler's package key and returns null at once. A
     * failure is logged with the method name in the message, and null is returned.
     */
    @Override
    public final Object invoke2(final AdQualityEventHandler handler, final String method, final ArrayList args, final AdsDelegate delegate, final AdContext context) {
        try {
            if (method.equals(DelegatingWebViewClient.EVENT_LOAD)) {
                return this.fallbackClient;
            }
            if (method.equals(DelegatingWebViewClient.EVENT_NAVIGATE)) {
                return this.primaryClient;
            }
            // Any other method is handed to a task that reports back to the handler
            new InvocationTask(handler, context, DelegatingWebViewClient.TAG, method, 0).execute(handler.getPackageKey());
            return null;
        }catch (Exception exception) {
            final String packageKey = handler.getPackageKey();
            final StringBuilder builder = new StringBuilder();
            AdUtils.appendTo("", "", method, builder);
            Logger2.logException(packageKey, AdUtils.finishMessage(builder, "", ""), exception, (String)null);
            return null;
        }
    }

    /**
     * Decides request-based URL overrides. If the primary answers true, or forceOverride is set,
     * the result is true and the fallback's own answer is not used. Otherwise the fallback
     * decides, or super does when there is no fallback. Example: primary false, force false,
     * fallback returns true, so the result is true. If the primary throws, the error is logged and
     * the fallback still decides.
     */
    public final boolean overrideLoadRequest(final WebView webView, final WebResourceRequest request, final boolean forceOverride) {
        final String tag = DelegatingWebViewClient.TAG;
        final WebViewClient fallbackClient = this.fallbackClient;
        try {
            if (this.primaryClient.shouldOverrideUrlLoading(webView, request) || forceOverride) {
                // A nested DelegatingWebViewClient is called with force true so its own primary
                // still sees the request; its return value is ignored because true is returned
                // either way.
                if (fallbackClient instanceof DelegatingWebViewClient) {
                    ((DelegatingWebViewClient)fallbackClient).overrideLoadRequest(webView, request, true);
                    return true;
                }
                return true;
            }
        }catch (Throwable throwable) {
            AdUtils.logError(throwable, tag, false, StringFog.decrypt("", ""));
        }
        // Unlike the String overload, there is no class check here, so a plain WebViewClient
        // fallback is asked directly.
        if (fallbackClient != null) {
            try {
                return fallbackClient.shouldOverrideUrlLoading(webView, request);
            } catch (Throwable throwable) {
                AdUtils.logError(throwable, tag, false, StringFog.decrypt("", ""));
            }
        }
        return super.shouldOverrideUrlLoading(webView, request);
    }

    /**
     * String-URL form of the same override check, with the same early true when the primary
     * answers true or forceOverride is set.
     */
    public final boolean overrideLoadUrl(final WebView webView, final String url, final boolean forceOverride) {

        final String tag = DelegatingWebViewClient.TAG;
        final WebViewClient fallbackClient = this.fallbackClient;
        try {
            if (this.primaryClient.shouldOverrideUrlLoading(webView, url) || forceOverride) {
                if (fallbackClient instanceof DelegatingWebViewClient) {
                    ((DelegatingWebViewClient)fallbackClient).overrideLoadUrl(webView, url, true);
                    return true;
                }
                return true;
            }
        } catch (Throwable throwable) {
            AdUtils.logError(throwable, tag, false, StringFog.decrypt("", ""));
        }

        // A fallback whose class is exactly WebViewClient is skipped and super answers instead.
        // Example: new WebViewClient() fails the equals test, while any subclass instance is
        // asked.
        if (fallbackClient != null && !fallbackClient.getClass().equals(WebViewClient.class)) {
            try {
                return fallbackClient.shouldOverrideUrlLoading(webView, url);
            } catch (Throwable throwable) {
                AdUtils.logError(throwable, tag, false, StringFog.decrypt("", ""));
            }
        }

        return super.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Primary errors are caught, but the fallback call below has no try, so a throwable from it
     * reaches the WebView caller.
     */
    @Override
    public final void doUpdateVisitedHistory(final WebView webView, final String url, final boolean isReload) {

        try {
            this.primaryClient.doUpdateVisitedHistory(webView, url, isReload);
        }catch (Throwable throwable) {
            final String message = StringFog.decrypt("", "");
            AdUtils.logError(throwable, DelegatingWebViewClient.TAG, false, message);
        }

        // The early return keeps super from running when a fallback exists, so the default
        // handling runs only without one.
        if(this.fallbackClient != null) {
            this.fallbackClient.doUpdateVisitedHistory(webView, url, isReload);
            return;
        }
        super.doUpdateVisitedHistory(webView, url, isReload);
    }

    /**
     * The primary call is guarded against any Throwable, but the fallback or super call is guarded
     * only against java.lang.Error, so a RuntimeException from it propagates.
     */
    @Override
    public final void onFormResubmission(final WebView webView, final Message dontResend, final Message resend) {

        final String tag = DelegatingWebViewClient.TAG;

        try{
            this.primaryClient.onFormResubmission(webView, dontResend, resend);
        }catch (Throwable t){
            final String s = StringFog.decrypt("", "");
            AdUtils.logError(t, tag, false, s);
        }

        try {
            if(this.fallbackClient != null) {
                this.fallbackClient.onFormResubmission(webView, dontResend, resend);
                return;
            }
            super.onFormResubmission(webView, dontResend, resend);
        } catch (java.lang.Error error) {
            final String message = StringFog.decrypt("", "");
            AdUtils.logError(error, tag, false, message);
        }
    }

    @Override
    public final void onLoadResource(final WebView webView, final String s) {
        // The primary sees each loaded resource before the fallback.
        try {
            this.primaryClient.onLoadResource(webView, s);
        }catch (Throwable throwable) {
            final String message = StringFog.decrypt("", "");
            AdUtils.logError(throwable, DelegatingWebViewClient.TAG, false, message);
        }

        if(this.fallbackClient != null) {
            this.fallbackClient.onLoadResource(webView, s);
            return;
        }
        super.onLoadResource(webView, s);
    }

    @Override
    public final void onPageCommitVisible(final WebView webView, final String url) {

        // Same order as the other callbacks: the primary is called under a catch, then the
        // fallback alone, or super when it is null.
        try {
            this.primaryClient.onPageCommitVisible(webView, url);
        }catch (Throwable throwable) {
            final String message = StringFog.decrypt("", "");
            AdUtils.logError(throwable, DelegatingWebViewClient.TAG, false, message);
        }

        if(this.fallbackClient != null) {
            this.fallbackClient.onPageCommitVisible(webView, url);
            return;
        }
        super.onPageCommitVisible(webView, url);
    }


    @Override
    public final void onPageFinished(final WebView webView, final String url) {
        // A throwable from the primary's onPageFinished is logged and does not stop the fallback
        // from being told the page finished.
        try {
            this.primaryClient.onPageFinished(webView, url);
        }catch (Throwable throwable) {
            final String message = StringFog.decrypt("", "");
            AdUtils.logError(throwable, DelegatingWebViewClient.TAG, false, message);
        }

        if(this.fallbackClient != null) {

            this.fallbackClient.onPageFinished(webView, url);
            return;
        }
        super.onPageFinished(webView, url);
    }

    @Override
    public final void onPageStarted(final WebView webView, final String url, final Bitmap favIcon) {

        // The favicon bitmap is passed unchanged to both clients.
        try {
            this.primaryClient.onPageStarted(webView, url, favIcon);
        }catch (Throwable throwable) {
            final String message = StringFog.decrypt("", "");
            AdUtils.logError(throwable, DelegatingWebViewClient.TAG, false, message);
        }

        if(this.fallbackClient != null) {
            this.fallbackClient.onPageStarted(webView, url, favIcon);
            return;
        }
        super.onPageStarted(webView, url, favIcon);
    }

    /**
     * Both stages are guarded against any Throwable, so no error from either client or super
     * leaves this method.
     */
    @Override
    public final void onReceivedClientCertRequest(final WebView webView, final ClientCertRequest request) {

        final String tag = DelegatingWebViewClient.TAG;
        try {
            this.primaryClient.onReceivedClientCertRequest(webView, request);
        }catch (Throwable throwable) {
            AdUtils.logError(throwable, tag, false, StringFog.decrypt("", ""));
        }

        try {
            if(this.fallbackClient != null) {
                this.fallbackClient.onReceivedClientCertRequest(webView, request);
                return;
            }
            super.onReceivedClientCertRequest(webView, request);
            return;
        } catch (Throwable throwable) {
            AdUtils.logError(throwable, tag, false, StringFog.decrypt("", ""));
        }
    }

    @Override
    public final void onReceivedError(final WebView webView, final int errorNo, final String s, final String url) {

        // Legacy int-code error form; the request-based overload further down follows the same
        // order.
        try {
            this.primaryClient.onReceivedError(webView, errorNo, s, url);
        }catch (Throwable throwable) {
            final String message = StringFog.decrypt("", "");
            AdUtils.logError(throwable, DelegatingWebViewClient.TAG, false, message);
        }

        if(this.fallbackClient != null) {
            this.fallbackClient.onReceivedError(webView, errorNo, s, url);
            return;
        }
        super.onReceivedError(webView, errorNo, s, url);
    }

    @Override
    public final void onReceivedHttpAuthRequest(final WebView webView, final HttpAuthHandler handler, final String host, final String realm) {

        // Both clients receive the same HttpAuthHandler instance.
        try {
            this.primaryClient.onReceivedHttpAuthRequest(webView, handler, host, realm);
        }catch (Throwable throwable) {
            final String message = StringFog.decrypt("", "");
            AdUtils.logError(throwable, DelegatingWebViewClient.TAG, false, message);
        }

        if(this.fallbackClient != null) {
            this.fallbackClient.onReceivedHttpAuthRequest(webView, handler, host, realm);
            return;
        }
        super.onReceivedHttpAuthRequest(webView, handler, host, realm);
    }

    @Override
    public final void onReceivedHttpError(final WebView webView, final WebResourceRequest request, final WebResourceResponse response) {

        // Only the fallback call is outside a try block, so its throwables propagate.
        try {
            this.primaryClient.onReceivedHttpError(webView, request, response);
        } catch (Throwable throwable) {
            final String message = StringFog.decrypt("", "");
            AdUtils.logError(throwable, DelegatingWebViewClient.TAG, false, message);
        }

        if(this.fallbackClient != null) {
            this.fallbackClient.onReceivedHttpError(webView, request, response);
            return;
        }
        super.onReceivedHttpError(webView, request, response);
    }

    @Override
    public final void onReceivedLoginRequest(final WebView webView, final String realm, final String account, final String args) {

        // The realm, account and args strings go to both clients unchanged.
        try {
            this.primaryClient.onReceivedLoginRequest(webView, realm, account, args);
        } catch (Throwable throwable) {
            final String message = StringFog.decrypt("", "");
            AdUtils.logError(throwable, DelegatingWebViewClient.TAG, false, message);
        }

        if(this.fallbackClient != null) {
            this.fallbackClient.onReceivedLoginRequest(webView, realm, account, args);
            return;
        }
        super.onReceivedLoginRequest(webView, realm, account, args);
    }

    @Override
    public final void onReceivedSslError(final WebView webView, final SslErrorHandler handler, final SslError error) {

        // Both clients receive the same SslErrorHandler; the fallback's call is not guarded,
        // unlike the primary's.
        try {
            this.primaryClient.onReceivedSslError(webView, handler, error);
        }catch (Throwable throwable) {
            final String message = StringFog.decrypt("", "");
            AdUtils.logError(throwable, DelegatingWebViewClient.TAG, false, message);
        }

        if(this.fallbackClient != null) {
            this.fallbackClient.onReceivedSslError(webView, handler, error);
            return;
        }
        super.onReceivedSslError(webView, handler, error);
    }

    /**
     * The primary is reached through WebViewUtils.callOnRenderProcessGone, and its result is not
     * used. The fallback's answer is returned when one exists; otherwise true is returned without
     * calling super.
     */
    @Override
    public final boolean onRenderProcessGone(final WebView webView, final RenderProcessGoneDetail detail) {

        try {
            final WebViewClient primaryClient = this.primaryClient;
            WebViewUtils.callOnRenderProcessGone(primaryClient, webView, detail);
        }catch (Throwable throwable) {
            final String message = StringFog.decrypt("", "");
            AdUtils.logError(throwable, DelegatingWebViewClient.TAG, false, message);
        }

        if(this.fallbackClient != null) {
            return this.fallbackClient.onRenderProcessGone(webView, detail);
        }
        // Returning true tells WebView the renderer loss was handled, so the app process is not
        // ended by it.
        return true;
    }

    @Override
    public final void onScaleChanged(final WebView webView, final float oldScale, final float newScale) {

        // Scale values flow to both clients in order: the primary first, then the fallback or
        // super.
        try {
            this.primaryClient.onScaleChanged(webView, oldScale, newScale);
        }catch (Throwable throwable) {
            final String message = StringFog.decrypt("", "");
            AdUtils.logError(throwable, DelegatingWebViewClient.TAG, false, message);
        }

        if(this.fallbackClient != null) {
            this.fallbackClient.onScaleChanged(webView, oldScale, newScale);
            return;
        }
        super.onScaleChanged(webView, oldScale, newScale);
    }

    @Override
    public final void onTooManyRedirects(final WebView webView, final Message cancelMsg, final Message continueMsg) {

        // Both clients receive the same cancel and continue Message objects.
        try {
            this.primaryClient.onTooManyRedirects(webView, cancelMsg, continueMsg);
        }catch (Throwable throwable) {
            final String message = StringFog.decrypt("", "");
            AdUtils.logError(throwable, DelegatingWebViewClient.TAG, false, message);
        }

        if(this.fallbackClient != null) {
            this.fallbackClient.onTooManyRedirects(webView, cancelMsg, continueMsg);
            return;
        }
        super.onTooManyRedirects(webView, cancelMsg, continueMsg);
    }

    @Override
    public final void onUnhandledKeyEvent(final WebView webView, final KeyEvent event) {

        // A key event WebView did not handle is offered to the primary, then to the fallback or
        // super.
        try {
            this.primaryClient.onUnhandledKeyEvent(webView, event);
        }catch (Throwable throwable) {
            final String message = StringFog.decrypt("", "");
            AdUtils.logError(throwable, DelegatingWebViewClient.TAG, false, message);
        }

        if(this.fallbackClient != null) {
            this.fallbackClient.onUnhandledKeyEvent(webView, event);
            return;
        }
        super.onUnhandledKeyEvent(webView, event);
    }

    @Override
    public final void onReceivedError(final WebView webView, final WebResourceRequest request, final WebResourceError error) {

        // Request-based error callback, routed like the int-code form above: the primary under a
        // catch, then the fallback alone, or super.
        try {
            this.primaryClient.onReceivedError(webView, request, error);
        }catch (Throwable throwable) {
            final String message = StringFog.decrypt("", "");
            AdUtils.logError(throwable, DelegatingWebViewClient.TAG, false, message);
        }

        if(this.fallbackClient != null) {
            this.fallbackClient.onReceivedError(webView, request, error);
            return;
        }
        super.onReceivedError(webView, request, error);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
       // Public entry points start with force false; only the nested call in overrideLoadUrl
       // passes true.
       return overrideLoadUrl(webView, s, false);
    }


    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest request) {
        // The request-based entry point likewise starts unforced.
        return this.overrideLoadRequest(webView, request, false);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(final WebView webView, final String s) {

        try {
            // The primary client's response is ignored; only the fallback's is returned
            this.primaryClient.shouldInterceptRequest(webView, s);
        }catch (Throwable throwable) {
            final String message = StringFog.decrypt("", "");
            AdUtils.logError(throwable, DelegatingWebViewClient.TAG, false, message);
        }

        if(this.fallbackClient != null) {
            return this.fallbackClient.shouldInterceptRequest(webView, s);
        }
        return super.shouldInterceptRequest(webView, s);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(final WebView webView, final WebResourceRequest request) {

        // The primary's WebResourceResponse is dropped here as well, so it can observe the request
        // but cannot supply the response.
        try {
            this.primaryClient.shouldInterceptRequest(webView, request);
        }catch (Throwable throwable) {
            AdUtils.logError(throwable, DelegatingWebViewClient.TAG, false, StringFog.decrypt("", ""));
        }

        // A null from the fallback lets WebView load the resource itself.
        if(this.fallbackClient != null) {
            return this.fallbackClient.shouldInterceptRequest(webView, request);
        }
        return super.shouldInterceptRequest(webView, request);
    }

    @Override
    public final boolean shouldOverrideKeyEvent(final WebView webView, final KeyEvent event) {

        try {
            // The primary's boolean is ignored; whether the key event is overridden comes only
            // from the fallback, or from super when there is none.
            this.primaryClient.shouldOverrideKeyEvent(webView, event);
        }catch (Throwable throwable) {
            AdUtils.logError(throwable, DelegatingWebViewClient.TAG, false, StringFog.decrypt("", ""));
        }

        if(this.fallbackClient != null) {
            return this.fallbackClient.shouldOverrideKeyEvent(webView, event);
        }
        return super.shouldOverrideKeyEvent(webView, event);
    }
}
