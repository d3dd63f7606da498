/*
 * Loads AdMob native ads for a waterfall and cleans up after one has been shown as a full-screen
 * view. loadNativeAd needs activity to be set first. It builds a success listener and a failure
 * listener carrying the ad's index, round and profile, wires them into an AdLoader, starts a
 * Firebase trace and then sends the request. setupCloseMask arms a close overlay whose listener
 * leads back here. finishAd destroys the ad, removes it from rootView, reports a rewarded or
 * interstitial completion, and resets the shared flags so the next show starts clean.
 */
package ads;

import app.ads.internal.ClickPreloadTask;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.waterfall.AdIdObject;
import ad.waterfall.AdapterVersionScanner;
import ad.waterfall.NativeAdLoadFailedListener;
import ad.waterfall.NativeAdLoadSuccessListener;
import ad.waterfall.ProxyAdListener;
import ad.waterfall.WaterfallHelper;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.ad.AdShowContext;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;
import com.bravebex.gamesdk.core.firebase.FirebaseSdk;
import com.bravebex.gamesdk.core.userprofile.UserProfileSdk;
import com.bravebex.gamesdk.core.util.UtilSdk;

import java.util.HashMap;

public final class WaterfallNativeAdLoader {

    private static final String TAG = "AdSdk-WaterFall-Native";

    /**
     * Read once when the class loads and kept as a string, because trace attributes are
     * string-to-string.
     */
    public static final String totalMemory = String.valueOf(UtilSdk.getTotalMemory());

    public static final boolean showLog = BaseSdk.isNeedShowLog();

    /**
     * Both loadNativeAd and setupCloseMask bail out while this is null.
     */
    public Activity activity = null;
    public FrameLayout rootView = null;

    public WaterfallHelper waterfallHelper;

    /** Seconds before a shown native full-screen ad's close mask appears (remote config). */
    public static int maskTime;

    /**
     * Static, so it is shared by every loader instance; finishAd picks rewarded or interstitial
     * reporting from it and then sets it back to false.
     */
    public static boolean rewardedMode;

    /**
     * finishAd reports a rewarded completion only while this is false, and it is cleared again at
     * the end of that same call.
     */
    public boolean rewardGranted = false;

    public AdShowContext showContext = null;

    public com.google.android.gms.ads.nativead.NativeAd nativeAd = null;
    public boolean loading = false;
    /**
     * Held for the whole of loadNativeAd, so listener creation and the ad request from concurrent
     * callers do not interleave.
     */
    public final Object lock = new Object();
    public boolean ready = false;
    /**
     * Re-entry guard for finishAd; a second call made before the first finishes returns without
     * doing anything.
     */
    public boolean closing = false;
    /**
     * Parallel to layoutNames: entry i here is the layout resource whose name is entry i there, so
     * the two arrays must be edited together.
     */
    public static final int[] layoutIds = {
            R.layout.gnt_native_fullscreen_new_style_view1,
            R.layout.gnt_native_fullscreen_new_style_view2,
            R.layout.gnt_native_fullscreen_new_style_view3,
            R.layout.gnt_native_fullscreen_new_style_view4,
            R.layout.gnt_native_fullscreen_new_style_view5
    };
    public static final String[] layoutNames = {
            "gnt_native_fullscreen_new_style_view1",
            "gnt_native_fullscreen_new_style_view2",
            "gnt_native_fullscreen_new_style_view3",
            "gnt_native_fullscreen_new_style_view4",
            "gnt_native_fullscreen_new_style_view5"
    };

    public static long lastLoadTime = 0;

    public WaterfallNativeAdLoader() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Returns "" for a null ad, for a null source name, or when any link in the response-info
     * chain throws. For example, a null response info gives a NullPointerException, which is
     * caught and logged.
     */
    public static String getWaterfallSource(com.google.android.gms.ads.nativead.NativeAd ad) {
        if (ad == null) return "";
        String src;
        try {
            src = ad.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
        } catch (Exception e) {
            Log.e(TAG, "Failed to get waterfall native ad source", e);
            return "";
        }
        return src != null ? src : "";
    }

