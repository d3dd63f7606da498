/*
 * Lays out a native ad in views from an inflated layout. onFinishInflate finds the child views and
 * registers them with the NativeAdView for their asset roles. setNativeAd then fills the headline,
 * body, call to action, rating and icon from an ad and binds the ad to the NativeAdView. The child
 * views are found only in onFinishInflate, so the view must come from layout inflation before
 * setNativeAd is called.
 */
package org.cocos2dx.cpp.ads.helpers;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeBannerView extends FrameLayout {

    private NativeAdView nativeAdView = null;
    private RatingBar stars = null;
    private TextView advertiser = null;
    private TextView headline = null;
    private TextView body = null;
    private ImageView icon = null;
    private Button callToAction = null;

    /**
     * This FrameLayout constructor exists only from API 21.
     */
    @TargetApi(21)
    public NativeBannerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NativeBannerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NativeBannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeBannerView(Context context) {
        super(context);
    }

    private void updateText(TextView view, String value) {
        // A missing view or a null value leaves the view as it was.
        if (null == view || null == value) {
            return;
        }
        if (value.isEmpty()) {
            // INVISIBLE keeps the view's space in the layout, whereas a missing icon uses GONE and
            // frees its space.
            view.setVisibility(View.INVISIBLE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(value);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        nativeAdView = (NativeAdView)findViewById(R.id.native_ad_view);
        headline = (TextView)findViewById(R.id.ad_headline);
        body = (TextView)findViewById(R.id.ad_body);
        icon = (ImageView)findViewById(R.id.ad_icon);
        callToAction = (Button)findViewById(R.id.ad_call_to_action);

        // Registering the views tells the SDK which view shows which asset, so it can handle
        // clicks on them.
        nativeAdView.setHeadlineView(headline);
        nativeAdView.setBodyView(body);
        nativeAdView.setIconView(icon);
        nativeAdView.setCallToActionView(callToAction);
    }

    public void setNativeAd(NativeAd nativeAd) {
        updateText(headline, nativeAd.getHeadline());
        updateText(body, nativeAd.getBody());
        updateText(callToAction, nativeAd.getCallToAction());

        if (null != stars) {
            if (null == nativeAd.getStarRating()) {
                stars.setVisibility(View.INVISIBLE);
            } else {
                stars.setRating(nativeAd.getStarRating().floatValue());
                stars.setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.getIcon() == null) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageDrawable(nativeAd.getIcon().getDrawable());
        }

        // Done last, once every asset view has been filled.
        nativeAdView.setNativeAd(nativeAd);
    }
}
