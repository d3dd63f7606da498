/*
 * Abstract base for ad-network delegates: it keeps the host activity and content layout, the load,
 * visibility and forbid flags that subclasses update, and one AdsListner that receives events.
 * initWithActivity must run before anything else, because the size helpers and every notifier
 * dereference mActivity, and it calls the initDelegate hook only after both fields are set. Each
 * protected notifier is a no-op while no listener is registered; otherwise it posts the listener
 * call to the Cocos2d-x GL thread with runOnGLThread, so game code hears of ad events on its
 * render thread rather than the caller's.
 */
package org.cocos2dx.cpp.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

import org.cocos2dx.cpp.FunctionLibrary;
import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class BaseAdsDelegate {
    protected Cocos2dxActivity mActivity = null;
    protected FrameLayout mContent= null;

    protected boolean mBannerLoaded = false;
    protected boolean mBannerVisible = false;
    protected boolean mFullLoaded = false;
    protected boolean mRewardLoaded = false;
    protected boolean mRewardShow = false;

    /**
     * Forbid flags are only set by the forbid methods below; nothing in this class reads them or
     * ever clears them.
     */
    protected boolean mRewardGetState = false;
    protected boolean mBannerAdsForbidState = false;
    protected boolean mFullAdsForbidState = false;
    protected boolean mRewardAdsForbidState = false;
    protected int mRewardAdsLoadErrorCode = 0;

    /**
     * Single listener, replaced by each setAdsListener call; events raised before one is set are
     * dropped.
     */
    private AdsListner mAdsListner = null;
    private String TAG = "BaseAdsDelegate";

    /**
     * Computes an anchored adaptive banner size for the current orientation from the screen width
     * in dp: with 1080 px at density 2.75, 1080 / 2.75 = 392.7, truncated to 392.
     */
    protected AdSize getAdSize() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int)(widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, adWidth);
    }

    /**
     * Hook for subclasses, called at the end of initWithActivity once mActivity and mContent are
     * set; empty by default.
     */
    protected void initDelegate() {

    }

    public final void initWithActivity(Cocos2dxActivity activity, FrameLayout contentLayout) {
        FunctionLibrary.printCrashAndLocalLog("d", TAG, "initWithActivity");
        mActivity = activity;
        mContent = contentLayout;
        initDelegate();
    }

    public final void setAdsListener(AdsListner adsListener) {
        FunctionLibrary.printCrashAndLocalLog("d", TAG, "setAdsListener");
        mAdsListner = adsListener;
    }

    public abstract void loadBannerAds();
    public abstract void loadFullAds();
    public abstract void loadRewardAds();
    public abstract void showFullAds();
    public abstract void showRewardAds();
    public abstract void getRewardAdsState();
    public abstract void setBannerVisible(boolean visible);

    public void forbidBannerAds() {
        FunctionLibrary.printCrashAndLocalLog("d", TAG, "forbidBannerAds");

        mBannerAdsForbidState = true;
    }

    public void forbidFullAds() {
        FunctionLibrary.printCrashAndLocalLog("d", TAG, "forbidFullAds");

        mFullAdsForbidState = true;
    }

    public void forbidRewardAds() {
        FunctionLibrary.printCrashAndLocalLog("d", TAG, "forbidRewardAds");

        mRewardAdsForbidState = true;
    }

    /**
     * Returns the reward-ad load error code, which stays 0 unless a subclass assigns it.
     */
    public int getAdsLoadErrorCode() {
        return mRewardAdsLoadErrorCode;
    }

    public abstract void onPause();
    public abstract void onResume();
    public abstract void onDestroy();

    public final boolean isBannerAdsLoaded() {
        FunctionLibrary.printCrashAndLocalLog("d", TAG, "isBannerAdsLoaded:" + mBannerLoaded);
        return mBannerLoaded;
    }


    public final boolean isFullLoaded() {
        FunctionLibrary.printCrashAndLocalLog("d", TAG, "isFullLoaded:" + mFullLoaded);
        return mFullLoaded;
    }

    public final boolean isRewardLoaded() {
        FunctionLibrary.printCrashAndLocalLog("d", TAG, "isRewardLoaded:" + mRewardLoaded);
        return mRewardLoaded;
    }

    /**
     * get_state is final so the posted Runnable can capture it; the value reaches the listener
     * later, on the GL thread.
     */
    protected final void updateRewardAdsState(final boolean get_state) {
        if (mAdsListner != null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    FunctionLibrary.printCrashAndLocalLog("d", TAG, "updateRewardAdsState: " + get_state + "");
                    mAdsListner.onUpdateRewardAdsState(get_state);
                }
            });
        }
    }

    protected final void rewardAdsCancel() {
        if (mAdsListner != null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    mAdsListner.onRewardAdsCancel();
                }
            });
        }
    }

    protected final void rewardAdsFailShow() {
        if (mAdsListner != null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    mAdsListner.onRewardAdsFailShow();
                }
            });
        }
    }

    protected final void rewardAdsFinish() {
        if (mAdsListner != null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    mAdsListner.onRewardAdsFinish();
                }
            });
        }
    }

    protected final void rewardAdsLoaded() {
        if (mAdsListner != null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    mAdsListner.onRewardAdsLoaded();
                }
            });
        }
    }

    /**
     * mFullLoaded is cleared on the GL thread just before onFullAdsClose, so isFullLoaded reads
     * false from within the listener's handler.
     */
    protected final void fullAdsClosed() {
        if (mAdsListner != null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    mFullLoaded = false;
                    mAdsListner.onFullAdsClose();
                }
            });
        }
    }

    protected final void adsClicked(final String ads_type) {
        if (mAdsListner != null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    mAdsListner.onAdsClicked(ads_type);
                }
            });
        }
    }

    /**
     * Returns the banner height in physical pixels, rounding the dp height from getAdSize to the
     * nearest pixel.
     */
    protected int getBannerViewHeight() {
        Context con = mActivity.getApplicationContext();
        DisplayMetrics dm = con.getResources().getDisplayMetrics();
        // Screen height in dp, used only for logging.
        float sceneDpiHeight = (int)(dm.heightPixels / dm.density);
        FunctionLibrary.printCrashAndLocalLog("d", "getBannerViewHeight", "sceneDpiHeight >> " + sceneDpiHeight);
        FunctionLibrary.printCrashAndLocalLog("d", "getBannerViewHeight", "dm >> " + dm);

        // Adding 0.5 before the int cast rounds to nearest: 50 dp at density 2.625 gives 131.25 +
        // 0.5 = 131.75, cast to 131; at 2.75 it gives 137.5 + 0.5 = 138.
        int bannerViewHeight = (int)(getAdSize().getHeight() * dm.density + 0.5f);
        return bannerViewHeight;
    }
}