    /**
     * The attributes sent with the trace are the ad type "Native", the ad index and the device
     * total memory.
     */
    public static void startLoadTrace(AdIdObject adId) {
        int adIndex = adId.adIndex;
        if (showLog) {
            AdapterVersionScanner.appendAndLog(adIndex, TAG, new StringBuilder("Starting Ad Load Trace for Ad index: "));
        }
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("adType", "Native");
        attrs.put("index", String.valueOf(adIndex));
        attrs.put("totalMemory", totalMemory);
        FirebaseSdk.startTrace("req_waterfall_fullad", attrs);
    }

    /**
     * True only when the remote value is exactly "new", and the comparison is case-sensitive. A
     * null value, a failed lookup or any other string leaves style empty or different, so the
     * result is false.
     */
    public static boolean isNewStyleEnabled() {
        String style = "";
        boolean showLog = WaterfallNativeAdLoader.showLog;
        try {
            String fromRemoteConfig = FirebaseManager.getStringRemoteConfig("native_ad_style");
            if (showLog) {
                Log.d(TAG, "getNativeAdStyleFromRemoteConfig: " + fromRemoteConfig);
            }
            if (fromRemoteConfig != null) {
                style = fromRemoteConfig;
            }
        } catch (Exception e) {
            if (showLog) {
                Log.e(TAG, "Failed to get native ad style from remote config", e);
            }
        }
        boolean shouldUseNewStyle = "new".equals(style);
        if (showLog) {
            Log.d(TAG, "shouldUseNewStyle: " + shouldUseNewStyle);
        }
        return shouldUseNewStyle;
    }

    /**
     * Copies the index, round (adIdType) and profile onto the listener, together with the task and
     * callbackId, so that a failure can be reported back to the caller that started the load.
     */
    public final NativeAdLoadFailedListener createLoadFailListener(ClickPreloadTask task, AdIdObject adId, int callbackId) {
        int adIndex = adId.adIndex;
        if (showLog) {
            AdapterVersionScanner.appendAndLog(adIndex, TAG, new StringBuilder("Creating Ad Load Fail Listener for Ad index: "));
        }
        NativeAdLoadFailedListener listener = new NativeAdLoadFailedListener(this);
        listener.adIndex = adIndex;
        listener.round = adId.adIdType;
        listener.profile = adId.profile;
        listener.callback = task;
        listener.callbackId = callbackId;
        return listener;
    }

    /**
     * Configure the close mask (close button overlay) and bind the click listener.
     */
    public final void setupCloseMask(View adRoot, NativeAd nativeAd, int closeAlphaPercent) {
        View closeMask = adRoot.findViewById(R.id.btn_close_mask);
        if (closeMask == null) return;

        // Without an activity there are no display metrics to size the mask, so it is fully
        // disabled: it is gone, not clickable, and its tag is false.
        Activity act = activity;
        if (act == null) {
            // No activity – hide mask
            closeMask.setVisibility(View.GONE);
            closeMask.setClickable(false);
            closeMask.setFocusable(false);
            closeMask.setTag(false);
            closeMask.setOnClickListener(null);
            return;
        }

        // Zero or negative means no close mask; the same disabled state as the null-activity path
        // is applied.
        if (closeAlphaPercent <= 0) {
            closeMask.setVisibility(View.GONE);
            closeMask.setClickable(false);
            closeMask.setFocusable(false);
            closeMask.setTag(false);
            closeMask.setOnClickListener(null);
            return;
        }

        // Convert dp -> px
        float sizeDp = closeAlphaPercent;
        // The value is treated as dp and scaled by screen density, then truncated. For example, 24
        // at density 2.0 gives 48 px, and 24 at density 1.5 gives 36 px.
        float sizePx = android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP,
                sizeDp,
                act.getResources().getDisplayMetrics()
        );
        int sizePxInt = (int) sizePx;

        // If the view has no layout params yet, the computed size is dropped and the mask keeps
        // its size from the layout.
        ViewGroup.LayoutParams lp = closeMask.getLayoutParams();
        if (lp != null) {
            lp.width = sizePxInt;
            lp.height = sizePxInt;
            closeMask.setLayoutParams(lp);
        }

        closeMask.setClickable(true);
        closeMask.setFocusable(true);

        NativeAdCloseListener listener = new NativeAdCloseListener(this, adRoot, nativeAd,2);
        closeMask.setOnClickListener(listener);

