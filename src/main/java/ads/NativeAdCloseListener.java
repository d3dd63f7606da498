package ads;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

/** The close mask of a native full-screen ad: a click closes the ad (kind 2). */
public final class NativeAdCloseListener implements View.OnClickListener {
    public final WaterfallNativeAdLoader loader;
    public final View adRoot;
    public final NativeAd nativeAd;

    public NativeAdCloseListener(WaterfallNativeAdLoader loader, View adRoot, NativeAd nativeAd, int kind) {
        this.loader = loader;
        this.adRoot = adRoot;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onClick(View v) {
        loader.finishAd(nativeAd, adRoot);
    }
}
