// Stand-in for AdMob's com.google.android.gms.ads.nativead.NativeAd: the assets of one native ad
// the stand-in network served (a headline, a body naming the unit, a call to action; no icon, no
// rating; a coloured main image). It makes its impression once a NativeAdView shows it:
// onAdImpression and a paid event; a click on the view's call to action tells onAdClicked.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    private final String mAdUnitId;
    private final AdListener mAdListener;
    private OnPaidEventListener mOnPaidEventListener = null;
    private boolean mImpressionRecorded = false;
    private boolean mDestroyed = false;

    public NativeAd(String adUnitId, AdListener adListener) {
        mAdUnitId = adUnitId;
        mAdListener = adListener;
    }

    public String getHeadline() {
        return "Test ad";
    }

    public String getBody() {
        return "Served for " + mAdUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getStore() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return new MediaContent();
    }

    public ResponseInfo getResponseInfo() {
        return ResponseInfo.ADMOB;
    }

    /** Whether destroy was called (for tests). */
    public boolean isDestroyed() {
        return mDestroyed;
    }

    public void destroy() {
        mDestroyed = true;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mOnPaidEventListener = listener;
    }

    void performClick() {
        if (mAdListener != null && !mDestroyed) {
            mAdListener.onAdClicked();
        }
    }

    void recordImpression() {
        if (mImpressionRecorded) {
            return;
        }
        mImpressionRecorded = true;
        if (mAdListener != null) {
            mAdListener.onAdImpression();
        }
        if (mOnPaidEventListener != null) {
            mOnPaidEventListener.onPaidEvent(AdRequest.paidValue());
        }
    }
}