        // The mask stays hidden here even though it is armed; a tag of true marks it as enabled,
        // in contrast to the false set on the disabled paths.
        closeMask.setVisibility(View.GONE);
        closeMask.setTag(true);
    }

    public final void finishAd(com.google.android.gms.ads.nativead.NativeAd nativeAd, View adRoot) {
        // The flag is reset at the end of this method, so it only blocks calls made while a close
        // is still in progress.
        if (closing) return;
        closing = true;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (rootView != null) {
            rootView.removeView(adRoot);
        }
        // The show kind passed is 2 for rewarded and 1 for interstitial, and it is recorded before
        // the completion callbacks below.
        AdmobWaterfallAdManager.getInstance().recordEligibleShow(rewardedMode ? 2 : 1);
        if (rewardedMode) {
            AdSdk.onRewardAdViewed();
            if (!rewardGranted) {
                rewardGranted = true;
                // With no showContext, the event carries a null scene, level 0, reward amount 0
                // and an empty reward type.
                final String adScene = (showContext != null) ? showContext.getScene() : null;
                final int adLevel = (showContext != null) ? showContext.getLevel() : 0;
                final int adgold = (showContext != null ) ? showContext.getRewardAmount() : 0;
                final String rewardType = (showContext != null ) ? showContext.getRewardType() : "";
                UserProfileSdk.onAdComplete("rewarded", "native", adScene, adLevel, adgold, rewardType, 0L);
            }
        }else{
            AdSdk.onFullAdClosed(0);
            final String adScene = (showContext != null) ? showContext.getScene() : null;
            final int adLevel = (showContext != null) ? showContext.getLevel() : 0;
            UserProfileSdk.onAdComplete("interstitial", "native",  adScene, adLevel, 0, "",0L);
        }
        // Every field the show path uses is reset, so a later show defaults to interstitial unless
        // rewardedMode is set again.
        rewardedMode = false;
        showContext = null;
        rewardGranted = false;
        loading = false;
        closing = false;
        this.nativeAd = null;
    }

    /**
     * Unlike the failure listener, this one also gets the queue priority and the ad unit id, so a
     * success can be tied to its exact waterfall slot.
     */
    public final NativeAdLoadSuccessListener createLoadSuccessListener(ClickPreloadTask task, AdIdObject adId, int callbackId) {
        int adIndex = adId.adIndex;
        if (showLog) {
            AdapterVersionScanner.appendAndLog(adIndex, TAG, new StringBuilder("Creating Ad Load Success Listener for Ad index: "));
        }
        NativeAdLoadSuccessListener listener = new NativeAdLoadSuccessListener(this);
        listener.queueIndex = adId.priority;
        listener.adIndex = adIndex;
        listener.round = adId.adIdType;
        listener.profile = adId.profile;
        listener.adSource = adId.adId;
        listener.callback = task;
        listener.callbackId = callbackId;
        return listener;
    }

    public final void loadNativeAd(ClickPreloadTask task, AdIdObject adId, int callbackId) {
        NativeAdLoadSuccessListener successListener;
        NativeAdLoadFailedListener failedListener;
        synchronized (lock) {
            // Fails fast with "Activity null" when the loader is not initialized; if task is null,
            // nothing is notified at all.
            if (activity == null) {
                Log.e(TAG, "loadNativeAd: WaterFallNativeAdLib is not initialized.");
                if (task != null) {
                    task.onFailure(callbackId, "Activity null");
                }
                return;
            }
            if (showLog) {
                Log.d(TAG, "Starting to load Native Ad. Ad index: " + adId.adIndex);
            }
            successListener = createLoadSuccessListener(task, adId, callbackId);
            failedListener = createLoadFailListener(task, adId, callbackId);

            AdLoader.Builder builder = new AdLoader.Builder(activity, adId.adId);
            builder.forNativeAd(successListener);

            // Failures reach failedListener through this proxy, built with mode 1 and the same
            // adId, while successes go straight to successListener.
            ProxyAdListener proxyAdListener = new ProxyAdListener(1, this, failedListener, adId);
            builder.withAdListener(proxyAdListener);
            builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
            AdLoader adLoader = builder.build();

            // The trace starts before the request.
            startLoadTrace(adId);

            // The request is sent after the trace starts, so the trace covers the whole load; the
            // results arrive later through the listeners.
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

}
