/*
 * Shows an adaptive banner pinned to the bottom centre of the activity's root layout. Each load
 * runs createAd on the UI thread, which replaces any earlier AdView with a new one for the current
 * ad unit and starts it hidden. The shared listener then marks the load done and applies the
 * stored visibility, or switches ad unit and lets the base class queue a retry. show has no effect
 * here because showAd is empty, so the banner appears through setVisible. remove detaches and
 * destroys the view on the UI thread.
 */
package org.cocos2dx.cpp.ads.helpers;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.cocos2dx.cpp.FunctionLibrary;
import org.cocos2dx.cpp.ads.AdsJniHelper;

public class BannerHelper extends AdsHelper {

    private boolean _bVisible = true;

    private AdView bannerView = null;
    private AdListener _adListener = null;

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = _activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp, truncated: 1080 px at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(_activity, adWidth);
    }

    private int getBannerViewHeight() {
        DisplayMetrics metri = _activity.getApplicationContext().getResources().getDisplayMetrics();
        AdSize adSize = getAdSize();
        // Converts the ad's dp height back to pixels, rounded to the nearest pixel: 61 dp at
        // density 2.75 is 167.75, plus 0.5 gives 168.
        int bannerHeight = (int)(adSize.getHeight() * metri.density + 0.5F);
        return bannerHeight;
    }

    /** The layout the banner is placed in: the decor view, unless a subclass names another. */
    protected FrameLayout getParentLayout() {
        return (FrameLayout)_activity.getWindow().getDecorView().getRootView();
    }

    private void initAdListener() {
        // Built once and reused by every AdView this helper creates.
        if (null != _adListener) {
            return;
        }

        _adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "Banner onAdLoaded");
                doLoadSucceeded();
                // The view was added as GONE, so the stored visibility is applied only once
                // content is ready.
                setVisible(_bVisible);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.e(TAG, "Banner onAdFailedToLoad -> " + error.toString());
                // Switching first means the retry that doLoadFailed queues uses the other ad unit.
                switchAdId();
                doLoadFailed();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AdsJniHelper.onAdsClicked("banner");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                FunctionLibrary.doEventByName("ad_banner_impression");
            }
        };
    }

    @Override
    protected void createAd() {
        FrameLayout decorView = getParentLayout();

        // Only one banner view is kept: the old one is detached and destroyed before a new load.
        if (bannerView != null) {
            decorView.removeView(bannerView);
            bannerView.destroy();
            bannerView = null;
        }

        Log.d(TAG, "Banner createAd");

        initAdListener();

        bannerView = new AdView(_activity);
        bannerView.setAdSize(getAdSize());
        bannerView.setAdUnitId(_curAdId);
        bannerView.setOnPaidEventListener(_onPaidEventListener);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, getBannerViewHeight());
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bannerView.setLayoutParams(layoutParams);

        bannerView.setAdListener(_adListener);
        // Hidden until onAdLoaded applies _bVisible, so an empty slot is never shown.
        bannerView.setVisibility(View.GONE);

        decorView.addView(bannerView);

        AdRequest request = new AdRequest.Builder().build();
        bannerView.loadAd(request);
    }

    @Override
    protected void showAd() {

    }

    @Override
    public void remove() {
        super.remove();
        if (bannerView == null) {
            return;
        }

        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread, since the field may be cleared between posting
                // and running, for example by a second remove.
                if (bannerView == null) {
                    return;
                }
                FrameLayout decorView = getParentLayout();
                decorView.removeView(bannerView);
                bannerView.destroy();
                bannerView = null;
            }
        });
    }

    public void setVisible(boolean visible) {
        // Stored even when there is no view, so the next successful load applies it.
        _bVisible = visible;
        if (bannerView == null) {
            return;
        }

        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerView == null) {
                    return;
                }
                bannerView.setVisibility(_bVisible ? View.VISIBLE : View.GONE);
            }
        });
    }
}
