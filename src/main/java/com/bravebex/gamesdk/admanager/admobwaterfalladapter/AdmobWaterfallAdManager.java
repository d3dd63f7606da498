/*
 * Connects the generic ad-manager interface to a waterfall of AdMob loaders. Calls must come in
 * order: initManager stores the activity, picks ad unit IDs by device memory and may turn on test
 * mode from the app's signing certificate; initAds starts Mobile Ads on the UI thread, and
 * onAdInitComplete marks the manager ready. initAdComponents reads remote-config ID lists into the
 * shared WaterfallHelper, wires the full, rewarded, native, open and banner loaders to it, and
 * starts preloading on a background thread. Later load, show and query calls forward to that
 * helper and mostly do nothing while it is null; onPause and onResume set and clear pause flags on
 * the loaders.
 */
package com.bravebex.gamesdk.admanager.admobwaterfalladapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.lifecycle.ProcessLifecycleOwner;

import ads.BannerLibTask;
import ads.NativeAdLoadState;
import ads.WaterfallBannerAdManager;
import ads.WaterfallNativeAdLoader;

import ad.waterfall.AdEntry;
import ad.waterfall.AdIdObject;
import ad.waterfall.AdapterVersionScanner;
import ad.waterfall.AdmobWaterfallHolder;
import ad.waterfall.BannerDisplayTimer;
import ad.waterfall.BannerManagerHolder;
import ad.waterfall.DefaultConfigHolder;
import ad.waterfall.DefaultRewardHolder;
import ad.waterfall.DefaultStateHolder;
import ad.waterfall.FallbackPreloader;
import ad.waterfall.PauseResumeObserver;
import ad.waterfall.PreloaderHolder;
import ad.waterfall.RewardState;
import ad.waterfall.WaterfallManagerHolder;
import ad.waterfall.WaterfallFullAdLib;
import ad.waterfall.WaterfallHelper;
import ad.waterfall.WaterfallIndexTracker;
import ad.waterfall.WaterfallProfile;
import ad.waterfall.WaterfallSwitchManager;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.ad.AdShowContext;
import com.bravebex.gamesdk.core.ad.FullAdFormatOptions;
import com.bravebex.gamesdk.core.ad.IAdManager;
import com.bravebex.gamesdk.core.ad.RewardedAdFormatOptions;
import com.bravebex.gamesdk.core.attribution.AttrSdk;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.base.sdkinfo.SdkStartupReporter;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;
import com.bravebex.gamesdk.core.firebase.FirebaseSdk;
import com.bravebex.gamesdk.core.util.UtilSdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import app.ads3.FallbackPreloadCallback;

/**
 * Public mutable fields hold the state shared with other code; only the switch manager blocks lock
 * anything, and the single instance is reached through getInstance.
 */
public class AdmobWaterfallAdManager implements IAdManager {

    private static final String TAG = "AdSDK-AdmobManager-WF";

    /**
     * This array runs parallel to AD_SHOW_COUNTS: handleFirstDayUserAdShow tracks
     * AD_SHOW_EVENTS[i] when the first-day ad count equals AD_SHOW_COUNTS[i], so both arrays must
     * keep the same length and order.
     */
    public static final String[] AD_SHOW_EVENTS = new String[]{
             "ad_show_1","ad_show_3","ad_show_5"
    };
    /**
     * For example, a first-day count of 3 matches index 1, which tracks "ad_show_3"; counts 2, 4
     * and anything above 5 track nothing.
     */
    public static final int[] AD_SHOW_COUNTS = new int[]{1, 3, 5};

    /**
     * Set only by the seven-argument initManager with a String[]; initAdComponents, isPad and
     * isConnectNetwork call methods on it without a null check, so that initManager must run
     * first.
     */
    public Activity activity;

    /**
     * Stays null until initAdComponents assigns the shared PreloaderHolder instance, which is why
     * nearly every public method checks it before forwarding.
     */
    public WaterfallHelper waterfallHelper; // Main waterfall controller

    /**
     * Created at the end of initAdComponents; loadFullAd uses it for the one-shot fallback preload
     * and skips that step while it is null.
     */
    public FallbackPreloader fallbackPreloader;

    // Foreground observer for app lifecycle management
    public PauseResumeObserver foregroundObserver;

    /**
     * Created by initAdComponents, or lazily by recordEligibleShow if that runs first; its monitor
     * guards condition updates and show-count evaluation.
     */
    public WaterfallSwitchManager switchController;

    private Vector<String> adIdsToRequest = new Vector<>();

    /**
     * Default ad unit IDs; initManager replaces all three based on device memory.
     */
    public String rewardAdUnitId = "ca-app-pub-3940256099942544/5224354917";
    public String fullAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";

    /**
     * Field initializers run in declaration order, so these four copy the defaults above at
     * construction time; initManager overwrites them with the caller's high- and low-memory IDs.
     */
    public String fullAdUnitIdHighMemory = fullAdUnitId;
    public String fullAdUnitIdLowMemory = fullAdUnitId;
    public String rewardAdUnitIdHighMemory = rewardAdUnitId;
    public String rewardAdUnitIdLowMemory = rewardAdUnitId;
    
    /**
     * Set only in onAdInitComplete; initAds, onPause, onResume and hasInitedAds read it.
     */
    public boolean initialized = false;

    /**
     * Set by initManager when the signing certificate's SHA-1 is in the supplied test list;
     * onAdInitComplete then opens the ad inspector.
     */
    public boolean testMode = false;

    /**
     * Set by onPause and required by onResume; onResume never clears it, so after the first pause
     * the resume gate rests on waterfallHelper.ready alone.
     */
    public boolean paused = false;

    /**
     * Three-state cache for handleFirstDayUserAdShow: null means not yet computed, FALSE is final
     * for the process, and TRUE is re-checked once the UTC day changes.
     */
    public Boolean firstDayUser = null;
    /**
     * Time of the last first-day computation; isSameDay compares it with now to decide whether a
     * cached TRUE still holds.
     */
    public long firstDayCheckTime = 0;

    public static AdmobWaterfallAdManager getInstance() {
        return AdmobWaterfallHolder.INSTANCE;
    }

