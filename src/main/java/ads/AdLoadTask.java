/*
 * Builds and starts one ad request for a single ad unit on behalf of a WaterfallBannerAdManager,
 * choosing a banner or a native ad by mode. Mode 0 creates a hidden AdView sized from host.adSize
 * and attaches it to the activity's content frame, which is looked up once and cached on the host,
 * before requesting. Every other mode sets host.loading and sends a native request through an
 * AdLoader. Results go back to the host through listener and callback objects that carry the unit.
 */
package ads;

import android.widget.FrameLayout;

import ad.waterfall.AdIdObject;
import ad.waterfall.AdListenerAdapter;
import ad.waterfall.ProxyAdListener;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import nativead.NativeAdCallback;

public final class AdLoadTask implements Runnable {
    /**
     * 0 selects the banner path; any other value, negative included, selects the native path.
     */
    public final int mode;
    public final WaterfallBannerAdManager host;
    public final AdIdObject unit;

    public AdLoadTask(WaterfallBannerAdManager host, AdIdObject unit, int mode) {
        this.mode = mode;
        this.host = host;
        this.unit = unit;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0 -> {
                WaterfallBannerAdManager host = this.host;
                AdView adView = new AdView(host.activity);
                AdIdObject unit = this.unit;
                adView.setAdUnitId(unit.adId);
                adView.setAdSize(host.adSize);
                // The ad size is converted to pixels for this activity, so the layout slot matches
                // the banner's real dimensions.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(host.adSize.getWidthInPixels(host.activity), host.adSize.getHeightInPixels(host.activity));
                // bottom, horizontally centered
                params.gravity = 81;
                adView.setLayoutParams(params);
                ProxyAdListener listener = new ProxyAdListener(host);
                // The listener holds both the unit and the view, so its callbacks to host can tell
                // which waterfall entry and which banner they concern.
                listener.lock = unit;
                listener.listener = adView;
                adView.setAdListener(listener);
                // The lookup runs only while host.container is null; later banner loads reuse the
                // cached frame.
                if (host.container == null) {
                    host.container = (FrameLayout) host.activity.getWindow().getDecorView().getRootView()
                            .findViewById(android.R.id.content);
                }
                host.container.addView(adView);
                // The banner is attached as GONE, so it takes no space until it is made visible;
                // the request goes out only after it is in the view tree.
                adView.setVisibility(8);
                adView.loadAd(new AdRequest.Builder().build());
            }
            default -> {
                WaterfallBannerAdManager host = this.host;
                // The flag is set before any request goes out.
                host.loading = true;
                NativeAdCallback nativeCallback = new NativeAdCallback(host);
                AdIdObject unit = this.unit;
                String adUnitId = unit.adId;
                // The callback and the listener carry the same unit, so a success and a failure
                // report against one entry.
                nativeCallback.adUnitId = adUnitId;
                nativeCallback.adIdObject = unit;
                AdListenerAdapter adListener = new AdListenerAdapter(host);
                adListener.peer = unit;
                AdLoader.Builder loaderBuilder = new AdLoader.Builder(host.activity, adUnitId);
                loaderBuilder.forNativeAd(nativeCallback);
                loaderBuilder.withAdListener(adListener);
                loaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().build());
                AdLoader adLoader = loaderBuilder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }
}
