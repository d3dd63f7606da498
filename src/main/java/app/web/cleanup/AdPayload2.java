package app.web.cleanup;

import android.webkit.WebView;

/**
 * An ad's payload as far as WebViewDestroyTask uses it: the WebView that shows the ad.
 */
public final class AdPayload2 {
    public final WebView webView;

    public AdPayload2(WebView webView) {
        this.webView = webView;
    }
}