    // Ad type codes: 1 = full, 2 = open, 3 = rewarded, 4 = native (banner)
    public final void initAdComponents() {
        // First initialize the switch controller only
        switchController = new WaterfallSwitchManager();
        // initIfNeeded runs straight after construction so the controller is usable before the
        // helper receives it; this whole method reads activity's window below, so initManager must
        // have set activity first.
        switchController.initIfNeeded();

        // Then initialize the waterfall helper which will use the switch controller
        waterfallHelper = PreloaderHolder.INSTANCE;
        // The helper is a process-wide holder singleton, so each call replaces its activity and
        // loader references instead of creating new ones.
        waterfallHelper.activity = activity;
        // The helper is pointed at the holder singleton, which need not be this object; if that
        // instance has no switch manager yet, one is created for it and the helper shares it.
        AdmobWaterfallAdManager manager = getInstance();
        waterfallHelper.adManager = manager;
        // Inject profile controller that switch rules will feed.
        if (manager.switchController == null) {
            manager.switchController = new WaterfallSwitchManager();
            manager.switchController.initIfNeeded();
        }
        waterfallHelper.switchController = manager.switchController;

        // Reset both full and rewarded index trackers
        for (WaterfallIndexTracker tracker : waterfallHelper.fullAdLists.values()) {
            // Copying currentIndex into nextIndex for both profiles makes the next load round
            // continue from the position currently in use; the debug log below calls this
            // syncMemoryIndex.
            tracker.nextIndex.set(tracker.currentIndex.get());
        }
        for (WaterfallIndexTracker tracker : waterfallHelper.rewardedAdLists.values()) {
            tracker.nextIndex.set(tracker.currentIndex.get());
        }

        // Read once and reused for every helper log in this method.
        boolean helperDebugLog = WaterfallHelper.debugLog;
        if (helperDebugLog) {
            // The log reads the DEFAULT and SECONDARY trackers of both maps, so both profiles are
            // expected to be present in each map.
            EnumMap<WaterfallProfile, WaterfallIndexTracker> fullLists = waterfallHelper.fullAdLists;
            EnumMap<WaterfallProfile, WaterfallIndexTracker> rewardedAdLists = waterfallHelper.rewardedAdLists;
            Log.d("AdSdk-WaterFall-Helper", "syncMemoryIndex: defaultFull="
                    + fullLists.get(WaterfallProfile.DEFAULT).nextIndex.get()
                    + ", secondaryFull="
                    + fullLists.get(WaterfallProfile.SECONDARY).nextIndex.get()
                    + ", defaultRewarded="
                    + rewardedAdLists.get(WaterfallProfile.DEFAULT).nextIndex.get()
                    + ", secondaryRewarded="
                    + rewardedAdLists.get(WaterfallProfile.SECONDARY).nextIndex.get());
        }

        // Get remote config values for waterfall ad unit IDs
        String fullDefaultIds = FirebaseManager.getStringRemoteConfig("WaterFallAdIdsInterstitial4");
        // Interstitial and rewarded each have a DEFAULT and a SECONDARY list, banner has only one
        // list, and the last key holds the rule text that chooses between profiles.
        String fullSecondaryIds = FirebaseManager.getStringRemoteConfig("WaterFallAdIdsInterstitial4_secondary");
        String rewardedDefaultIds = FirebaseManager.getStringRemoteConfig("WaterFallAdIdsRewarded4");
        String rewardedSecondaryIds = FirebaseManager.getStringRemoteConfig("WaterFallAdIdsRewarded4_secondary");
        String bannerIds = FirebaseManager.getStringRemoteConfig("WaterFallAdIdsBannerNew4");
        String waterFallAdIdsCondition = FirebaseManager.getStringRemoteConfig("waterfalladId_switch_condition");

        WaterfallSwitchManager controller = waterfallHelper.switchController;
        if (controller != null) {
            // Under the controller's monitor the trimmed condition is stored, cached under
            // "waterfall_switch_condition_cache", parsed and then evaluated, so
            // recordEligibleShow, which locks the same monitor, never sees a condition that is set
            // but not yet parsed; null becomes an empty string and "  abc " becomes "abc".
            synchronized (controller) {
                String condition;
                if (waterFallAdIdsCondition == null) {
                    condition = "";
                } else {
                    condition = waterFallAdIdsCondition.trim();
                }
                controller.condition = condition;
                BaseSdk.setStringForKey("waterfall_switch_condition_cache", condition);
                controller.parseCondition(controller.condition);
                controller.evaluate("condition_update");
            }
        }

        int poolSize = FirebaseManager.getIntRemoteConfig("waterfall_executor_pool_size");
        // A pool size of 0 or below becomes 2; a configured 4 stays 4.
        waterfallHelper.createExecutor(poolSize <= 0 ? 2 : poolSize);

        // Validate that the retrieved IDs are not empty
        if (fullDefaultIds.isEmpty()) {
            if (helperDebugLog) Log.d("AdSdk-WaterFall-Helper", "init: WaterFallAdIds from Firebase is empty, initialization halted.");
        }
        if (rewardedDefaultIds.isEmpty()) {
            if (helperDebugLog) Log.d("AdSdk-WaterFall-Helper", "init: waterFallRewardedAdIds from Firebase is empty, initialization halted.");
        }
        if (bannerIds.isEmpty()) {
            if (helperDebugLog) Log.d("AdSdk-WaterFall-Helper", "init: waterFallBannerAdIds from Firebase is empty, initialization halted.");
        }

        // Type codes follow the comment above the method: 1 for full, 3 for rewarded, 4 for
        // banner. Only full and rewarded get a SECONDARY list. onSwitchRuleStateUpdated("init")
        // runs after all five lists are loaded, so the helper applies the current profile to
        // filled lists.
        waterfallHelper.processWaterFallAdIds(fullDefaultIds, 1, WaterfallProfile.DEFAULT);
        waterfallHelper.processWaterFallAdIds(fullSecondaryIds, 1, WaterfallProfile.SECONDARY);
        waterfallHelper.processWaterFallAdIds(rewardedDefaultIds, 3, WaterfallProfile.DEFAULT);
        waterfallHelper.processWaterFallAdIds(rewardedSecondaryIds, 3, WaterfallProfile.SECONDARY);
        waterfallHelper.processWaterFallAdIds(bannerIds, 4, WaterfallProfile.DEFAULT);
        waterfallHelper.onSwitchRuleStateUpdated("init");

        // Initialize ad components
        WaterfallFullAdLib fullAdLib = DefaultConfigHolder.INSTANCE;
        waterfallHelper.fullAdLib = fullAdLib;
        fullAdLib.activity = waterfallHelper.activity;
        WaterfallHelper helperInstance = PreloaderHolder.INSTANCE;
        fullAdLib.waterfallHelper = helperInstance;
        if (WaterfallFullAdLib.debugLog) Log.d("AdSdk-WaterFall-Full", "WaterfallFullAdLib initialized.");

        WaterfallNativeAdLoader nativeAdLib = WaterfallManagerHolder.INSTANCE;
        waterfallHelper.nativeAdLib = nativeAdLib;
        nativeAdLib.activity = waterfallHelper.activity;
        // The decor view's root is cast to FrameLayout, so it has to be one for this line to
        // succeed; the open loader below does the same cast.
        nativeAdLib.rootView = (FrameLayout) nativeAdLib.activity.getWindow().getDecorView().getRootView();
        nativeAdLib.waterfallHelper = helperInstance;
        // maskTime is static, so this remote value applies to every native loader instance.
        WaterfallNativeAdLoader.maskTime = FirebaseManager.getIntRemoteConfig("native_ad_mask_time");
        if (WaterfallNativeAdLoader.showLog) Log.d("AdSdk-WaterFall-Native", "WaterfallNativeAdLib initialized.");

        RewardState rewardedAdLib = DefaultRewardHolder.INSTANCE;
        waterfallHelper.rewardedAdLib = rewardedAdLib;
        rewardedAdLib.activity = waterfallHelper.activity;
        rewardedAdLib.waterfallHelper = helperInstance;
        if (RewardState.logEnabled) Log.d("AdSdk-WaterFall-Reward", "WaterfallRewardedAdLib initialized.");

        NativeAdLoadState openAdLib = DefaultStateHolder.INSTANCE;
        waterfallHelper.openAdLib = openAdLib;
        openAdLib.activity = waterfallHelper.activity;
        openAdLib.rootView = (FrameLayout) openAdLib.activity.getWindow().getDecorView().getRootView();
        openAdLib.waterfallHelper = helperInstance;
        if (NativeAdLoadState.showLog) Log.d("AdSdk-WaterFall-Open", "WaterfallOpenLib initialized.");

        WaterfallBannerAdManager bannerAdLib = BannerManagerHolder.INSTANCE;
        waterfallHelper.bannerAdLib = bannerAdLib;
        bannerAdLib.activity = waterfallHelper.activity;
        bannerAdLib.waterfallHelper = helperInstance;
        // The banner is hosted in the activity's android.R.id.content frame, not in the decor root
        // the native and open loaders use.
        bannerAdLib.container = (FrameLayout) bannerAdLib.activity.getWindow().getDecorView().getRootView()
                .findViewById(android.R.id.content);
        Display display = bannerAdLib.activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        bannerAdLib.winWidth = metrics.widthPixels;
        // Adaptive banners take a width in dp, hence the division by density below. When
        // isChromeBook() is true the width comes from height: 1600 px × 720/1280 × 1.2 = 1080 px,
        // and at density 2.0 that is 540 dp. Otherwise a 1080 px window at density 2.75 gives
        // 392.7, truncated to 392 dp.
        float adWidthPixels = getInstance().isChromeBook()
                ? metrics.heightPixels * 720.0F / 1280.0F * 1.2F
                : bannerAdLib.winWidth;
        bannerAdLib.density = metrics.density;
        int adWidth = (int) (adWidthPixels / bannerAdLib.density);
        bannerAdLib.adSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(bannerAdLib.activity, adWidth);
        // componentsInitialized makes repeated calls keep the first display timer; an interval of
        // 0 or below falls back to 30000 ms.
        if (!bannerAdLib.componentsInitialized) {
            int displayIntervalMs = FirebaseManager.getIntRemoteConfig("BannerDisplayIntervalMs");
            if (displayIntervalMs <= 0) {
                displayIntervalMs = 30000;
            }
            bannerAdLib.displayTimer = new BannerDisplayTimer(displayIntervalMs);
            bannerAdLib.displayTimer.callback = new BannerLibTask(bannerAdLib, 5);
            bannerAdLib.componentsInitialized = true;
            if (WaterfallBannerAdManager.debugLog) {
                Log.d("AdSdk-WaterFall-Banner",
                        "initNewComponents: Display timer initialized with interval " + displayIntervalMs + "ms");
            }
        }
        if (WaterfallBannerAdManager.debugLog) Log.d("AdSdk-WaterFall-Banner", "init: Banner loading managed by WaterfallHelper");

        if (helperDebugLog) Log.d("AdSdk-WaterFall-Helper", "init: WaterfallHelper initialized successfully.");

        // Initialize fallback preloader service
        fallbackPreloader = new FallbackPreloader(waterfallHelper);

        // Start ad preloading
        new Thread(() -> waterfallHelper.loadAdListFromResources()).start();
    }

