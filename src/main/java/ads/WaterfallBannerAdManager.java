package ads;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.waterfall.AdEntry;
import ad.waterfall.AdIdObject;
import ad.waterfall.BannerDisplayTimer;
import ad.waterfall.WaterfallHelper;
import ad.waterfall.WaterfallProfile;

import app.activity.SwitchRunnable;
import app.ads3.NativeAdHolder;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Manages waterfall banner ad lifecycle and type-switching between legacy AdView and NativeAd. */
public final class WaterfallBannerAdManager {

  private static final String TAG = "AdSdk-WaterFall-Banner";

  public static final boolean debugLog = BaseSdk.isNeedShowLog();

  public WaterfallHelper waterfallHelper;
  public BannerDisplayTimer displayTimer;
  public Activity activity = null;
  public FrameLayout container = null;
  public int bannerAdIndex = 0;
  public float offsetX = 0;
  public float offsetY = 0;
  public AdSize adSize = null;
  public float scaleX = 1.0f;
  public float scaleY = 1.0f;
  public boolean paused = false;
  /** Window width and density the banner is sized from (set at init and by setWinWidth). */
  public int winWidth = 0;
  public float density = 1.0f;
  /** Height of the banner on screen in px, and in the game's window units (divided by scaleX). */
  public float bannerHeight = 0;
  public float scaledBannerHeight = 0;
  public boolean componentsInitialized = false;
  /** A native banner request is under way. */
  public boolean loading = false;
  public AdView legacyBannerView = null;
  public View nativeBannerView = null;
  public NativeAd nativeBannerAd = null;
  public NativeAdHolder currentAd = null;
  public long nativeBannerLoadTime = 0;
  public long nativeBannerShownTime = 0;
  /** 1 = no ad, 2 = native banner, 3 = legacy banner. */
  public int currentAdType = 1;
  public boolean bannerVisible = false;
  public boolean bannerLoaded = false;
  public boolean loadingPaused = false;
  public final ExecutorService executor = Executors.newSingleThreadExecutor();
  public AdEntry pendingAd = null;
  public long pendingBannerTime = 0;
  public boolean ready = false;

  public WaterfallBannerAdManager() {
    AdmobWaterfallAdManager.getInstance().BannerAdId();
  }

  private static void logDebug(String message) {
    if (debugLog) Log.d(TAG, message);
  }

  /** Logs impression and triggers the next loading cycle. Adapter callback path. */
  public static void onAdImpression(WaterfallBannerAdManager self, String adType) {
    logDebug("onAdImpressionTriggered: Triggering next loading cycle, adSource=" + adType);

    // Route via WaterfallHelper
    WaterfallHelper wm = self.waterfallHelper;
    if (wm != null) {
      // An impression starts the next load right away, so a replacement can be cached before the
      // timer switches ads.
      wm.loadAdInternal(4);
      logDebug("onAdImpressionTriggered: Triggered WaterfallHelper.loadNextAd(ADID_TYPE_BANNER)");
    } else {
      // Fallback to the legacy path if WaterfallHelper is unavailable.
      logDebug("onAdImpressionTriggered: Falling back to legacy loading");
      AdmobWaterfallAdManager.getInstance().loadBannerAd();
    }
  }

  /** Starts the timer that triggers periodic banner reloads. */
  public final void startDisplayTimer() {
    logDebug("startAdSwitchChecker: Starting display timer");
    BannerDisplayTimer timer = displayTimer;
    if (timer != null) {
      boolean timerLog = BannerDisplayTimer.debugLog;
      if (timerLog) Log.d("AdSdk-BannerDispTimer", "start: Starting display timer with interval " + timer.intervalMs + "ms");
      // Starting is idempotent: a running timer is left alone, so repeated show calls do not stack
      // ticks.
      if (timer.isRunning) {
        if (timerLog) Log.d("AdSdk-BannerDispTimer", "start: Timer already running, skipping");
      } else {
        timer.isRunning = true;
        timer.scheduleNext();
      }
    }
  }

