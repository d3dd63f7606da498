package app.ads3;

import com.google.android.gms.ads.nativead.NativeAd;

/** A native banner ad ready to be shown. */
public final class NativeAdHolder {
    public final NativeAd nativeAd;

    public NativeAdHolder(int kind, NativeAd nativeAd, String adSource) {
        this.nativeAd = nativeAd;
    }
}
