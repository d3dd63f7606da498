/*
 * Receives interstitial load results and hands them to either an InterstitialAdHolder (type 0) or
 * a CompatInterstitialHolder (any other type). On success it tells the handler, attaches the
 * holder's fullscreen callback to the ad, stores the ad on the holder's loader for later show
 * calls, and finally runs the LoadCallback registered by startLoad, if any. Failures only reach
 * the handler, with the error's code and string form.
 */
package ads.scar;

import adcore.AdLoadError;

import fullscreen.AdLoadListener;
import fullscreen.InterstitialAdUnit;

import scarapi.LoadCallback;

import scarcompat.CompatInterstitialHolder;

public final class InterstitialLoadListener extends AdLoadListener {
    // 0: InterstitialAdHolder, other values: CompatInterstitialHolder
    public final int typeId;
    public final Object target;

    public InterstitialLoadListener(Object target, int typeId) {
        super();
        this.typeId = typeId;
        this.target = target;
    }

    @Override
    public final void onLoadFailed(AdLoadError error) {
        switch (this.typeId) {
            case 0:
                ((InterstitialAdHolder) this.target).handler.onAdFailedToLoad(error.code, error.toString());
                return;
            default:
                ((CompatInterstitialHolder) this.target).handler.onAdFailedToLoad(error.code, error.toString());
                return;
        }
    }

    @Override
    public final void onLoaded(Object loaded) {
        switch (this.typeId) {
            case 0: {
                InterstitialAdUnit ad = (InterstitialAdUnit) loaded;
                InterstitialAdHolder holder = (InterstitialAdHolder) this.target;
                holder.handler.onAdLoaded();
                // The show callback is attached before the ad is stored, so any later show already
                // reports through the holder.
                ad.setShowCallback(holder.fullscreenCallback);
                holder.loader.loadedAd = ad;
                // callback is null when startLoad was given none; the handler has already been
                // told either way.
                LoadCallback callback = holder.callback;
                if (callback != null) {
                    callback.onAdLoaded();
                }

                return;
            }
            default: {
                InterstitialAdUnit ad = (InterstitialAdUnit) loaded;
                CompatInterstitialHolder holder = (CompatInterstitialHolder) this.target;
                holder.handler.onAdLoaded();
                ad.setShowCallback(holder.fullscreenCallback);
                holder.loader.loadedAd = ad;
                LoadCallback callback = holder.callback;
                if (callback != null) {
                    callback.onAdLoaded();
                }

                return;
            }
        }
    }
}
