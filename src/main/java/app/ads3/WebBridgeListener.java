package app.ads3;

import android.webkit.WebView;

/**
 * What a BridgeWebChromeClient reports: the page finished loading, and the message of a JS prompt.
 */
public interface WebBridgeListener {
    void onPageLoaded(WebView webView);

    void onPromptMessage(WebView webView, String message);
}