  /** Begins a fresh banner loading round via WaterfallHelper or legacy fallback. */
  public final void startNextLoadingCycle() {
    logDebug("startNextLoadingCycle: Starting next loading cycle via WaterfallHelper");

    // Route via WaterfallHelper
    WaterfallHelper wm = waterfallHelper;
    if (wm != null) {
      wm.loadAdInternal(4);
      logDebug("startNextLoadingCycle: Triggered WaterfallHelper.loadNextAd(ADID_TYPE_BANNER)");
    } else {
      // Fallback to the legacy path if WaterfallHelper is unavailable.
      logDebug("startNextLoadingCycle: Falling back to legacy loading via AdmobWaterfallAdManager");
      AdmobWaterfallAdManager.getInstance().loadBannerAd();
    }
  }

  /** Promotes the pending banner (native or legacy) to display, removing the
   *  previously shown legacy banner. */
  public final void showPendingBanner() {
    // This changes views and fields that other callbacks read, so it always runs on the main
    // thread and re-posts itself otherwise.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      runOnMainThread(new BannerRunnable(this, 2));
      return;
    }

    AdEntry wrapper = pendingAd;
    if (wrapper == null) return;

    if (wrapper.adType == 4) {
      NativeAd nativeAd = wrapper.nativeAd;
      if (nativeAd == null) return;
      long loadTime = pendingBannerTime;

      AdView oldLegacy = legacyBannerView;
      // The old legacy banner is removed only while it is the ad on screen; otherwise it stays
      // attached and referenced.
      if (oldLegacy != null && currentAdType == 3) {
        container.removeView(oldLegacy);
        legacyBannerView.destroy();
        legacyBannerView = null;
      }

      currentAd = new NativeAdHolder(3, nativeAd, "");
      // The shown time carries over the load time recorded when the ad was queued, not the moment
      // of display.
      nativeBannerShownTime = loadTime;

      // Pending state is cleared before display so a later show request cannot promote the same ad
      // again.
      pendingAd = null;
      pendingBannerTime = 0;

      displayNativeAd(new DisplayCallback(this, 2));
      return;
    }

