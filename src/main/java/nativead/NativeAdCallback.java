package nativead;

import android.util.Log;

import ad.waterfall.AdIdObject;
import ad.waterfall.BannerPaidListener;
import ads.WaterfallBannerAdManager;
import ads.WaterfallNativeAdLoader;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * A native banner of the banner waterfall loaded: it gets its revenue listener and goes to the
 * banner manager's pending slot. One that arrives while the banners are paused is dropped.
 */
public final class NativeAdCallback implements NativeAd.OnNativeAdLoadedListener {
    public final WaterfallBannerAdManager manager;
    public String adUnitId;
    public AdIdObject adIdObject;

    public NativeAdCallback(WaterfallBannerAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        manager.loading = false;
        if (manager.paused) {
            if (WaterfallBannerAdManager.debugLog) {
                Log.d("AdSdk-WaterFall-Banner", "Ignoring loaded native banner ad due to paused state");
            }
            nativeAd.destroy();
            return;
        }
        BannerPaidListener listener = new BannerPaidListener();
        listener.adFormat = "native";
        listener.adUnitId = WaterfallNativeAdLoader.getWaterfallSource(nativeAd);
        listener.adUnitName = adUnitId;
        nativeAd.setOnPaidEventListener(listener);
        manager.onAdLoadSuccess(adIdObject, nativeAd, 4, System.currentTimeMillis());
    }
}
