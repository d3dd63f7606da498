/*
 * Fills a native ad layout from an AdMob NativeAd. onFinishInflate looks up the child views and
 * stores them in public fields, which setNativeAd relies on. setNativeAd registers the
 * call-to-action, headline and media views and picks one secondary line from the store or the
 * advertiser. It then shows either the star rating or that line, sets the icon and body, and
 * passes only video media to the MediaView. Finally it animates the call-to-action button and
 * binds the ad to the NativeAdView.
 */
package com.bravebex.gamesdk.admanager.admobwaterfalladapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.google.android.gms.ads.MediaContent;

/**
 * Describe: 原生广告
 *
 */

public class NativeOpenView extends FrameLayout {

    /**
     * Child views are null until onFinishInflate resolves them.
     */
    public NativeAdView nativeAdView;
    public TextView headlineView;
    public TextView secondaryView;
    public RatingBar ratingBar;
    public TextView bodyView;
    public ImageView iconView;
    public MediaView mediaView;
    public Button callToActionButton;
    /**
     * Registered as the store or advertiser asset, instead of the secondary text view.
     */
    public ConstraintLayout backgroundLayout;

    public NativeOpenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs once the XML children exist, so the lookups succeed here; setNativeAd must not be
     * called before this.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        this.nativeAdView = this.findViewById(R.id.native_ad_view);
        this.headlineView = this.findViewById(R.id.primary);
        this.secondaryView = this.findViewById(R.id.secondary);
        this.bodyView = this.findViewById(R.id.body);
        this.ratingBar = this.findViewById(R.id.rating_bar);
        // Disabled so the shown rating cannot be changed by touch.
        this.ratingBar.setEnabled(false);
        this.callToActionButton = this.findViewById(R.id.cta);
        this.iconView = this.findViewById(R.id.icon);
        this.mediaView = this.findViewById(R.id.media_view);
        this.backgroundLayout = this.findViewById(R.id.background);
    }

    public void setNativeAd(NativeAd nativeAd) {

        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String callToAction = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();

        this.nativeAdView.setCallToActionView(this.callToActionButton);
        this.nativeAdView.setHeadlineView(this.headlineView);
        this.nativeAdView.setMediaView(this.mediaView);
        // Visible by default; the rating branch below may hide it again.
        this.secondaryView.setVisibility(View.VISIBLE);

        // Ends up holding the store, the advertiser or an empty string. TextUtils.isEmpty treats
        // null and "" alike, so a null advertiser counts as absent.
        String secondaryText;

        /* Show the store only when there is no advertiser; otherwise show the advertiser. */
        if (!TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser)) {
            secondaryText = store;
            // Example: store set and advertiser empty gives the store text, with the background
            // layout registered as the store view.
            this.nativeAdView.setStoreView(this.backgroundLayout);
        } else if (!TextUtils.isEmpty(advertiser)) {
            // Any non-empty advertiser wins here, even when a store is also present.
            secondaryText = advertiser;
            this.nativeAdView.setAdvertiserView(this.backgroundLayout);
        } else {
            // With neither value, no store or advertiser view is registered.
            secondaryText = "";
        }

        this.headlineView.setText(headline);
        this.callToActionButton.setText(callToAction);

        // A positive rating replaces the secondary line, e.g. 4.0 hides secondaryView and shows
        // 4.0f on the bar. A null or 0.0 rating shows the secondary text and hides the bar
        // instead.
        if (starRating != null && starRating > 0.0) {
            this.secondaryView.setVisibility(View.GONE);
            this.ratingBar.setVisibility(View.VISIBLE);
            this.ratingBar.setRating(starRating.floatValue());
            this.nativeAdView.setStarRatingView(this.ratingBar);
        } else {
            this.secondaryView.setText(secondaryText);
            this.secondaryView.setVisibility(View.VISIBLE);
            this.ratingBar.setVisibility(View.GONE);
        }

        if (icon != null) {
            this.iconView.setVisibility(View.VISIBLE);
            this.iconView.setImageDrawable(icon.getDrawable());
        } else {
            this.iconView.setVisibility(View.GONE);
        }

        TextView bodyView = this.bodyView;
        // The body view is filled and registered only when the layout supplies it.
        if (bodyView != null) {
            this.bodyView.setText(body);
            this.nativeAdView.setBodyView(this.bodyView);
        }

        MediaContent mediaContent = nativeAd.getMediaContent();

        if (mediaContent != null) {
            // Only video content is handed to the MediaView; image-only media content leaves it
            // unset here.
            if (mediaContent.hasVideoContent()) {
                this.mediaView.setMediaContent(mediaContent);
            }
        }
        Animation scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_animation);
        // The listener is built from this view, the animation and the constant 5.
        scaleAnimation.setAnimationListener(new ViewAnimationListener(this, scaleAnimation,5));
        callToActionButton.startAnimation(scaleAnimation);

        // Bound last, after all asset views are registered, so the SDK ties the ad to them.
        this.nativeAdView.setNativeAd(nativeAd);
    }
}
