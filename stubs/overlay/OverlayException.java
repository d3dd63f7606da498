// Stand-in for an obfuscated internal of an ad SDK (Google Mobile Ads, renamed by the obfuscator) (not rebuilt) that an unused case of
// app.ads.internal.ClickPreloadTask names. It does nothing.
package overlay;

public class OverlayException extends Exception {

    public OverlayException(String message) {
        super(message);
    }
}
