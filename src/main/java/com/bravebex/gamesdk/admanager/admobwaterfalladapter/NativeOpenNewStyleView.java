/*
 * Fills a native ad layout from an AdMob NativeAd and tolerates layouts that lack some optional
 * child views. onFinishInflate resolves the children into public fields. setNativeAd returns early
 * for a null ad or a missing NativeAdView. Otherwise it registers the headline, body, icon, click
 * target and media views, shows or collapses each one according to what the ad supplies, and
 * mirrors the icon into an optional second icon view. It animates the call-to-action text when
 * that view exists and binds the ad last.
 */
package com.bravebex.gamesdk.admanager.admobwaterfalladapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ad.waterfall.ViewAnimationListener;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.google.android.gms.ads.MediaContent;

/**
 * Describe: 原生广告，新样式
 */

public class NativeOpenNewStyleView extends FrameLayout {


    // admob NativeAdView
    public NativeAdView nativeAdView;
    // nativead headline
    public TextView headlineView;

    // nativead body
    public TextView bodyView;

    // The nativead app图标
    public ImageView iconView;

    // 伪装的app图标，显示与广告相同的图标
    public ImageView fakeIconView;

    /**
     * Receives any media content the ad carries.
     */
    public MediaView mediaView;

    public TextView callToActionView;

    /**
     * Optional click target; its visibility is tied to whether the ad has call-to-action text.
     */
    public View bottomJumpMask;

    /**
     * Inflation constructor; no background or touch handling is set here.
     */
    public NativeOpenNewStyleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Resolved after inflation; any lookup the layout cannot satisfy leaves its field null.
        this.nativeAdView = this.findViewById(R.id.native_ad_view);
        this.headlineView = this.findViewById(R.id.ad_headline);
        this.bodyView = this.findViewById(R.id.ad_body);
        this.iconView = this.findViewById(R.id.ad_app_icon);
        this.fakeIconView = this.findViewById(R.id.ad_app_icon_fake);
        this.mediaView = this.findViewById(R.id.ad_media);
        this.callToActionView = this.findViewById(R.id.ad_call_to_action_text);
        this.bottomJumpMask = findViewById(R.id.bottom_jump_mask);
    }

    public void setNativeAd(NativeAd nativeAd) {
        // A null ad is ignored and the views keep whatever they showed before.
        if (nativeAd != null){
            // Without the NativeAdView nothing can be registered, so the method returns before
            // touching any child view.
            if (nativeAdView == null){
                return;
            }
            String headline = nativeAd.getHeadline();
            String body = nativeAd.getBody();
            String callToAction = nativeAd.getCallToAction();
            NativeAd.Image icon = nativeAd.getIcon();

            // Views are registered before their visibility is decided, so a collapsed view stays
            // registered when the ad lacks that asset.
            this.nativeAdView.setHeadlineView(this.headlineView);
            // set headline
            if (headline != null){
                this.headlineView.setText(headline);
                this.headlineView.setVisibility(View.VISIBLE);
            }else {
                this.headlineView.setVisibility(View.GONE);
            }

            this.nativeAdView.setBodyView(this.bodyView);
            if (body != null){
                this.bodyView.setText(body);
                this.bodyView.setVisibility(View.VISIBLE);
            }else {
                this.bodyView.setVisibility(View.GONE);
            }

            this.nativeAdView.setIconView(this.iconView);
            // The main icon and the second icon are each updated only if the layout has them, and
            // both get the same drawable.
            if (icon != null) {
                Drawable iconDrawable = icon.getDrawable();//nativead广告图标
                if (this.iconView != null){
                    this.iconView.setImageDrawable(iconDrawable);
                    this.iconView.setVisibility(View.VISIBLE);
                }
                if (this.fakeIconView != null){
                    this.fakeIconView.setImageDrawable(iconDrawable);
                    this.fakeIconView.setVisibility(View.VISIBLE);
                }
            } else {
                if (this.iconView != null){
                    this.iconView.setVisibility(View.GONE);
                }
                if (this.fakeIconView != null){
                    this.fakeIconView.setVisibility(View.GONE);
                }
            }


            // The mask, when present, is the registered click target; otherwise the call-to-action
            // text is.
            this.nativeAdView.setCallToActionView(this.bottomJumpMask == null ? this.callToActionView : this.bottomJumpMask);


            // Label and mask follow one rule: both are shown when the ad has call-to-action text
            // and both collapse when it is null. The click target therefore disappears together
            // with the label.
            if (callToAction != null){
                if (this.callToActionView != null) {
                    this.callToActionView.setText(callToAction);
                    this.callToActionView.setVisibility(View.VISIBLE);
                }
                if (this.bottomJumpMask != null) {
                    this.bottomJumpMask.setVisibility(View.VISIBLE);
                }
            }else {
                if (this.callToActionView != null) {
                    this.callToActionView.setVisibility(View.GONE);
                }
                if (this.bottomJumpMask != null) {
                    this.bottomJumpMask.setVisibility(View.GONE);
                }
            }

            this.nativeAdView.setMediaView(this.mediaView);

            MediaContent mediaContent = nativeAd.getMediaContent();

            // Any media content, image or video, is passed to the MediaView.
            if (mediaContent != null) {
                this.mediaView.setMediaContent(mediaContent);
            }

            // The animation runs only when the layout has a call-to-action text view.
            if (callToActionView != null){

                Animation scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_animation);
                // The listener is built from this view, the animation and the constant 4.
                scaleAnimation.setAnimationListener(new ViewAnimationListener(this, scaleAnimation,4));
                callToActionView.startAnimation(scaleAnimation);
            }
            // Bound last, after all asset views are registered and filled.
            this.nativeAdView.setNativeAd(nativeAd);
        }
    }
}