    if (wrapper.adType == 5) {
      AdView newAdView = wrapper.bannerAdHolder;
      if (newAdView == null) return;

      AdView oldLegacy = legacyBannerView;
      // When the queued banner is the same view already held, it is not removed, since that would
      // detach the banner about to be displayed.
      if (oldLegacy != null && oldLegacy != newAdView) {
        container.removeView(oldLegacy);
        legacyBannerView.destroy();
      }

      legacyBannerView = newAdView;
      bannerLoaded = true;
      pendingAd = null;
      pendingBannerTime = 0;

      displayBannerAd(new DisplayCallback(this, 3));
    }
  }

  /** Displays the legacy banner view on the UI thread. */
  public final void displayBannerAd(DisplayCallback callback) {
    logDebug("displayBannerAd: Starting display");

    if (activity == null) {
      Log.e(TAG, "displayBannerAd: Activity is null");
      return;
    }
    if (AdmobWaterfallAdManager.getInstance().getRemoveAdMode()) {
      Log.d(TAG, "displayBannerAd: Ad removal mode active!");
      return;
    }

    // The legacy AdView is already destroyed; request a new one instead.
    if (legacyBannerView == null) {
      Log.e(TAG, "displayBannerAd: mAdView is destroyed.");
      WaterfallHelper wm = waterfallHelper;
      if (wm != null) wm.loadAdInternal(4);
      return;
    }

    activity.runOnUiThread(new DisplayRunnable(this, callback, 0));
  }

  /** Handles a banner load failure: backs off once the last ad unit of the round
   *  has failed, otherwise moves on to the next ad unit. */
  public final void onAdLoadFailure(AdIdObject adUnit, String errorMsg) {
    logDebug("onAdLoadFailure: Ad load failed, adId=" + adUnit.adId + ", error=" + errorMsg);
    WaterfallHelper wm = waterfallHelper;
    // With no WaterfallHelper a failure is only logged and no further unit is tried.
    if (wm != null) {
      int currentIndex = adUnit.adIndex;
      // An index at or past bannerMaxIndex means the last unit of the round failed. The whole
      // round is then handed to handleRoundFailure instead of trying another unit.
      if (currentIndex >= wm.bannerMaxIndex) {
        // All banner ad units failed in this round.
        logDebug("onAdLoadFailure: All banner ads failed in this round, applying exponential backoff");
        waterfallHelper.handleRoundFailure(4);
      } else {
        wm.loadNextAd(4);
      }
    }
  }

  public final void runOnMainThread(Runnable r) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      r.run();
      return;
    }
    Activity currentActivity = activity;
    // Off the main thread with no activity, the runnable is dropped and only an error is logged.
    if (currentActivity != null) {
      currentActivity.runOnUiThread(r);
    } else {
      Log.e(TAG, "runOnMainThread: Activity is null.");
    }
  }

  /** Displays the current {@code currentAd} on the UI thread, or starts a load cycle if none is ready. */
  public final void displayNativeAd(@NonNull DisplayCallback callback) {
    logDebug("displayNativeAd: Starting display");
    if (activity == null) {
      Log.e(TAG, "displayNativeAd: Activity is null");
      return;
    }
    if (AdmobWaterfallAdManager.getInstance().getRemoveAdMode()) {
      Log.d(TAG, "displayNativeAd: Ad removal mode active!");
      return;
    }

    NativeAdHolder adWrapper = currentAd;
    if (adWrapper == null) {
      logDebug("displayNativeAd: NativeAd is not ready!");
      // No load is started while loadingPaused is set; the call simply returns.
      if (!loadingPaused) { startNextLoadingCycle(); }
      return;
    }

    activity.runOnUiThread(new DisplayRunnable(this, callback, 1));
  }

  /** Processes a banner ad load result; may promote the ad to pending display,
   *  evict an existing pending ad, or discard it if lower priority. */
  public final void onAdLoadSuccess(AdIdObject adUnit, Object ad, int adType, long wrapperLoadTime) {
    // All pending-ad bookkeeping happens on the main thread. The call re-posts itself with the
    // same arguments so that showPendingBanner and the view code never race with it.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      runOnMainThread(() -> onAdLoadSuccess(adUnit, ad, adType, wrapperLoadTime));
      return;
    }

    logDebug("onAdLoadSuccess: Ad loaded, type=" + adType + ", adId=" + adUnit.adId);

    int newPriority = adUnit.priority;
    AdEntry existing = pendingAd;
    int currentPriority = (existing != null) ? existing.priority : -1;

    AdEntry candidate = null;
    if (adType == 4 && ad instanceof NativeAd) {
      candidate = new AdEntry((NativeAd) ad, adUnit.adIndex, newPriority, adType, WaterfallProfile.DEFAULT);
    } else if (adType == 5 && ad instanceof AdView) {
      candidate = new AdEntry((AdView) ad, adUnit.adIndex, newPriority, adType);
    }

    if (candidate != null) {
      // Ties go to the ad already pending. With pending priority 3, a new ad of priority 3 is
      // discarded and one of priority 4 replaces it. When nothing is pending the candidate is
      // always cached.
      if (existing != null && newPriority <= currentPriority) {
        logDebug("onAdLoadSuccess: Discarding lower priority ad (current=" + currentPriority + ", new=" + newPriority + ")");
        if (adType == 4 && ad instanceof NativeAd) {
          NativeAd discardedAd = (NativeAd) ad;
          NativeAdHolder currentNativeWrapper = currentAd;
          // If the discarded native ad is also the one in currentAd, the holder is cleared
          // first so it never points at an ad that has been handed off for disposal.
          if (currentNativeWrapper != null && (NativeAd) currentNativeWrapper.nativeAd == discardedAd) {
            currentAd = null; nativeBannerShownTime = 0;
          }
          runOnMainThread(new SwitchRunnable(4, this, discardedAd));
        } else if (adType == 5 && ad instanceof AdView) {
          destroyBannerView((AdView) ad);
        }
      } else {
        if (existing != null) {
          logDebug("onAdLoadSuccess: Replacing lower priority ad (old=" + currentPriority + ", new=" + newPriority + ")");
          // The old pending ad is captured and pendingAd cleared before disposal, so
          // pendingAd never refers to an ad being torn down.
          AdEntry capturedExisting = pendingAd;
          pendingAd = null;
          pendingBannerTime = 0;
          if (capturedExisting != null) {
            if (capturedExisting.adType == 4) {
              NativeAd oldAd = capturedExisting.nativeAd;
              if (oldAd != null) {
                NativeAdHolder currentWrapper = currentAd;
                // Same rule as for a discarded ad: the holder must not keep a replaced native ad.
                if (currentWrapper != null && (NativeAd) currentWrapper.nativeAd == oldAd) {
                  currentAd = null; nativeBannerShownTime = 0;
                }
              }
              if (oldAd != null) { runOnMainThread(new SwitchRunnable(4, this, oldAd)); }
            } else if (capturedExisting.adType == 5) {
              destroyBannerView(capturedExisting.bannerAdHolder);
            }
          }
        }
        pendingAd = candidate;
        // Native ads record when they loaded: the supplied time if positive, otherwise now. For
        // example, wrapperLoadTime 0 stores System.currentTimeMillis(). Legacy banners always
        // store 0.
        pendingBannerTime = (adType == 4) ? (wrapperLoadTime > 0 ? wrapperLoadTime : System.currentTimeMillis()) : 0;
        logDebug("onAdLoadSuccess: Cached new ad with priority=" + newPriority);
      }
    }

    // Reset banner index to cycle through adapters fresh
    WaterfallHelper wm = waterfallHelper;
    if (wm != null) {
      // This runs after every successful load, even when the new ad was discarded or its type
      // matched neither branch. The next round then starts again from the first ad unit with zero
      // failures.
      wm.bannerIndex = 0;
      wm.bannerFailureCount.set(0);
      if (WaterfallHelper.debugLog) Log.d("AdSdk-WaterFall-Helper", "resetBannerAdIndex: Banner ad index reset to 0, failures reset to 0");
    }

    // The new ad is shown at once only while banners are wanted and nothing is on screen.
    // Otherwise it waits in pendingAd for the next show or switch.
    if (bannerVisible && currentAdType == 1) { // nothing on screen yet: show the new ad right away
      showBannerAd(true);
    }
  }

  /** Destroys a legacy AdView on the main thread. {@code null} is a no-op. */
  public final void destroyBannerView(@Nullable AdView adView) {
    if (adView == null) return;
    runOnMainThread(new SwitchRunnable(3, this, adView));
  }

  /** Restores a hidden native banner only when its age is within the allowed window;
   *  an expired one is destroyed and removed. */
  public final boolean restoreCurrentNativeBanner(boolean restartTimer) {
    if (currentAdType != 2) return false;
    if (paused) { logDebug("restoreCurrentNativeBannerIfAvailable: Ads are paused"); return false; }
    if (AdmobWaterfallAdManager.getInstance().getRemoveAdMode()) { logDebug("restoreCurrentNativeBannerIfAvailable: Ad removal mode active"); return false; }
    if (nativeBannerView == null || nativeBannerAd == null) { logDebug("restoreCurrentNativeBannerIfAvailable: Missing nativeAdView or currentNativeAd"); return false; }
    // Restoring only changes visibility, so a view already detached from the hierarchy cannot be
    // brought back this way.
    if (nativeBannerView.getParent() == null) { logDebug("restoreCurrentNativeBannerIfAvailable: Native banner view has no parent"); return false; }

    boolean expired;
    // Without a load time the age cannot be checked, so the banner is treated as expired.
    if (nativeBannerLoadTime <= 0) {
      logDebug("isCurrentNativeBannerExpired: Missing native banner load timestamp");
      expired = true;
    } else {
      long ageMs = System.currentTimeMillis() - nativeBannerLoadTime;
      // A negative age, such as after the device clock moved back, counts as expired. 3000000 ms
      // is 50 minutes, so an ad loaded 49 minutes ago is restored and one loaded 50 minutes ago is
      // cleared.
      expired = ageMs < 0 || ageMs >= 3000000L;
      if (expired) {
        logDebug("isCurrentNativeBannerExpired: Native banner expired, ageMs=" + ageMs
          + ", maxAgeMs=3000000");
      }
    }
    if (expired) {
      logDebug("clearExpiredCurrentNativeBanner: Clearing expired current native banner");
      NativeAd adToDestroy = nativeBannerAd;
      if (adToDestroy != null) {
        try { adToDestroy.destroy(); }
        catch (Exception e) { Log.w(TAG, "clearExpiredCurrentNativeBanner: Failed to destroy native ad", e); }
        nativeBannerAd = null;
      }
      if (nativeBannerView != null) {
        try {
          ViewParent parent = nativeBannerView.getParent();
          // If the parent is not a ViewGroup, removal is attempted on the container instead.
          ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : container;
          if (parentGroup != null) parentGroup.removeView(nativeBannerView);
        } catch (Exception e) { Log.w(TAG, "clearExpiredCurrentNativeBanner: Failed to remove native ad view", e); }
        nativeBannerView = null;
      }
      // After clearing, the state reads as no ad on screen with zero offsets, so the next show
      // request loads or promotes a fresh ad.
      currentAdType = 1;
      nativeBannerLoadTime = 0;
      offsetX = 0; offsetY = 0;
      return false;
    }

    nativeBannerView.setVisibility(View.VISIBLE);
    if (restartTimer) startDisplayTimer();
    logDebug("restoreCurrentNativeBannerIfAvailable: Restored current hidden native banner");
    return true;
  }

  /** Entry point for visibility toggling. When {@code isVisible} is false it hides
   *  ads and stops the timer; when true it displays the highest-priority cached
   *  ad (pending, native, legacy, hidden native), or logs a No_Banner_Ad event and
   *  starts a new load cycle if none is cached. Re-posts itself to the main thread. */
  public final void showBannerAd(boolean isVisible) {
    // Visibility changes touch views, so the call is re-posted to the main thread with the same
    // flag.
    if (Looper.myLooper() != Looper.getMainLooper()) { runOnMainThread(new VisibilityRunnable(1, this, isVisible)); return; }
    Log.d(TAG, "showBannerAd: isVisible=" + isVisible);
    if (activity == null) { Log.e(TAG, "showBannerAd: WaterfallBannerAdLib is not initialized."); return; }
    // The requested visibility is stored before the removal-mode and paused checks. onResume and
    // onAdLoadSuccess therefore still see what was last asked for.
    bannerVisible = isVisible;

    // No banners in ad removal mode
    if (AdmobWaterfallAdManager.getInstance().getRemoveAdMode()) {
      Log.d(TAG, "showBannerAd: Ad removal mode active!");
      return;
    }

    // Ensure no display updates in paused mode
    if (paused) {
      Log.d(TAG, "showBannerAd: Ads are paused.");
      return;
    }

    if (container == null) {
      // The container is looked up once, as the activity's content FrameLayout, and reused
      // afterwards.
      container = (FrameLayout)activity.getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
    }

    if (!isVisible) {
      logDebug("handleHideBanner: Hiding banner and stopping timer");
      if (activity != null) activity.runOnUiThread(new BannerRunnable(this, 10));
      BannerDisplayTimer hideTimer = displayTimer;
      if (hideTimer != null) {
        if (BannerDisplayTimer.debugLog) Log.d("AdSdk-BannerDispTimer", "stop: Stopping display timer");
        // Clearing isRunning and removing the posted callback together stops any tick already
        // queued on the handler.
        hideTimer.isRunning = false;
        Runnable poster = hideTimer.reschedulePoster;
        if (poster != null) {
          hideTimer.handler.removeCallbacks(poster);
          hideTimer.reschedulePoster = null;
        }
      }
      logDebug("stopAdSwitchChecker: Stopped");
    } else {
      // Order of preference: a pending ad, then a ready native holder, then a ready legacy banner,
      // then a hidden but still valid native banner. Only when all are missing does a load start.
      if (pendingAd != null) {
        logDebug("handleShowBanner: Displaying pending banner wrapper with priority " + pendingAd.priority);
        showPendingBanner(); startDisplayTimer(); // keep the switching cycle running
      } else if (currentAd != null) {
        logDebug("handleShowBanner: Showing native banner (legacy).");
        displayNativeAd(new DisplayCallback(this, 0));
      } else if (legacyBannerView != null && bannerLoaded) {
        logDebug("handleShowBanner: Showing banner (legacy).");
        displayBannerAd(new DisplayCallback(this, 1));
      } else {
        // A restored hidden native banner needs no new load and logs no No_Banner_Ad event.
        if (restoreCurrentNativeBanner(true)) return;
        logDebug("handleShowBanner: No cached ad available, starting load cycle");
        logDebug("trackNoBannerAdEvent: No cached banner ad available, logging No_Banner_Ad event");
        FirebaseManager.logAdEvent("No_Banner_Ad", "banner");
        // The timer is started even when loading is held back, so switching resumes once ads
        // arrive.
        if (!loadingPaused) { startNextLoadingCycle(); }
        startDisplayTimer();
      }
    }
  }

  public final void onPause() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      runOnMainThread(new BannerRunnable(this, 3));
      return;
    }

    logDebug("onPause: Called, isAdShowing=" + bannerVisible +
      ", currentDisplayingAd=" + (currentAdType == 1 ? "NO_AD" :
      (currentAdType == 2 ? "NATIVE_BANNER_AD" :
      (currentAdType == 3 ? "BANNER_AD" : "null"))));

    // Set flag to prevent new ads from loading during background
    paused = true;

    // Stop display timer when app goes to background.
    BannerDisplayTimer pausingTimer = displayTimer;
    if (pausingTimer != null) {
      if (BannerDisplayTimer.debugLog) Log.d("AdSdk-BannerDispTimer", "stop: Stopping display timer");
      pausingTimer.isRunning = false;
      Runnable poster = pausingTimer.reschedulePoster;
      if (poster != null) {
        pausingTimer.handler.removeCallbacks(poster);
        pausingTimer.reschedulePoster = null;
      }
    }
    logDebug("stopAdSwitchChecker: Stopped");

    // Hide current displayed ad (legacy banner or native banner) without destroying it
    if (activity != null) activity.runOnUiThread(new BannerRunnable(this, 10));
    loadingPaused = false;

    logDebug("onPause: Completed - timer stopped, ad hidden (not destroyed)");
  }

  /** Resumes ads after {@link #onPause()}, restoring the previous banner and restarting the display timer. */
  public final void onResume() {
    if (Looper.myLooper() != Looper.getMainLooper()) { runOnMainThread(new BannerRunnable(this, 9)); return; }

    logDebug("onResume: Called, wasShowing=" + bannerVisible + ", wasPaused=" + paused + ", currentDisplayingAd=" +
      (currentAdType == 1 ? "NO_AD" : (currentAdType == 2 ? "NATIVE_BANNER_AD" : (currentAdType == 3 ? "BANNER_AD" : "null"))));

    // Abort if foreground restoration wasn't needed
    if (!paused) { logDebug("onResume: Not paused, skipping"); return; }

    // Set flag to allow new ads to load when foreground
    paused = false;
    loadingPaused = false;

    // The timer restarts only if banners were wanted before the pause. Hidden banners stay hidden
    // with the timer stopped.
    if (bannerVisible) {
      logDebug("onResume: Was visible, attempting to restore previous ad");

      boolean adRestored = restorePreviousAd();

      BannerDisplayTimer resumeTimer = displayTimer;
      if (resumeTimer != null) {
        // Restart: stop, then start again
        boolean timerLog = BannerDisplayTimer.debugLog;
        if (timerLog) Log.d("AdSdk-BannerDispTimer", "restart: Restarting display timer");
        if (timerLog) Log.d("AdSdk-BannerDispTimer", "stop: Stopping display timer");
        // Stopping first clears isRunning and the old posted callback, so the start check below
        // always passes and exactly one tick is scheduled.
        resumeTimer.isRunning = false;
        Runnable poster = resumeTimer.reschedulePoster;
        if (poster != null) {
          resumeTimer.handler.removeCallbacks(poster);
          resumeTimer.reschedulePoster = null;
        }
        if (timerLog) Log.d("AdSdk-BannerDispTimer", "start: Starting display timer with interval " + resumeTimer.intervalMs + "ms");
        if (resumeTimer.isRunning) {
          if (timerLog) Log.d("AdSdk-BannerDispTimer", "start: Timer already running, skipping");
        } else {
          resumeTimer.isRunning = true;
          resumeTimer.scheduleNext();
        }
        logDebug("onResume: Display timer restarted");
      }

      // If no earlier ad could be shown, this goes through the normal show path, which may load
      // and log No_Banner_Ad.
      if (!adRestored) {
        logDebug("onResume: No previous ad to restore, starting new load cycle");
        showBannerAd(true);
      }
    } else {
      logDebug("onResume: Was hidden, not restarting timer");
    }
    
    logDebug("onResume: Completed");
  }

  /** Shows again whatever ad was current before the pause; returns whether one was found. */
  private boolean restorePreviousAd() {
    boolean adRestored = false;
    Activity currentActivity = activity;

    if (currentActivity != null) {
      // The ad that was on screen wins over queued ones. An expired native banner returns false
      // here, so a new show follows in onResume.
      if (currentAdType == 2) {
        adRestored = restoreCurrentNativeBanner(false);
      } else if (currentAdType == 3 && legacyBannerView != null && bannerLoaded) {
        logDebug("restorePreviousAd: Restoring standard banner ad");
        currentActivity.runOnUiThread(new BannerRunnable(this, 11));
        adRestored = true;
      } else if (pendingAd != null) {
        logDebug("restorePreviousAd: Found pending banner wrapper, will display it");
        showPendingBanner();
        adRestored = true;
      } else if (currentAd != null) {
        logDebug("restorePreviousAd: Found native banner wrapper (legacy), will display it");
        displayNativeAd(new DisplayCallback(this, 6));
        adRestored = true;
      } else {
        logDebug("restorePreviousAd: No previous ad to restore");
      }
    }

    return adRestored;
  }

  public final void release() {
    if (Looper.myLooper() != Looper.getMainLooper()) { runOnMainThread(new BannerRunnable(this, 0)); return; }

    logDebug("remove: Starting cleanup - destroying all ads and releasing resources");

    // 1. Stop display timer and release resources
    BannerDisplayTimer removeTimer = displayTimer;
    if (removeTimer != null) {
      if (BannerDisplayTimer.debugLog) Log.d("AdSdk-BannerDispTimer", "stop: Stopping display timer");
      removeTimer.isRunning = false;
      Runnable poster = removeTimer.reschedulePoster;
      if (poster != null) {
        removeTimer.handler.removeCallbacks(poster);
        removeTimer.reschedulePoster = null;
      }
    }
    logDebug("stopAdSwitchChecker: Stopped");
    BannerDisplayTimer releaseTimer = displayTimer;
    if (releaseTimer != null) {
      boolean timerLog = BannerDisplayTimer.debugLog;
      if (timerLog) Log.d("AdSdk-BannerDispTimer", "release: Releasing timer resources");
      if (timerLog) Log.d("AdSdk-BannerDispTimer", "stop: Stopping display timer");
      releaseTimer.isRunning = false;
      Runnable poster = releaseTimer.reschedulePoster;
      if (poster != null) {
        releaseTimer.handler.removeCallbacks(poster);
        releaseTimer.reschedulePoster = null;
      }
      releaseTimer.callback = null;
      logDebug("remove: Released display timer");
    }

    // 2. Clear pending wrapper
    AdEntry wrapper = pendingAd;
    if (wrapper != null) {
      pendingAd = null;
      pendingBannerTime = 0;

      if (wrapper.adType == 4) {
        NativeAd nativeAd = wrapper.nativeAd;
        if (nativeAd != null) {
          NativeAdHolder nativeWrapper = currentAd;
          if (nativeWrapper != null && (NativeAd) nativeWrapper.nativeAd == nativeAd) {
            currentAd = null;
            nativeBannerShownTime = 0;
          }
        }
        if (nativeAd != null) {
          runOnMainThread(new SwitchRunnable(4, this, nativeAd));
        }
      } else if (wrapper.adType == 5) {
        destroyBannerView(wrapper.bannerAdHolder);
      }
      logDebug("remove: Cleared pending banner wrapper");
    }

    // 3. Destroy current displayed ads (legacy banner or native banner)
    Activity currentActivity = activity;
    if (currentActivity != null) {
      currentActivity.runOnUiThread(new BannerRunnable(this, 1));
      // currentAdType is reset at once, although the posted runnables run later on the UI thread.
      currentAdType = 1;
    }
    if (currentActivity != null) {
      currentActivity.runOnUiThread(new BannerRunnable(this, 12));
      currentAdType = 1;
    }

    // 4. Reset all state variables
    bannerVisible = false;
    currentAdType = 1;
    loadingPaused = false;
    bannerLoaded = false;
    paused = false;
    ready = false;
    
    logDebug("remove: Cleanup completed - all resources released");
  }
}
