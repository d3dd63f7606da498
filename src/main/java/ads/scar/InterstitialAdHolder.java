/*
 * Ties a SCAR interstitial handler to its loader and owns the type-0 load listener and fullscreen
 * callback that report this holder's events to that handler.
 */
package ads.scar;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

public final class InterstitialAdHolder extends ListenerHolder {
    public final InterstitialLoadListener loadListener = new InterstitialLoadListener(this, 0);
    public final FullscreenAdCallback fullscreenCallback = new FullscreenAdCallback(this, 0);
    public final ScarInterstitialAdHandler handler;
    public final InterstitialAdLoader loader;

    public InterstitialAdHolder(ScarInterstitialAdHandler handler, InterstitialAdLoader loader) {
        this.handler = handler;
        this.loader = loader;
    }
}
