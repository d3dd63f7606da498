// Stand-in for AdMob's com.google.android.gms.ads.nativead.NativeAdView: the frame that holds a
// native ad's asset views. setNativeAd registers the ad with it, which makes the ad's impression;
// a click on the call-to-action view then counts as the ad's click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    private View mHeadlineView = null;
    private View mBodyView = null;
    private View mIconView = null;
    private View mCallToActionView = null;
    private NativeAd mNativeAd = null;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        mHeadlineView = view;
    }

    public void setBodyView(View view) {
        mBodyView = view;
    }

    public void setIconView(View view) {
        mIconView = view;
    }

    public void setCallToActionView(View view) {
        mCallToActionView = view;
    }

    public void setStoreView(View view) {
    }

    public void setAdvertiserView(View view) {
    }

    public void setStarRatingView(View view) {
    }

    public void setMediaView(MediaView view) {
    }

    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
        if (mCallToActionView != null) {
            mCallToActionView.setOnClickListener(v -> nativeAd.performClick());
        }
        nativeAd.recordImpression();
    }
}
