package webview;

import android.webkit.WebView;

/**
 * Holds a WebView (app/web/cleanup/WebViewDestroyTask destroys it).
 */
public final class WebViewHolder {
    public final WebView webView;

    public WebViewHolder(WebView webView) {
        this.webView = webView;
    }
}
