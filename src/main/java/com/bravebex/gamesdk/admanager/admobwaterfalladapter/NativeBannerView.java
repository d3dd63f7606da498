/*
 * Fills a half-screen native banner layout from an AdMob NativeAd. Inflation triggers
 * onFinishInflate, which looks up the child views and stores them in public fields. setNativeAd
 * then registers the headline, call-to-action and icon views with the NativeAdView. It writes the
 * ad's text, rating, icon and main image into those views, starts a scale animation on the
 * call-to-action button and binds the ad last. setNativeAd dereferences every field without a
 * check, so it must run only after inflation has finished.
 */
package com.bravebex.gamesdk.admanager.admobwaterfalladapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ad.waterfall.ViewAnimationListener;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.google.android.gms.ads.MediaContent;

/**
 * Describe: 同屏展示的，半屏，可见的原生banner广告。
 *
 */

public class NativeBannerView extends FrameLayout {

    /**
     * Child views are resolved once in onFinishInflate and stay null until then.
     */
    public NativeAdView nativeAdView;
    public TextView headlineView;
    public RatingBar ratingBar;
    public Button callToActionButton;
    public ImageView iconView;
    public ImageView bannerImageView;

    /**
     * This two-argument form is the constructor LayoutInflater uses when the view is declared in
     * an XML layout.
     */
    public NativeBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Runs after the XML children are attached, so findViewById can resolve them here.
        this.nativeAdView = this.findViewById(R.id.native_ad_view);
        this.headlineView = this.findViewById(R.id.primary);
        this.ratingBar = this.findViewById(R.id.rating_bar);
        // Disabled so the displayed star rating cannot be changed by touch.
        this.ratingBar.setEnabled(false);
        this.callToActionButton = this.findViewById(R.id.cta);
        this.iconView = this.findViewById(R.id.icon);
        ConstraintLayout backgroundLayout = this.findViewById(R.id.background);
        bannerImageView = findViewById(R.id.banner_image);
    }

    /* 同屏展示的，半屏，可见的原生banner广告。 */
    public void setNativeAd(NativeAd nativeAd) {

        String headline = nativeAd.getHeadline();
        String callToAction = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();
        MediaContent mediaContent = nativeAd.getMediaContent();

        this.nativeAdView.setCallToActionView(this.callToActionButton);
        this.nativeAdView.setHeadlineView(this.headlineView);
        this.nativeAdView.setIconView(this.iconView);

        this.headlineView.setText(headline);
        this.callToActionButton.setText(callToAction);

        // Only a positive rating shows the bar and registers it as the star-rating asset, e.g. 4.5
        // is drawn as 4.5f. A null or 0.0 rating collapses the bar and leaves it unregistered.
        if (starRating != null && starRating > 0.0) {
            this.ratingBar.setVisibility(View.VISIBLE);
            this.ratingBar.setRating(starRating.floatValue());
            this.nativeAdView.setStarRatingView(this.ratingBar);
        } else {
            this.ratingBar.setVisibility(View.GONE);
        }

        if (icon != null) {
            this.iconView.setVisibility(View.VISIBLE);
            this.iconView.setImageDrawable(icon.getDrawable());
        } else {
            this.iconView.setVisibility(View.GONE);
        }

        // With no media content the banner image view is collapsed rather than left showing an
        // earlier image.
        if (mediaContent != null) {
            // The main image of the media content is the banner image.
            Drawable bannerDrawable = mediaContent.getMainImage();
            bannerImageView.setImageDrawable(bannerDrawable);
            bannerImageView.setVisibility(View.VISIBLE);
        } else {
            bannerImageView.setVisibility(View.GONE);
        }
        // 添加放大缩小动画
        Animation scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_animation);
        // The listener is built from this view, the animation and the constant 1.
        scaleAnimation.setAnimationListener(new ViewAnimationListener(this, scaleAnimation, 1));
        callToActionButton.startAnimation(scaleAnimation);

        // Called after every asset view is registered and filled, the order NativeAdView expects,
        // so its click and impression handling covers those views.
        this.nativeAdView.setNativeAd(nativeAd);


    }
}
