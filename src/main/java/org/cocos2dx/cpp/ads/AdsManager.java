/*
 * Singleton that owns the banner, interstitial and rewarded AdSlot objects and decides when each
 * one loads. init picks full-screen or native full-screen slots by device memory, sets ad unit IDs
 * and listeners, and creates a main-looper Handler. initADS starts MobileAds, and loads are only
 * scheduled once it reports completion. Load requests and load results feed one throttle: at most
 * one delayed message is pending, and each message loads a single slot chosen round-robin, whose
 * onLoaded then schedules the next. Show and click results reach native code on the GL thread, and
 * paid events go to AdsTaichiLog.
 */
package org.cocos2dx.cpp.ads;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import org.cocos2dx.cpp.sdk.FirebaseManager;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Utils;

import v1.AdSlot;
import v1.BannerSlot;
import v1.InterstitialSlot;
import v1.NativeFullScreenSlot;
import v1.RewardedSlot;

public class AdsManager implements Handler.Callback, AdSlot.PaidListener {
    private static AdsManager instance = null;
    private final String TAG = AdsManager.class.getSimpleName();

    private Cocos2dxActivity mActivity;
    private boolean mAdmobInitCompleted = false;
    private AdSlot mAdBanner = null;
    private AdSlot mAdInterstitial = null;
    private AdSlot mAdRewarded = null;

    private int CMP_Status = 1;
    /**
     * Built in the constructor, so AdsTaichiLog reloads its cached totals and checks the stored
     * day when getInstance first runs, before init.
     */
    private final AdsTaichiLog mTaichiLog;

    //延迟加载广告
    private Handler mDelayHandler = null;
    /**
     * Delay before each queued load; since one message loads one slot, the next load starts five
     * seconds after the previous one reported back.
     */
    private final int DELAY_MILLIS = 5 * 1000;
    private final int MAX_ADS_COUNT = 3;
    /**
     * Index into {banner, interstitial, rewarded} where the next round-robin search begins.
     */
    private int mNextAdsType = 0;
    /**
     * Set while a load message is pending or its load is still in flight, and cleared by
     * loadNextAds or by a message that finds nothing to load.
     */
    private boolean mDelayLoading = false;

