/*
 * Callbacks a WebView observer implements for page events, page readiness, resource errors and URL
 * changes.
 */
package app.ads3;

import android.webkit.WebView;

public interface WebViewCallbacks {
    void onPageEvent(WebView webView, String str, boolean z);

    void onPageReady(WebView webView);

    void onResourceError(WebView webView, String str, String str2);

    void onUrlChanged(WebView webView, String str);
}
