/*
 * Destroys a WebView taken from either an ad payload or a holder when run.
 */
package app.web.cleanup;

import android.webkit.WebView;

import webview.WebViewHolder;

public final class WebViewDestroyTask implements Runnable {

    public final int kind;
    public final WebView webView;

    public WebViewDestroyTask(AdPayload2 adPayload) {
        this.kind = 0;
        this.webView = adPayload.webView;
    }

    public WebViewDestroyTask(WebViewHolder webViewHolder) {
        this.kind = 1;
        this.webView = webViewHolder.webView;
    }

    @Override
    public void run() {
        // Both kinds destroy the reference captured at construction, so reassigning the source's
        // field afterward has no effect.
        switch (kind) {
            case 0:
            case 1:
                webView.destroy();
                break;
        }
    }
}
