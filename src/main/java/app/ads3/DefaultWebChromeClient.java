/*
 * WebChromeClient subclass that overrides nothing, so every callback keeps the platform default.
 */
package app.ads3;

import android.webkit.WebChromeClient;

public final class DefaultWebChromeClient extends WebChromeClient {
}
