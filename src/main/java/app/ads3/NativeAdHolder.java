package app.ads3;

import com.google.android.gms.ads.nativead.NativeAd;

/** A native banner ad ready to be shown, with its kind and source. */
public final class NativeAdHolder {
    public final int kind;
    public final NativeAd nativeAd;
    public final String adSource;

    public NativeAdHolder(int kind, NativeAd nativeAd, String adSource) {
        this.kind = kind;
        this.nativeAd = nativeAd;
        this.adSource = adSource;
    }
}
