/*
 * Ties a SCAR rewarded handler to its loader and owns the type-0 load listener, the type-1
 * fullscreen callback and an AdsDelegate passed to show.
 */
package ads.scar;

import app.ads4.AdsDelegate;

import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public final class RewardedAdHolder extends ListenerHolder {
    public final RewardedLoadListener loadListener = new RewardedLoadListener(this, 0);
    public final AdsDelegate showListener = new AdsDelegate(this, 4);
    public final FullscreenAdCallback fullscreenCallback = new FullscreenAdCallback(this, 1);
    public final ScarRewardedAdHandler handler;
    public final InterstitialAdLoader loader;

    public RewardedAdHolder(ScarRewardedAdHandler handler, InterstitialAdLoader loader) {
        this.handler = handler;
        this.loader = loader;
    }
}
