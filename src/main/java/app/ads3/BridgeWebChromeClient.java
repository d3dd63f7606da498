/*
 * Forwards two WebView chrome events to a WebBridgeListener: reaching full page progress reports
 * the page as loaded, and each JavaScript prompt is passed on as a message.
 */
package app.ads3;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class BridgeWebChromeClient extends WebChromeClient {
    public final WebBridgeListener listener;
    /**
     * Set on the first 100 percent progress, so onPageLoaded fires at most once per client, even
     * across reloads.
     */
    public boolean pageFinished = false;

    public BridgeWebChromeClient(WebBridgeListener webBridgeListener) {
        this.listener = webBridgeListener;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        if (i == 100 && !this.pageFinished) {
            this.pageFinished = true;
            this.listener.onPageLoaded(webView);
        }
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        // Only the prompt message is forwarded; the URL and default value are dropped. Returning
        // true marks the prompt as handled, so the WebView shows no dialog.
        this.listener.onPromptMessage(webView, str2);
        jsPromptResult.confirm();
        return true;
    }
}
