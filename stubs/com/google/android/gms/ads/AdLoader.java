// Stand-in for AdMob's com.google.android.gms.ads.AdLoader: loads native ads. A fill hands the
// NativeAd to its OnNativeAdLoadedListener, then tells the AdListener onAdLoaded.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {

    private final String mAdUnitId;
    private final NativeAd.OnNativeAdLoadedListener mNativeAdLoadedListener;
    private final AdListener mAdListener;

    private AdLoader(Builder builder) {
        // AdMob's AdValue also carries a precision type; this stub does not.
        mAdUnitId = builder.mAdUnitId;
        mNativeAdLoadedListener = builder.mNativeAdLoadedListener;
        mAdListener = builder.mAdListener;
    }

    public void loadAd(AdRequest request) {
        request.serve(mAdUnitId, () -> {
            NativeAd ad = new NativeAd(mAdUnitId, mAdListener);
            if (mNativeAdLoadedListener != null) {
                mNativeAdLoadedListener.onNativeAdLoaded(ad);
            }
            if (mAdListener != null) {
                mAdListener.onAdLoaded();
            }
        }, error -> {
            if (mAdListener != null) {
                mAdListener.onAdFailedToLoad(error);
            }
        });
    }

    public static class Builder {
        private final String mAdUnitId;
        private NativeAd.OnNativeAdLoadedListener mNativeAdLoadedListener = null;
        private AdListener mAdListener = null;

        /**
         * The context goes unused here, while AdMob's builder needs it to load.
         */
        public Builder(Context context, String adUnitId) {
            mAdUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            mNativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        /**
         * The options are dropped here, unlike AdMob, which applies them to the loaded native ads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
