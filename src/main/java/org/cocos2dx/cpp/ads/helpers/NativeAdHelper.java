/*
 * Loads native ads and shows them in a bottom banner view that is inflated once into the
 * activity's root layout. createAd builds an AdLoader with the current ad unit and two shared
 * listeners. One keeps the newest NativeAd and destroys the one it replaces; the other marks the
 * load done and calls show, whose showAd fills the view from that ad. The first loaded ad also
 * starts a timer that queues a reload at an interval read from remote config. remove cancels the
 * timer, then detaches the view and destroys the ad on the UI thread.
 */
package org.cocos2dx.cpp.ads.helpers;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.cpp.FunctionLibrary;
import org.cocos2dx.cpp.ads.AdsJniHelper;

public class NativeAdHelper extends AdsHelper {

    private NativeAd nativeAd = null;
    private NativeBannerView bannerView = null;
    private boolean _bVisible = true;
    private NativeAd.OnNativeAdLoadedListener _adLoadedListener = null;
    private AdListener _adListener = null;

    /**
     * Created by scheduleUpdate for the first loaded ad and cleared by remove, so after restore
     * the next loaded ad starts a new timer.
     */
    protected Timer _timer = null;
    protected TimerTask _timerTask = null;

    private void initAdListener() {
        // Both listeners are built together, so this single check covers both.
        if (_adListener != null) {
            return;
        }

        _adLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd ad) {
                Log.i(TAG, "onNativeAdLoaded");
                // The identity check keeps an ad that is delivered again from being destroyed.
                if (nativeAd != null && nativeAd != ad) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                // The _timerTask guard means only the first loaded ad starts the timer. Later ads
                // replace nativeAd, and the previous one is destroyed.
                scheduleUpdate();
            }
        };

        _adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "NativeAd onAdLoaded");
                doLoadSucceeded();
                // show posts showAd only while _bIsLoad is set and the helper is not removed.
                // showAd expects nativeAd to have been stored by the loaded listener.
                show();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.e(TAG, "NativeAd onAdFailedToLoad -> " + error.toString());
                // Switching first makes the queued retry use the other ad unit.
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
            }
        };
    }

    private void scheduleUpdate() {
        if (_timerTask != null) {
            return;
        }

        _timerTask =  new TimerTask() {
            @Override
            public void run() {
                Log.i(TAG, "NativeAd update reLoad");
                // Runs on the Timer's own thread. reload only adds the helper to the shared queue.
                reload();
            }
        };

        // The value is in seconds: 30 gives a first reload after 30000 ms and then one every 30000
        // ms. It must be positive, because Timer.schedule rejects a period of zero or less.
        long updateTime = FunctionLibrary.getRemoteIntValue("NativeAd_Update_Time");
        Log.i(TAG, "NativeAd update Time " + updateTime);
        updateTime = updateTime * 1000;
        _timer = new Timer();
        _timer.schedule(_timerTask, updateTime, updateTime);
    }

    @Override
    protected void createAd() {
        Log.i(TAG, "NativeAd createAd");

        initAdListener();

        // A new loader is built for each load, so each request uses the ad unit that switchAdId
        // last chose.
        AdLoader.Builder builder = new AdLoader.Builder(_activity, _curAdId);
        AdLoader adLoader = builder.forNativeAd(_adLoadedListener).withAdListener(_adListener)
                .withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void showAd() {
        Log.i(TAG, "NativeAd ShowAd");
        // The view is inflated and attached only once, with the visibility setVisible stored. Later
        // ads only refresh its content through setNativeAd.
        if (bannerView == null) {
            bannerView = (NativeBannerView)_activity.getLayoutInflater().inflate(R.layout.native_ad_banner, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            bannerView.setLayoutParams(layoutParams);
            FrameLayout decorView = (FrameLayout)_activity.getWindow().getDecorView().getRootView();
            decorView.addView(bannerView);
            bannerView.setVisibility(_bVisible ? View.VISIBLE : View.GONE);
        }
        bannerView.setNativeAd(nativeAd);
    }

    @Override
    public void remove() {
        super.remove();
        if (_timer != null) {
            _timer.cancel();
            _timer = null;
            _timerTask = null;
        }
        // The fields are cleared at once so later calls see no ad or view, while the old objects
        // are detached and destroyed on the UI thread.
        final NativeAd oldAd = nativeAd;
        final NativeBannerView oldView = bannerView;
        nativeAd = null;
        bannerView = null;
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (oldView != null && oldView.getParent() != null) {
                    ((ViewGroup) oldView.getParent()).removeView(oldView);
                }
                if (oldAd != null) {
                    oldAd.destroy();
                }
            }
        });
    }

    @Override
    public void setVisible(boolean visible) {
        // Only stored when no view exists yet; showAd applies it when it creates the view.
        _bVisible = visible;
        if (null == bannerView) {
            return;
        }

        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because remove may clear the field before this runs.
                if (bannerView == null) {
                    return;
                }
                bannerView.setVisibility(_bVisible ? View.VISIBLE : View.GONE);
            }
        });
    }

}
