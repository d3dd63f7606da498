/*
 * Receives rewarded load results for either a RewardedAdHolder (type 0) or a CompatRewardedHolder
 * (any other type). On success it notifies the handler, hooks the holder's fullscreen callback
 * into the ad, keeps the ad on the loader so show can use it, then runs any registered
 * LoadCallback. Failures go only to the handler as code plus string form.
 */
package ads.scar;

import adcore.AdLoadError;

import com.google.android.gms.internal.ads.lw;

import fullscreen.AdLoadListener;

import rewarded.RewardedAdUnit;

import scarapi.LoadCallback;

import scarcompat.CompatRewardedHolder;

public final class RewardedLoadListener extends AdLoadListener {
    // 0: RewardedAdHolder, other values: CompatRewardedHolder
    public final int typeId;
    public final Object target;

    public RewardedLoadListener(Object target, int typeId) {
        super();
        this.typeId = typeId;
        this.target = target;
    }

    @Override
    public final void onLoadFailed(AdLoadError error) {
        switch (this.typeId) {
            case 0:
                ((RewardedAdHolder) this.target).handler.onAdFailedToLoad(error.code, error.toString());
                return;
            default:
                ((CompatRewardedHolder) this.target).handler.onAdFailedToLoad(error.code, error.toString());
                return;
        }
    }

    @Override
    public final void onLoaded(Object loaded) {
        switch (this.typeId) {
            case 0: {
                RewardedAdUnit ad = (RewardedAdUnit) loaded;
                RewardedAdHolder holder = (RewardedAdHolder) this.target;
                holder.handler.onAdLoaded();
                // The callback is attached by writing field d.a of the ad cast to lw rather than
                // through a setter, so the loaded ad must be an lw instance.
                FullscreenAdCallback fullscreenCallback = holder.fullscreenCallback;
                ((lw) ad).d.a = fullscreenCallback;
                // loadedAd must be set here because InterstitialAdLoader.show reports an error
                // instead of showing when it is null.
                holder.loader.loadedAd = ad;
                LoadCallback callback = holder.callback;
                if (callback != null) {
                    callback.onAdLoaded();
                }

                return;
            }
            default: {
                RewardedAdUnit ad = (RewardedAdUnit) loaded;
                CompatRewardedHolder holder = (CompatRewardedHolder) this.target;
                holder.handler.onAdLoaded();
                FullscreenAdCallback fullscreenCallback = holder.fullscreenCallback;
                ((lw) ad).d.a = fullscreenCallback;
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