    /**
     * Created lazily on the first call and never replaced; init must run on this instance before
     * any load, show or isLoaded call.
     */
    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }

        return instance;
    }

    public AdsManager() {
        mTaichiLog = new AdsTaichiLog();
    }

    public void init(Cocos2dxActivity activity, FrameLayout AdsView) {
        mActivity = activity;
        boolean isLowDevices = false;
        long total_memory = Utils.getTotalMemory(activity);
        // At or below 2048 the interstitial and rewarded slots use NativeFullScreenSlot with the
        // native IDs instead of InterstitialSlot and RewardedSlot.
        if (total_memory <= 2048) {
            isLowDevices = true;
        }
        // The banner always uses BannerSlot inside AdsView; only the two full-screen formats
        // depend on memory.
        mAdBanner = new BannerSlot(activity, AdsView);

        if (isLowDevices) {
            mAdInterstitial = new NativeFullScreenSlot(activity, AdsView, false);
            mAdRewarded = new NativeFullScreenSlot(activity, AdsView, true);
        } else {
            mAdInterstitial = new InterstitialSlot(activity);
            mAdRewarded = new RewardedSlot(activity);
        }


        // The second ID passed to setAdIds is empty except for the rewarded slot on the
        // non-low-memory path, which gets both the high and the low reward ID.
        String bannerId = activity.getString(R.string.admob_banner_id);
        mAdBanner.setAdIds(bannerId, "");

        if (isLowDevices) {
            String fullId = activity.getString(R.string.admob_native_id_full);
            String rewardId = activity.getString(R.string.admob_native_id_reward);
            mAdInterstitial.setAdIds(fullId, "");
            mAdRewarded.setAdIds(rewardId, "");
        } else {
            String fullId = activity.getString(R.string.admob_full_id);
            String rewardId = activity.getString(R.string.admob_reward_id_hight);
            String rewardId2 = activity.getString(R.string.admob_reward_id_low);
            mAdInterstitial.setAdIds(fullId, "");
            mAdRewarded.setAdIds(rewardId, rewardId2);
        }

        AdSlot.Listener bannerListener = new AdSlot.Listener() {

            // Every load result, success or not, clears the pending flag and schedules the next ad
            // whose needsLoad() is true.
            public void onLoaded(boolean success) {
                Log.i(TAG, "Loaded Banner -> " + success);
                loadNextAds();
            }

            public void onShowEnded(boolean showSuccess) {

            }

            public void onClicked() {
                doAdsClicked("banner");
            }
        };

        // Passing this as the paid listener routes paid events from every slot to onPaidEvent.
        mAdBanner.setListeners(bannerListener, this);


        AdSlot.Listener interstitialAdListener = new AdSlot.Listener() {

            public void onLoaded(boolean success) {
                Log.i(TAG, "Loaded Full -> " + success);
                loadNextAds();
            }

            public void onShowEnded(boolean showSuccess) {
                // A closed interstitial both restarts the load queue and tells native code the ad
                // has closed.
                loadNextAds();
                doInterstitialAdClosed();
            }

            public void onClicked() {

            }
        };
        mAdInterstitial.setListeners(interstitialAdListener, this);

        AdSlot.Listener rewardedAdListener = new AdSlot.Listener() {

            public void onLoaded(boolean success) {
                Log.i(TAG, "Loaded Rewarded -> " + success);
                loadNextAds();
                // Native code hears only about successful rewarded loads; a failed load just moves
                // the queue on.
                if (success) {
                    doRewardedAdLoaded();
                }
            }

            public void onShowEnded(boolean showSuccess) {
                loadNextAds();
                // Counts as finished only when the show succeeded and isRewardEarned() is true;
                // anything else reaches native code as a cancel.
                if (showSuccess && mAdRewarded.isRewardEarned()) {
                    // The stored count starts at 1; the events fire at 1 and 3, and the value
                    // stops at 4, so each fires at most once.
                    int count = Cocos2dxHelper.getIntegerForKey("reward_video_count", 1);
                    if (count <= 3) {
                        if (count == 1) {
                            FirebaseManager.getInstance().doEventByName("Watch_one_reward_video_finish");
                        } else if (count == 3) {
                            FirebaseManager.getInstance().doEventByName("Watch_three_reward_video_finish");
                        }
                        Cocos2dxHelper.setIntegerForKey("reward_video_count", count + 1);
                    }

                    doRewardedAdClosed();
                } else {
                    doRewardedAdCancel();
                }
            }

            public void onClicked() {

            }
        };
        mAdRewarded.setListeners(rewardedAdListener, this);

        //延迟加载广告
        mDelayHandler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Compares Build.DEVICE case-insensitively with a fixed list; a match makes initADS return
     * before MobileAds starts, so no load is ever scheduled.
     */
    private boolean isExcludeDevice() {
        try {
            String device = Build.DEVICE;
            String[] array = new String[]{"HWDRA-MG", "HWDRA-M", "HWDUA-M", "P731F30"};
            for (String s : array) {
                if (device.equalsIgnoreCase(s)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // treated as not excluded
        }
        return false;
    }

    public void initADS() {
        if (isExcludeDevice()) {
            return;
        }
        Log.i(TAG, "initialize");
        // Before this callback, doLoadAd schedules nothing; setting the flag and calling
        // loadNextAds starts the queue unless a message is already pending.
        MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                Log.i(TAG, "onInitializationComplete");
                mAdmobInitCompleted = true;
                if (!mDelayLoading) {
                    loadNextAds();
                }
            }
        });
    }

    public void loadBannerAd() {
        doLoadAd(mAdBanner);
    }

    public void removeBannerAd() {
        // Banner removal and every show go through runOnUiThread, so callers on other threads can
        // invoke them.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdBanner.remove();

            }
        });
    }

    public void loadInterstitialAd() {
        doLoadAd(mAdInterstitial);
    }

    public void loadRewardedAd() {
        doLoadAd(mAdRewarded);
    }

    public void showBannerAd(boolean show) {
        doShowAd(mAdBanner, show);
    }

    public void showInterstitialAd() {
        doShowAd(mAdInterstitial, true);
    }

    public void showRewardedAd() {
        doShowAd(mAdRewarded, true);

    }

    public boolean isBannerAdLoaded() {
        return mAdBanner.isLoaded();
    }

    public boolean isInterstitialAdLoaded() {
        return mAdInterstitial.isLoaded();
    }

    public boolean isRewardedAdLoaded() {
        return mAdRewarded.isLoaded();
    }

    public boolean isLoading() {
        // Reports whether a delayed load is pending or in flight, not whether any slot holds a
        // loaded ad.
        return mDelayLoading;
    }


    private void doLoadAd(final AdSlot ad) {
        // restore() and request() run first, so needsLoad() is checked on the slot's updated
        // state.
        ad.restore();
        ad.request();
        if (mAdmobInitCompleted && ad.needsLoad()) {
            delayLoadAds();
        }
    }

    private void doShowAd(final AdSlot ad, final boolean show) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.show(show);
            }
        });
    }

    private synchronized void loadNextAds() {
        // Synchronized with delayLoadAds and handleMessage, since slot callbacks and the handler
        // share mDelayLoading and mNextAdsType; clearing the flag first lets delayLoadAds post a
        // fresh message.
        mDelayLoading = false;
        if (mAdBanner.needsLoad() || mAdInterstitial.needsLoad() || mAdRewarded.needsLoad()) {
            delayLoadAds();
        }
    }

    private synchronized void delayLoadAds() {
        // Does nothing while a message is pending, so repeated requests collapse into a single
        // load after DELAY_MILLIS.
        if (!mDelayLoading) {
            mDelayLoading = true;
            mDelayHandler.sendEmptyMessageDelayed(0, DELAY_MILLIS);
        }
    }


    @Override
    public synchronized boolean handleMessage(@NonNull Message msg) {
        // Example: mNextAdsType is 1 and only the banner needs loading, so indexes 1 and 2 are
        // skipped, index 0 loads and mNextAdsType becomes 1. After a load the flag stays set until
        // that slot's onLoaded calls loadNextAds; if no slot needs loading it is cleared here.
        AdSlot[] ads = {mAdBanner, mAdInterstitial, mAdRewarded};
        int adsType = mNextAdsType;
        for (int i = 0; i < MAX_ADS_COUNT; ++i, adsType = ((adsType + 1) % MAX_ADS_COUNT)) {
            if (ads[adsType].needsLoad()) {
                ads[adsType].load();
                Log.i(TAG, "loading " + adsType);
                mNextAdsType = (adsType + 1) % MAX_ADS_COUNT;
                return false;
            }
        }
        mDelayLoading = false;
        return false;
    }

    @Override
    public void onPaidEvent(AdValue adValue, String adFormat) {
        mTaichiLog.doLogEvent(adValue, adFormat);
    }

    public void setCMPStatus(int status) {
        CMP_Status = status;
    }

    /**
     * These native methods are called only through the do* wrappers below, each of which posts the
     * call to the GL thread.
     */
    private static native void onRewardedAdClosed();

    private static native void onRewardedAdCancel();

    private static native void onInterstitialAdClosed();

    private static native void onRewardedAdLoaded();

    private static native void onAdsClicked(String key);

    private void doRewardedAdLoaded() {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onRewardedAdLoaded();
            }
        });
    }

    private void doRewardedAdCancel() {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onRewardedAdCancel();
            }
        });
    }

    private void doInterstitialAdClosed() {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onInterstitialAdClosed();
            }
        });
    }

    private void doRewardedAdClosed() {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onRewardedAdClosed();
            }
        });
    }

    private void doAdsClicked(final String key) {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onAdsClicked(key);
            }
        });
    }
}