    public final void initMobileAds() {
        // The completion callback is the only place that leads to onAdInitComplete; initAds
        // schedules this method on the UI thread.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                onAdInitComplete();
            }
        });
    }

    @Deprecated
    public void onAdInitComplete()
    {
        // The flag is set before AdSdk is notified, so hasInitedAds() already returns true inside
        // that notification. In test mode, the ad inspector opens once initialisation finishes.
        // The startup report then goes out once, with the ad adapters' versions.
        initialized = true;
        Log.d(TAG, "onAdInitComplete: Init Ad Complete");
        if (testMode) {
            MobileAds.openAdInspector(activity, new OnAdInspectorClosedListener() {
                @Override
                public void onAdInspectorClosed(AdInspectorError adInspectorError) {
                    AdmobWaterfallAdManager.this.onAdInspectorClosed(adInspectorError);
                }
            });
        }
        AdSdk.onAdInitialized();
        SdkStartupReporter.reportOnce(activity, getAdSourceVersionInfo());
    }

    /**
     * androidx Lifecycle.addObserver must be called on the main thread, so from another thread
     * registration is posted to the main looper.
     */
    public final void addForegroundObserver() {
        PauseResumeObserver observer = new PauseResumeObserver();
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
        } else {
            new Handler(Looper.getMainLooper())
                    .post(() -> ProcessLifecycleOwner.get().getLifecycle().addObserver(observer));
        }
        // Assigned at once, even when registration was only posted, so a non-null field does not
        // mean the observer is registered yet; initManager checks this field to register only
        // once.
        foregroundObserver = observer;
    }

    public String BannerAdId() {
        return bannerAdUnitId;
    }

    /**
     * These ID getters return whatever initManager chose from the device-memory check, or the
     * field defaults if it never ran.
     */
    public String FullAdId() {
        return fullAdUnitId;
    }

    public String OpenAdId() {
        // In custom waterfall ad implementation, native ad is used as the open ad.
        Log.e(TAG, "OpenAdId is not used in Admob Waterfall Adapter.");
        return "";
    }

    public String RewardAdId() {
        return rewardAdUnitId;
    }

    @Deprecated
    public void addRequestAd(String adId) {
        Log.e(TAG, "addRequestAd is not used in Admob Waterfall Adapter.");
    }

    /**
     * Each byte becomes two uppercase hex digits, and %02X prints a byte argument as unsigned, so
     * {0x0A, (byte) 0xF3} gives "0AF3"; a SHA-1 digest gives 40 characters, uppercase to match the
     * uppercased test IDs in initManager.
     */
    public static String bytesToHex(byte[] hash) {
        StringBuilder builder = new StringBuilder();
        for (byte b : hash) {
            builder.append(String.format("%02X", b));
        }
        // Every conversion is logged at info level, including the certificate hash from
        // getSignatureSHA1.
        Log.i(TAG, "getSignatureSHA1.bytesToHex:" + builder);
        return builder.toString();
    }


    /**
     * Reached from setRemoveAdMode through runOnMainThread; the caller has already checked that
     * waterfallHelper is non-null, which this method needs.
     */
    public final void releaseBanner() {
        WaterfallBannerAdManager bannerAdLib = waterfallHelper.bannerAdLib;
        if (bannerAdLib != null) {
            bannerAdLib.release();
        }
    }


    /**
     * Destroy & clear Banner ad
     */
    public final void recycleBanner() {
        // Does the same release as releaseBanner; removeBannerAd routes here through
        // runOnMainThread.
        WaterfallBannerAdManager bannerAdLib = waterfallHelper.bannerAdLib;
        if (bannerAdLib != null) {
            bannerAdLib.release();
        }
    }

    /**
     * A null runnable is ignored, on the main thread the runnable runs synchronously before this
     * returns, otherwise it is posted through the activity, and with no activity it is dropped
     * with an error log.
     */
    public final void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }

        Activity currentActivity = activity;
        if (currentActivity != null) {
            currentActivity.runOnUiThread(runnable);
            return;
        }

        Log.e(TAG, "runOnMainThread: Activity is null.");
    }

    @Override
    public String getAdSourceVersionInfo() {
        // Fast path without a lock; on a miss the class lock and the re-check mean that two
        // threads missing at once still run scanVersions only once.
        String versions = AdapterVersionScanner.cachedVersions;
        if (versions != null) {
            return versions;
        }
        String result;
        synchronized (AdapterVersionScanner.class) {
            if (AdapterVersionScanner.cachedVersions == null) {
                AdapterVersionScanner.cachedVersions = AdapterVersionScanner.scanVersions();
            }
            result = AdapterVersionScanner.cachedVersions;
        }
        return result;
    }

    @Override
    public float getBannerAdHeight() {
        // Both banner heights read 0 until initAdComponents has wired the banner loader.
        if (waterfallHelper != null && waterfallHelper.bannerAdLib != null)
            return waterfallHelper.bannerAdLib.bannerHeight;
        return 0;
    }

    @Override
    public float getBannerAdHeightWithScale() {
        if (waterfallHelper != null && waterfallHelper.bannerAdLib != null)
            return waterfallHelper.bannerAdLib.scaledBannerHeight;
        return 0;
    }

    /**
     * Lowercased so isChromeBook can compare against a lowercase literal.
     */
    public String getDeviceBrand() {
        String deviceBrand = Build.BRAND.toLowerCase();
        Log.d(TAG, "getDeviceBrand: " + deviceBrand);
        return deviceBrand;
    }

    public String getDeviceManufacturer() {
        String deviceManufacturer = Build.MANUFACTURER.toLowerCase();
        Log.d(TAG, "getDeviceManufacturer:" + deviceManufacturer);
        return deviceManufacturer;
    }

    @Deprecated
    public String getNextAdToLoad() {
        Log.e(TAG, "getNextAdToLoad is not used in Admob Waterfall adapter.");
        return "";
    }

    /**
     * Persisted flag, false when never set; loadFullAd skips the fallback preload while it is
     * true.
     */
    @Override
    public boolean getRemoveAdMode() {
        return BaseSdk.getBoolForKey("Remove_Ad_Mode", false);
    }

    @Override
    public String getSignatureSHA1() {
        // Returns "" with no activity, the hex SHA-1 of the first signing certificate otherwise,
        // and null when there are no signatures or a lookup or digest exception is caught;
        // initManager compares this value against the test ID set.
        try {
            if (activity == null) {
                return "";
            }
            PackageInfo info = activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signArray = info.signatures;
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            if (signArray.length > 0) {
                Signature sign = signArray[0];
                digest.update(sign.toByteArray());
                return bytesToHex(digest.digest());
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean hasInitedAds() {
        return initialized;
    }

    @Override
    public void initAds() {
        // initialized only becomes true in onAdInitComplete, so this check catches calls made
        // after initialization completed; each call before that schedules initMobileAds again.
        if (activity == null) {
            Log.e(TAG, "initAds: Activity is null!" + " You may not initialize Ad SDK!");
            return;
        }

        if (initialized) {
            Log.d(TAG, "initAds: Ads has been initialized!");
            return;
        }
        Log.d(TAG, "initAds: Begin Init Ads");
        activity.runOnUiThread(this::initMobileAds);
    }

    @Override
    public void initManager(Activity activity, String rewardAdId, String fullAdId, String bannerAdId,
                            String openAdId, boolean isTestMode, String[] testDeviceIds) {
        // This overload stores nothing, not even the activity, so it leaves the manager as if
        // initManager had never run.
        Log.w(TAG, "initManager: AdmobWaterfallAdManager doesn't support this init method, use other init methods instead.");
    }

    public boolean isBannerAdLoading() {
        // In custom waterfall ad implementation, native ad is used as the banner ad.
        Log.e(TAG, "isBannerAdLoading is not used in Admob Waterfall Adapter.");
        return false;
    }

    @Override
    public boolean isBannerAdVisible() {
        // False until the banner loader exists.
        if (waterfallHelper != null && waterfallHelper.bannerAdLib != null) {
            return waterfallHelper.bannerAdLib.bannerVisible;
        }
        return false;
    }

    @Override
    public boolean isBannerLoaded() {
        // In custom waterfall ad implementation, native ad is used as the banner ad.
        if (waterfallHelper != null && waterfallHelper.bannerAdLib != null) {
            // Counts as loaded if the flag is set or either a current or a pending ad object is
            // held.
            WaterfallBannerAdManager bannerAdLib = waterfallHelper.bannerAdLib;
            return bannerAdLib.bannerLoaded || bannerAdLib.currentAd != null || bannerAdLib.pendingAd != null;
        }
        return false;
    }

    public boolean isChromeBook() {
        // True only when Build.BRAND and Build.MANUFACTURER, lowercased, both equal the literal
        // and isPad() reports a diagonal of at least 11 inches.
        return getDeviceBrand().equals("google") && getDeviceManufacturer().equals("google") && isPad();
    }

    public boolean isConnectNetwork() {
        // Needs activity set; returns isAvailable() of the active network, or false when the
        // system reports no active network.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connectivityManager.getActiveNetworkInfo()) {
            boolean isConnected = connectivityManager.getActiveNetworkInfo().isAvailable();
            Log.d(TAG, "isConnectNetwork: network is connected");
            return isConnected;
        } else {
            Log.d(TAG, "isConnectNetwork: network is not connected");
            return false;
        }
    }

    @Override
    public boolean isFullAdLoaded() {
        WaterfallHelper helper = waterfallHelper;
        if (helper != null) {
            // An empty full queue also asks the helper whether to start the next round, so this
            // query can trigger loading as a side effect.
            boolean empty = helper.fullQueue.isEmpty();
            boolean available = !empty;
            if (WaterfallHelper.debugLog) Log.d("AdSdk-WaterFall-Helper", "hasFullAd: Ad availability is " + available);
            if (empty) {
                helper.checkWhetherNeedtoLoadNextRound();
            }
            return available;
        }
        return false;
    }

    public boolean isFullAdLoading() {
        WaterfallHelper helper = waterfallHelper;
        if (helper != null) {
            // Same check and same side effect as isFullAdLoaded: reports whether an ad is queued,
            // not whether a load is in progress.
            boolean empty = helper.fullQueue.isEmpty();
            boolean available = !empty;
            if (WaterfallHelper.debugLog) Log.d("AdSdk-WaterFall-Helper", "hasFullAd: Ad availability is " + available);
            if (empty) {
                helper.checkWhetherNeedtoLoadNextRound();
            }
            return available;
        }
        return false;
    }

    @Override
    public boolean isOpenAdLoaded() {
        if (waterfallHelper != null) {
            // Open ads (type 2) share fullQueue with full ads, so this scans that queue without
            // taking its lock.
            for (AdEntry entry : waterfallHelper.fullQueue) {
                if (entry.adType == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isOpenAdLoading() {
        // In custom waterfall ad implementation, native ad is used as the open ad.
        return waterfallHelper != null
                && waterfallHelper.roundActive != null
                && waterfallHelper.roundActive.get();
    }

    public boolean isPad() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        disp.getMetrics(dm);

        // Diagonal in inches from pixels and dpi: 2560×1600 at 213 dpi gives 12.02 and 7.51
        // inches, and √(144.5 + 56.4) ≈ 14.2, so the result is true.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        Log.d(TAG, "screenInches: " + screenInches);

        return screenInches >= 11;
    }

    @Override
    public boolean isRewardAdLoaded() {
        WaterfallHelper helper = waterfallHelper;
        if (helper != null) {
            // True when either queue holds an ad, so a caller can get true with only full ads
            // cached.
            boolean rewardedEmpty = helper.rewardedQueue.isEmpty();
            boolean fullEmpty = helper.fullQueue.isEmpty();
            if (WaterfallHelper.debugLog) {
                Log.d("AdSdk-WaterFall-Helper", "hasRewardedAd: Ad availability is " + (!rewardedEmpty || !fullEmpty));
            }
            return !rewardedEmpty || !fullEmpty;
        }
        return false;
    }

    public boolean isRewardAdLoading() {
        return waterfallHelper != null
                && waterfallHelper.rewardedAdLoading != null
                && waterfallHelper.rewardedAdLoading.get();
    }

    @Override
    public void loadBannerAd() {
        // In custom waterfall ad implementation, native ad is used as the banner ad.
        if (waterfallHelper != null) {
            // A missing banner loader does not block the round; only a loader that reports loading
            // makes this skip.
            if (waterfallHelper.bannerAdLib == null
                    || !waterfallHelper.bannerAdLib.loading) {
                waterfallHelper.startLoadBannerRound(4); // Load native ad as banner
            } else {
                Log.d(TAG, "loadBannerAd: native banner is loading, skipping.");
            }
        }
    }

    @Override
    public void loadFullAd() {
        if (waterfallHelper != null) {
            if (!getRemoveAdMode()) {
                // The fallback block below runs only when remove-ad mode is off and a preloader
                // exists; the normal round at the end starts in every case where the helper
                // exists.
                FallbackPreloader preloader = fallbackPreloader;
                if (preloader != null) {
                    // Preload the last full ad of the waterfall once as a fallback
                    WaterfallHelper helper = preloader.waterfallHelper;
                    // compareAndSet makes the fallback attempt happen at most once per preloader,
                    // even when it then ends as disabled or cache_not_empty; later calls land
                    // here, and skipLogged limits the skip log to the first of them.
                    if (!preloader.triggered.compareAndSet(false, true)) {
                        if (preloader.skipLogged.compareAndSet(false, true)) {
                            FallbackPreloader.logSkipped(helper != null ? helper.getFallbackPosition() : -1, "already_triggered");
                        }
                    } else if (helper == null) {
                        if (FallbackPreloader.debugLog) {
                            Log.d("AdSdk-FallbackPreload",
                                    "tryPreloadIfNeeded: FAILED, reason=helper_unavailable, fallbackPosition=-1");
                        }
                        // With no helper nothing can be loaded, so the attempt is reported as
                        // FAILED at position -1.
                        FallbackPreloader.reportResult("FAILED", "helper_unavailable", -1);
                    } else if (!FirebaseManager.getBooleanRemoteConfig("fallback_ad_preload_enabled")) {
                        FallbackPreloader.logSkipped(helper.getFallbackPosition(), "disabled");
                    } else if (helper.getCachedAdCount(1) > 0) {
                        FallbackPreloader.logSkipped(helper.getFallbackPosition(), "cache_not_empty");
                    } else {
                        int fallbackPosition = helper.getFallbackPosition();
                        if (FallbackPreloader.debugLog) {
                            Log.d("AdSdk-FallbackPreload", "tryPreloadIfNeeded: TRIGGERED, fallbackPosition=" + fallbackPosition);
                        }
                        // TRIGGERED is reported before the load starts; every later outcome,
                        // success or failure, goes through callback.onResult with its position and
                        // reason.
                        FallbackPreloader.reportResult("TRIGGERED", null, fallbackPosition);
                        FallbackPreloadCallback callback = new FallbackPreloadCallback(preloader, 2);
                        WaterfallProfile profile = helper.currentProfile;
                        // The fallback is the last entry of the current profile's full list; with
                        // 5 entries, position is 4.
                        List<AdIdObject> fullAdIds = helper.getFullAdIdList(profile);
                        if (fullAdIds.isEmpty()) {
                            if (WaterfallHelper.debugLog) {
                                Log.d("AdSdk-WaterFall-Helper", "preloadFallbackFullAdOnce: full ad list is empty.");
                            }
                            callback.onResult(-1, "invalid_config");
                        } else {
                            int position = fullAdIds.size() - 1;
                            AdIdObject adId = fullAdIds.get(position);
                            if (adId == null) {
                                callback.onResult(position, "invalid_config");
                            } else {
                                int adType = adId.adType;
                                // Only an interstitial entry (type 1) can be preloaded as the
                                // fallback.
                                if (adType != 1) {
                                    if (WaterfallHelper.debugLog) {
                                        Log.w("AdSdk-WaterFall-Helper",
                                                "preloadFallbackFullAdOnce: fallback ad type " + adType
                                                + " is not interstitial at position=" + position);
                                    }
                                    callback.onResult(position, "invalid_config");
                                } else if (helper.fullAdLib == null) {
                                    callback.onResult(position, "full_lib_unavailable");
                                } else if (helper.getCachedAdCount(1) >= 2) {
                                    callback.onResult(position, "cache_full");
                                } else {
                                    if (WaterfallHelper.debugLog) {
                                        Log.d("AdSdk-WaterFall-Helper",
                                                "preloadFallbackFullAdOnce: trigger sidecar preload, fallbackPosition="
                                                + position + ", adIndex=" + adId.adIndex + ", profile=" + profile);
                                    }
                                    // The list position is passed along so the callback can report
                                    // which entry was preloaded.
                                    helper.fullAdLib.loadAd(adId, adId.adIndex, null, true, position, callback);
                                }
                            }
                        }
                    }
                }
            }
            // Runs whatever the fallback block decided, including in remove-ad mode.
            waterfallHelper.startLoadAdRound(1);
        }
    }

    @Deprecated
    public void loadNextAd() {
        Log.e(TAG, "getNextAdToLoad is not used in Admob Waterfall adapter.");
    }

    @Override
    public void loadOpenAd() {
        // In custom waterfall ad implementation, native ad is used as the open ad.
        Log.d(TAG, "loadOpenAd: In custom waterfall ad implementation, native ad is used as the open ad.");
    }

    @Override
    public void loadRewardAd() {
        if (waterfallHelper != null) {
            // Starts a rewarded round (type 3); the helper decides whether one is already running.
            waterfallHelper.startLoadAdRound(3);
        }
    }

    public void onPause() {
        // Does nothing before ads are initialized or before initAdComponents; pause flags are set
        // first, retries are cancelled next, the loading flags are cleared after that, and paused
        // is set last.
        if (waterfallHelper != null && initialized) {
            Log.d("AdSdk-WaterFall-Helper", "onPause: Pausing all ad activities");
            waterfallHelper.ready = true; // Set ready flag to true to prevent loading ads on pause

            // Pause full ad loading
            if (waterfallHelper.fullAdLib != null) {
                if (WaterfallFullAdLib.debugLog) Log.d("AdSdk-WaterFall-Full", "onPause: Pausing full ad activities");
                waterfallHelper.fullAdLib.paused = true;

                // Cancel any Firebase performance traces
                if (WaterfallFullAdLib.debugLog) Log.d("AdSdk-WaterFall-Full", "Canceling current firebase traces");
                FirebaseSdk.stopAllTraces();
            }

            // Pause native ad loading
            if (waterfallHelper.nativeAdLib != null) {
                if (WaterfallNativeAdLoader.showLog) Log.d("AdSdk-WaterFall-Native", "NativeAd onPause called");
                // The native loader marks a pause with its ready field, as the helper does;
                // onResume clears it.
                waterfallHelper.nativeAdLib.ready = true;
            }

            // Pause rewarded ad loading
            if (waterfallHelper.rewardedAdLib != null) {
                if (RewardState.logEnabled) Log.d("AdSdk-WaterFall-Reward", "RewardedAd onPause called");
                // Only the paused flag changes here; the rewarded retry is cancelled further down
                // through cancelRewardedRetry.
                waterfallHelper.rewardedAdLib.paused = true;

                if (RewardState.logEnabled) Log.d("AdSdk-WaterFall-Reward", "RewardedAd loading canceled due to pause");
            }

            if (waterfallHelper.openAdLib != null) {
                if (NativeAdLoadState.showLog) Log.d("AdSdk-WaterFall-Open", "OpenAd onPause called, keeping ad view");
            }

            // Pause banner ad management
            if (waterfallHelper.bannerAdLib != null) {
                // The banner loader handles its own pause, including whatever it does with its
                // display timer.
                waterfallHelper.bannerAdLib.onPause();
            }

            // Cancel any pending full ad retry tasks
            waterfallHelper.cancelFullRetry();

            // Cancel any pending rewarded ad retry tasks
            waterfallHelper.cancelRewardedRetry();

            // Clearing roundActive and the rewarded loading state lets the check after resume
            // start fresh rounds.
            waterfallHelper.roundActive.set(false);
            waterfallHelper.setRewardedLoadingState(false, "pause");

            paused = true;
        }
    }

    public void onResume() {
        if (waterfallHelper != null && initialized && paused) {
            Log.d("AdSdk-WaterFall-Helper", "onResume: Resuming ad activities");
            // helper.ready is cleared first, so a second onResume without another onPause skips
            // all of this.
            if (waterfallHelper.ready) {
                waterfallHelper.ready = false; // Set ready flag to false to allow ad loading

                // Resume full ad loading
                if (waterfallHelper.fullAdLib != null) {
                    if (WaterfallFullAdLib.debugLog) Log.d("AdSdk-WaterFall-Full", "onResume: Resuming full ad activities");
                    waterfallHelper.fullAdLib.paused = false;
                }

                // Resume native ad loading
                if (waterfallHelper.nativeAdLib != null) {
                    if (WaterfallNativeAdLoader.showLog) Log.d("AdSdk-WaterFall-Native", "NativeAd onResume called");
                    WaterfallNativeAdLoader nativeAdLib = waterfallHelper.nativeAdLib;
                    // Only the pause marker is cleared here; the round itself is started by the
                    // checkWhetherNeedtoLoadNextRound calls further down.
                    if (nativeAdLib.ready) {
                        nativeAdLib.ready = false;
                        if (WaterfallNativeAdLoader.showLog) Log.d("AdSdk-WaterFall-Native", "Starting new ad load round after resume");
                    }
                }

                // Resume rewarded ad loading
                if (waterfallHelper.rewardedAdLib != null) {
                    if (RewardState.logEnabled) Log.d("AdSdk-WaterFall-Reward", "RewardedAd onResume called");
                    RewardState rewardedAdLib = waterfallHelper.rewardedAdLib;
                    if (rewardedAdLib.paused) {
                        rewardedAdLib.paused = false;
                        if (RewardState.logEnabled) Log.d("AdSdk-WaterFall-Reward", "Starting new ad load round after resume");

                        // Resume rewarded ad loading
                        rewardedAdLib.waterfallHelper.checkWhetherNeedtoLoadNextRound();
                    }
                }

                if (waterfallHelper.openAdLib != null) {
                    if (NativeAdLoadState.showLog) Log.d("AdSdk-WaterFall-Open", "OpenAd onResume called");
                }

                // Resume banner ad management
                if (waterfallHelper.bannerAdLib != null) {
                    waterfallHelper.bannerAdLib.onResume();
                }

                // Check if ad loading is needed (might have been paused)
                waterfallHelper.checkWhetherNeedtoLoadNextRound();
            }
        }
    }

    @Override
    public void removeBannerAd() {
        if (waterfallHelper != null) {
            // Banner views must be touched on the main thread, so the release is routed through
            // runOnMainThread.
            runOnMainThread(this::recycleBanner);
        }
    }

    @Override
    public void setAdMuted(boolean muted) {
        // Needs an activity, because runOnMainThread posts through it when called off the main
        // thread.
        if (activity == null) {
            return;
        }
        runOnMainThread(() -> setAppMutedGlobal(muted));
    }

    @Deprecated
    public void setAdmobVolumeEnable(boolean enabled) {
        // Inverts the flag: enabled=true means muted=false.
        setAdMuted(!enabled);
    }

    @Override
    public void setRemoveAdMode(boolean isRemove) {
        // The release runs only when turning remove-ad mode on, and may be posted for later; the
        // persisted flag is written at once in either case.
        if (isRemove && waterfallHelper != null) {
            runOnMainThread(this::releaseBanner);
        }
        BaseSdk.setBoolForKey("Remove_Ad_Mode", isRemove);
    }

    @Override
    public void setWinWidth(int winWidth) {
        if (waterfallHelper != null && waterfallHelper.bannerAdLib != null) {
            WaterfallBannerAdManager bannerAdManager = waterfallHelper.bannerAdLib;
            bannerAdManager.winWidth = winWidth;
            // scaleX is the adaptive ad width in pixels over the window width: 1080 / 720 = 1.5; a
            // width of 0 gives Infinity from the float division. adSize was set by
            // initAdComponents.
            bannerAdManager.scaleX = ((float) bannerAdManager.adSize.getWidthInPixels(bannerAdManager.activity)) / bannerAdManager.winWidth;
        }
    }

    @Override
    public void showBannerAd(boolean show) {
        if (waterfallHelper != null) {
            // The visibility change runs on the main thread through updateBannerVisibility.
            runOnMainThread(() -> updateBannerVisibility(show));
        }
    }

    @Override
    public void showFullAd() {
        // Same as the three-argument overload with no scene, category or label.
        showFullAd(null, null, null);
    }

    @Override
    public void showOpenAd() {
        if (waterfallHelper != null) {
            AdEntry openAd = null;
            ArrayList<AdEntry> remaining = new ArrayList<>();
            // Under the queue's lock, polls exactly the starting size of the queue, keeps the
            // highest-priority type-2 entry (ties keep the earlier one) and re-adds everything
            // else. From [F1, O(p1), F2, O(p3)], O(p3) is taken and F1, F2, O(p1) are added back
            // in that order.
            synchronized (waterfallHelper.fullQueue) {
                int size = waterfallHelper.fullQueue.size();
                for (int i = 0; i < size; i++) {
                    AdEntry current = waterfallHelper.fullQueue.poll();
                    if (current == null) {
                        continue;
                    }
                    
                    if (current.adType == 2 && (openAd == null || current.priority > openAd.priority)) {
                        if (openAd != null) remaining.add(openAd);
                        openAd = current;
                    } else {
                        remaining.add(current);
                    }
                }
                waterfallHelper.fullQueue.addAll(remaining);
            }


            // Show happens outside the lock on the open loader's activity UI thread; the chosen
            // entry has already left the queue at this point.
            if (openAd != null) {
                NativeAdLoadState openAdLib = waterfallHelper.openAdLib;
                if (openAdLib != null) {
                    Activity openActivity = openAdLib.activity;
                    if (openActivity == null) {
                        Log.e("AdSdk-WaterFall-Open", "showOpenAd: WaterfallOpenLib is not initialized.");
                        return;
                    }
                    AdEntry adToShow = openAd;
                    openActivity.runOnUiThread(() -> openAdLib.showOpenAd(adToShow));
                }
            } else {
                // With no open ad the helper checks for a reload, and AdSdk is told the open ad
                // closed even though nothing was shown.
                if (WaterfallHelper.debugLog) Log.d("AdSdk-WaterFall-Helper", "showOpenAd: No ads available for display.");
                waterfallHelper.checkWhetherNeedtoLoadNextRound();
                AdSdk.onOpenAdClosed();
            }
        }
    }

    @Override
    public void showRewardAd() {
        // Same as the three-argument overload with no scene, category or label.
        showRewardAd(null, null, null);
    }

    public final void updateBannerVisibility(boolean visible) {
        // A missing loader counts as invisible: show(false) then logs "already invisible", and
        // show(true) passes the check but does nothing.
        WaterfallBannerAdManager bannerAdLib = waterfallHelper.bannerAdLib;
        boolean currentVisible = bannerAdLib != null
                && bannerAdLib.bannerVisible;
        if (currentVisible == visible) {
            String state = visible ? "visible" : "invisible";
            Log.d(TAG, "showBannerAd: banner ad is already " + state + ", skipping.");
            return;
        }

        if (bannerAdLib != null) {
            bannerAdLib.showBannerAd(visible);
        }
    }


    /**
     * Uppercase hex MD5 of the string's default-charset bytes; a negative byte gets 256 added and
     * a value below 16 gets a leading "0", so -1 becomes "FF" and 10 becomes "0A". initManager
     * uses it to derive the test device ID from ANDROID_ID.
     */
    public static String md5Hex(String src) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(src.getBytes());
            //获取密文
            byte[] mdbyte = md.digest();
            //把密文转换成十六进制的字符串形式
            StringBuilder tempStr = new StringBuilder();
            for (byte b : mdbyte) {
                int temp = b;
                if (temp < 0) {
                    temp += 256;
                }
                if (temp < 16) {
                    tempStr.append("0");
                }
                tempStr.append(Integer.toHexString(temp));
            }
            return tempStr.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public final void onAdInspectorClosed(AdInspectorError adError) {
        // Error will be non-null if there was an issue and the inspector was not able to load.
        if (adError != null) {
            // Only logs; the inspector has no effect on the manager's state.
            Log.w(TAG, "Ad Inspector Closed with Error: " + adError.getMessage());
        }
    }

    /**
     * Supported init path. Memory above 2048 picks the "GoodDevice" IDs, so 3000 chooses them and
     * exactly 2048 chooses the "BadDevice" ones; the banner unit always comes from
     * openAdAdIdGoodDevice. testDeviceIds must be non-null, since it is iterated.
     */
    @Override
    public void initManager(Activity activity, String rewardWithBannerAdIdGoodDevice, String rewardWithBannerAdIdBadDevice, String fullAdIdGoodDevice, String fullAdIdBadDevice, String openAdAdIdGoodDevice, String[] testDeviceIds) {
        this.activity = activity;

        this.rewardAdUnitIdHighMemory = rewardWithBannerAdIdGoodDevice;
        this.rewardAdUnitIdLowMemory = rewardWithBannerAdIdBadDevice;
        this.fullAdUnitIdHighMemory = fullAdIdGoodDevice;
        this.fullAdUnitIdLowMemory = fullAdIdBadDevice;

        if (UtilSdk.getTotalMemory() > 2048) {
            // High specs device load good banner ads
            this.rewardAdUnitId = rewardWithBannerAdIdGoodDevice;
            this.fullAdUnitId = fullAdIdGoodDevice;
            this.bannerAdUnitId = openAdAdIdGoodDevice;
        } else {
            // Low specs device load low banner ads
            this.rewardAdUnitId = rewardWithBannerAdIdBadDevice;
            this.fullAdUnitId = fullAdIdBadDevice;
            this.bannerAdUnitId = openAdAdIdGoodDevice;
        }

        // Checks the field so repeated init calls register only one observer; runOnUiThread runs
        // the registration at once when already on the UI thread.
        if (foregroundObserver == null) {
            // Register foreground observer on main thread
            this.activity.runOnUiThread(this::addForegroundObserver);
        }


        // Test mode turns on only when the app's certificate hash is in the uppercased list; the
        // device ID then given to Mobile Ads is the MD5 of ANDROID_ID, not any supplied ID.
        Set<String> set = new HashSet<>();
        for (String value : testDeviceIds) {
            set.add(value.toUpperCase());
        }
        String signatureSHA1 = getSignatureSHA1();
        if (BaseSdk.isNeedShowLog())
            Log.d(TAG, "initManager: The signature SHA1 is:" + signatureSHA1);
        if (set.contains(signatureSHA1)) {
            testMode = true;
            String android_id = Settings.Secure.getString(this.activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            Log.i(TAG, "ANDROID_ID:" + md5Hex(android_id));
            List<String> testDeviceIdss = Collections.singletonList(md5Hex(android_id));
            Log.d(TAG, "testDeviceIds:" + testDeviceIdss);
            RequestConfiguration requestConfiguration
                    = new RequestConfiguration.Builder()
                    .setTestDeviceIds(testDeviceIdss).build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }
        Log.d(TAG, "initManager: Init finished. The AdmobWaterfallAdManager Adapter Version is 1.3.11.");
    }

    @Override
    public void initManager(Activity activity, String rewardAdId, String fullAdId, String bannerAdId,
                            String openAdId, boolean isTestMode, String testDeviceId) {
        Log.w(TAG, "initManager: AdmobWaterfallAdManager doesn't support this init method, use other init methods instead.");
    }

    @Override
    public void showFullAd(String scene, String category, String label) {
        // With a null helper this returns silently, while the matching showRewardAd logs an error.
        if (waterfallHelper != null) {
            waterfallHelper.showFullAd(AdShowContext.full(scene, category, label), null);
        }
    }

    @Override
    public void showRewardAd(String scene, String category, String label) {
        if (waterfallHelper != null) {
            waterfallHelper.showRewardedAd(AdShowContext.rewarded(scene, category, label), null);
        } else {
            Log.e(TAG, "showRewardAd: WaterfallHelper is null.");
        }
    }

    @Override
    public void showFullAd(String adShowTrackingLevel, String adSceneDefine, int placeId, String refViewJson) {
        if (waterfallHelper  != null) {
            // Passes null format options, leaving the choice to the helper.
            AdShowContext context = AdShowContext.full(adShowTrackingLevel, adSceneDefine, placeId, refViewJson);
            waterfallHelper.showFullAd(context,
                    null);
        }
    }

    @Override
    public void showRewardAd(String adShowTrackingLevel, String adSceneDefine, int order, String rewardName, int rewardAmount,
                             String refViewJson, int rewardAdFormat, boolean isForceInEffect) {
        if (waterfallHelper != null) {
            RewardedAdFormatOptions options = RewardedAdFormatOptions.from(rewardAdFormat, isForceInEffect);
            if (BaseSdk.isNeedShowLog()) {
                // Long reward names are cut for the log: a 40-character name logs its first 32
                // characters followed by "...(40)"; null or empty logs as "".
                String rewardNameForLog = rewardName != null && rewardName.length() != 0
                        ? rewardName.length() > 32 ? rewardName.substring(0, 32) + "...(" + rewardName.length() + ")" : rewardName
                        : "";
                Log.d(TAG, "showRewardAd(combined): primaryAdFormat=" + options.getPrimaryAdFormat()
                        + ", force=" + options.isForcePrimaryAdFormat()
                        + ", level=" + order
                        + ", rewardAmount=" + rewardAmount
                        + ", rewardType=" + rewardNameForLog
                        + ", paramsLength=" + (refViewJson != null ? refViewJson.length() : 0));
            }
            AdShowContext context = AdShowContext.rewarded(adShowTrackingLevel, adSceneDefine, order, rewardName, rewardAmount, refViewJson);
            int primaryAdFormat = options.getPrimaryAdFormat();
            boolean forcePrimaryAdFormat = options.isForcePrimaryAdFormat();
            // The value built by from() is used only for its two fields; a format outside 1 to 3
            // also discards the force flag, since DEFAULT replaces the whole options object.
            RewardedAdFormatOptions outcome = RewardedAdFormatOptions.DEFAULT;
            // Only formats 1 to 3 produce a format preference. Any other value uses
            // RewardedAdFormatOptions.DEFAULT.
            if (primaryAdFormat == 1 || primaryAdFormat == 2 || primaryAdFormat == 3) {
                outcome = new RewardedAdFormatOptions(primaryAdFormat, forcePrimaryAdFormat);
            }
            waterfallHelper.showRewardedAd(context, outcome);
        } else {
            Log.e(TAG, "showRewardAd: WaterfallHelper is null.");
        }
    }

    @Override
    public void showFullAd(String adShowTrackingLevel, String adSceneDefine, String refViewJson, int fullScreenAdFormat, boolean isForceInEffect) {
        if (waterfallHelper  != null) {
            // Unlike the rewarded overloads, the result of from() is passed through without a 1 to
            // 3 filter.
            FullAdFormatOptions options = FullAdFormatOptions.from(fullScreenAdFormat, isForceInEffect);
            AdShowContext context = AdShowContext.full(adShowTrackingLevel, adSceneDefine, refViewJson);
            waterfallHelper.showFullAd(context, options);
        }
    }

    @Override
    public void showRewardAd(String adShowTrackingLevel, String adSceneDefine, int order, String refViewJson) {
        if (waterfallHelper != null) {
            // Null options let the helper pick the rewarded format.
            waterfallHelper.showRewardedAd(AdShowContext.rewarded(adShowTrackingLevel, adSceneDefine, order, refViewJson),
                    null);
        }
    }

    @Override
    public void showRewardAd(String adShowTrackingLevel, String adSceneDefine, String refViewJson,
                             int rewardAdFormat, boolean isForceInEffect) {
        if (waterfallHelper != null) {
            // Same 1 to 3 filter as the combined overload, applied to the raw argument instead of
            // a from() result.
            RewardedAdFormatOptions outcome = RewardedAdFormatOptions.DEFAULT;
            if (rewardAdFormat == 1 || rewardAdFormat == 2 || rewardAdFormat == 3) {
                outcome = new RewardedAdFormatOptions(rewardAdFormat, isForceInEffect);
            }
            waterfallHelper.showRewardedAd(AdShowContext.rewarded(adShowTrackingLevel, adSceneDefine, refViewJson), outcome);
        } else {
            Log.e(TAG, "showRewardAd: WaterfallHelper is null.");
        }
    }

    @Override
    public void showRewardAd(String adShowTrackingLevel, String adSceneDefine, String rewardName, int order,
                             String refViewJson) {
        if (waterfallHelper != null) {
            // rewardName comes before order here, matching the AdShowContext.rewarded overload it
            // calls.
            waterfallHelper.showRewardedAd(
                    AdShowContext.rewarded(adShowTrackingLevel, adSceneDefine, rewardName, order, refViewJson), null);
        }
    }

    @Override
    public void showRewardAd(String adShowTrackingLevel, String adSceneDefine, int order, String rewardName,
                             int rewardAmount, String refViewJson) {
        if (waterfallHelper != null) {
            waterfallHelper.showRewardedAd(
                    AdShowContext.rewarded(adShowTrackingLevel, adSceneDefine, order, rewardName, rewardAmount, refViewJson),
                    null);
        }
    }

    public static void setAppMutedGlobal(boolean enabled) {
        // The argument goes straight to setAppMuted, so true mutes the app.
        MobileAds.setAppMuted(enabled);
    }

    public final void recordEligibleShow(int adType) {
        // Mirrors the setup in initAdComponents, so this also works when called before that
        // method.
        if (switchController == null) {
            switchController = new WaterfallSwitchManager();
            switchController.initIfNeeded();
        }
        WaterfallSwitchManager controller = switchController;
        boolean profileChanged;
        synchronized (controller) {
            // Read, increment and write happen under the controller's monitor, so two calls on the
            // same controller do not lose a count.
            int totalShowCount = BaseSdk.getIntegerForKey("waterfall_switch_total_show_count", 0) + 1;
            BaseSdk.setIntegerForKey("waterfall_switch_total_show_count", totalShowCount);
            WaterfallProfile oldProfile = controller.currentProfile;
            // Type codes map to scenes as 1 = interstitial, 2 = rewarded, 3 = open. Any other code
            // is reported as "unknown".
            String scene = adType != 1 ? adType != 2 ? adType != 3 ? "unknown" : "open" : "rewarded" : "interstitial";
            controller.evaluate("eligible_show_".concat(scene));
            if (WaterfallSwitchManager.debugLog) {
                Log.d("AdSdk-WaterFall-Switch",
                        "recordEligibleShow: scene=" + scene + ", totalShowCount=" + totalShowCount
                        + ", oldProfile=" + oldProfile + ", newProfile=" + controller.currentProfile);
            }
            profileChanged = oldProfile != controller.currentProfile;
        }
        // The helper is notified outside the lock, with a reason that says whether the profile
        // changed, and then checks whether a new round should load.
        WaterfallHelper helper = waterfallHelper;
        if (helper != null) {
            helper.onSwitchRuleStateUpdated(profileChanged ? "eligible_show_profile_changed" : "eligible_show");
            waterfallHelper.checkWhetherNeedtoLoadNextRound();
        }
    }

    public final void handleFirstDayUserAdShow() {
        Boolean cachedFirstDayUser = firstDayUser;
        boolean isFirstDay;
        // A cached FALSE ends the check for this process; a cached TRUE is reused only while its
        // check time falls on the same UTC day, and otherwise storage decides.
        if (cachedFirstDayUser != null && !cachedFirstDayUser) {
            isFirstDay = false;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            if (firstDayUser != null && isSameDay(firstDayCheckTime, currentTimeMillis)) {
                isFirstDay = firstDayUser;
            } else {
                long firstLaunchTime = BaseSdk.getLongForKey("first_launch_time", 0L);
                // No stored launch time means this is the first launch: now is recorded and counts
                // as day one.
                if (firstLaunchTime == 0L) {
                    BaseSdk.setLongForKey("first_launch_time", currentTimeMillis);
                    Log.d(TAG, "isFirstDayUser: First launch detected, recording current time: " + currentTimeMillis);
                    firstDayUser = Boolean.TRUE;
                    firstDayCheckTime = currentTimeMillis;
                    isFirstDay = true;
                } else {
                    // Stored launch on day D: an ad on D counts, and one on D+1 gives false, which
                    // is then cached for good.
                    isFirstDay = isSameDay(firstLaunchTime, currentTimeMillis);
                    if (BaseSdk.isNeedShowLog()) {
                        Log.d(TAG, String.format("isFirstDayUser: First launch: %d, Current: %d, Is first day: %b",
                                firstLaunchTime, currentTimeMillis, isFirstDay));
                    }
                    firstDayUser = isFirstDay;
                    firstDayCheckTime = currentTimeMillis;
                }
            }
        }
        if (isFirstDay) {
            // Every first-day ad increments the persisted counter, even past 5, where no further
            // event fires.
            int adCount = BaseSdk.getIntegerForKey("first_day_ad_count", 0) + 1;
            BaseSdk.setIntegerForKey("first_day_ad_count", adCount);
            Log.d(TAG, "handleFirstDayUserAdShow: First day user ad count updated to: " + adCount);
            // Returns after the first match, so one call tracks at most one event.
            for (int i = 0; i < AD_SHOW_COUNTS.length; i++) {
                if (adCount == AD_SHOW_COUNTS[i]) {
                    AttrSdk.trackEvent(AD_SHOW_EVENTS[i]);
                    Log.w(TAG, "handleFirstDayUserAdShow: First day user ad show event tracked: " + AD_SHOW_EVENTS[i]);
                    return;
                }
            }
        }
    }

    public static boolean isSameDay(long firstTimeMillis, long secondTimeMillis) {
        // Compares UTC calendar days, so 23:30 and 00:30 UTC on the next day count as different
        // days even when local time shows the same date.
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        Calendar first = Calendar.getInstance(timeZone);
        first.setTimeInMillis(firstTimeMillis);
        Calendar second = Calendar.getInstance(timeZone);
        second.setTimeInMillis(secondTimeMillis);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.MONTH) == second.get(Calendar.MONTH)
                && first.get(Calendar.DAY_OF_MONTH) == second.get(Calendar.DAY_OF_MONTH);
    }
}
