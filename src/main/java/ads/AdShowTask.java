/*
 * Shows a cached waterfall entry as a full-screen ad. run picks the path by kind. Each show method
 * writes the show's state onto the shared lib or loader (context, ad, rewarded flag), attaches
 * listeners that carry that state, then shows the interstitial or inflates the native view. If any
 * step throws, the state it wrote is cleared and showFailed ends the show toward the game, so the
 * game is not left waiting for a close.
 */
package ads;

import android.util.Log;
import android.view.View;

import ad.waterfall.AdEntry;
import ad.waterfall.FullAdShowListener;
import ad.waterfall.PaidEventListener;
import ad.waterfall.WaterfallFullAdLib;

import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeFullView;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeNewStyleView;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.ad.AdShowContext;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;
import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Random;

/**
 * Shows one cached full-screen ad on the UI thread, as a full ad or as a rewarded one: kind 1 an
 * interstitial through WaterfallFullAdLib, kind 0 a native ad full screen through
 * WaterfallNativeAdLoader. A show that cannot start reports a close with -1 (or a cancel when
 * shown as rewarded).
 */
public final class AdShowTask implements Runnable {
    /** Size of a native ad's close mask. */
    private static final int CLOSE_MASK_SIZE_DP = 48;
    /**
     * One static generator shared by every task; it picks which new-style native layout a show
     * uses.
     */
    private static final Random layoutPicker = new Random();

    /**
     * 1 selects the interstitial path; any other value selects the native path.
     */
    public final int kind;
    /**
     * This must be a WaterfallFullAdLib when kind is 1 and a WaterfallNativeAdLoader otherwise.
     * The cast in run happens outside both try blocks, so a mismatch throws ClassCastException to
     * the caller instead of reaching showFailed.
     */
    public final Object lib;
    public final AdEntry entry;
    public final boolean rewarded;
    public final AdShowContext showContext;

    public AdShowTask(Object lib, AdEntry entry, boolean rewarded, AdShowContext showContext, int kind) {
        this.kind = kind;
        this.lib = lib;
        this.entry = entry;
        this.rewarded = rewarded;
        this.showContext = showContext;
    }

    @Override
    public void run() {
        if (kind == 1) {
            showFullAd((WaterfallFullAdLib) lib);
        } else {
            showNativeAd((WaterfallNativeAdLoader) lib);
        }
    }

    /**
     * Reports the failure with code -1. It then closes the show toward the game: a rewarded show
     * ends as a cancel with no reward, and a full show ends as a close with -1.
     */
    private void showFailed(String adType, Exception e) {
        Log.e("AdSdk-WaterFall-" + adType, "Failed to show ad: " + e.getMessage());
        FirebaseManager.logAdFailEvent("ad_show_fail", adType, -1, e.getMessage());
        if (rewarded) {
            AdSdk.onRewardAdCanceled();
        } else {
            AdSdk.onFullAdClosed(-1);
        }
    }

    private void showFullAd(WaterfallFullAdLib fullAdLib) {
        InterstitialAd ad = entry.fullScreenAd;
        fullAdLib.showContext = showContext;
        // The lib marks a show in progress only for rewarded shows; a plain interstitial leaves
        // the flag false.
        fullAdLib.showInProgress = rewarded;
        fullAdLib.loadedAd = ad;
        // Cleared so that a reward granted in an earlier show cannot carry over into this one.
        fullAdLib.rewardGranted = false;
        FirebaseManager.logAdEvent("ad_show_start", "Full");
        try {
            // The show listener set at load time knows nothing of the show; this one does.
            FullAdShowListener listener = new FullAdShowListener(fullAdLib);
            // If the ad has no response info, this chain throws NullPointerException, which the
            // catch turns into a failed show.
            listener.adSource = ad.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
            listener.adUnitId = ad.getAdUnitId();
            listener.index = entry.index;
            listener.adType = "interstitial";
            listener.rewarded = rewarded;
            ad.setFullScreenContentCallback(listener);
            // So is the paid listener: the show's context goes with its revenue report.
            PaidEventListener paid = new PaidEventListener(0);
            paid.adUnitId = listener.adSource;
            paid.adSource = listener.adUnitId;
            paid.showContext = showContext;
            paid.rewarded = rewarded;
            ad.setOnPaidEventListener(paid);
            ad.show(fullAdLib.activity);
        } catch (Exception e) {
            // Undone so that the lib does not keep an ad that never showed, or a rewarded show
            // marked as running.
            fullAdLib.loadedAd = null;
            fullAdLib.showInProgress = false;
            showFailed("Full", e);
        }
    }

    private void showNativeAd(WaterfallNativeAdLoader loader) {
        NativeAd nativeAd = entry.nativeAd;
        // Static, so it applies to every loader. The catch resets it to false.
        WaterfallNativeAdLoader.rewardedMode = rewarded;
        loader.showContext = showContext;
        loader.nativeAd = nativeAd;
        FirebaseManager.logAdEvent("ad_show_start", "Native");
        try {
            // The show's context goes with the ad's revenue report, not the one of its load.
            PaidEventListener paid = new PaidEventListener(1);
            paid.adUnitId = WaterfallNativeAdLoader.getWaterfallSource(nativeAd);
            paid.adSource = entry.adSource;
            paid.showContext = showContext;
            paid.rewarded = rewarded;
            nativeAd.setOnPaidEventListener(paid);
            int layoutId = R.layout.native_full_view;
            if (WaterfallNativeAdLoader.isNewStyleEnabled()) {
                // The index is uniform over 0 to length-1; with three layouts it is 0, 1 or 2. An
                // empty array throws IllegalArgumentException, which reaches showFailed.
                int i = layoutPicker.nextInt(WaterfallNativeAdLoader.layoutIds.length);
                layoutId = WaterfallNativeAdLoader.layoutIds[i];
                if (WaterfallNativeAdLoader.showLog) {
                    Log.d("AdSdk-WaterFall-Native", "showNativeAd: layout " + WaterfallNativeAdLoader.layoutNames[i]);
                }
            }
            // The view is inflated without attaching so that the next line adds it. The root view
            // still supplies its layout params.
            View adRoot = loader.activity.getLayoutInflater().inflate(layoutId, loader.rootView, false);
            loader.rootView.addView(adRoot);
            View template = adRoot.findViewById(R.id.template_view);
            // The template's view class decides which binder gets the ad. A missing template
            // reaches the NativeFullView branch and throws NullPointerException, which is caught.
            if (template instanceof NativeNewStyleView) {
                ((NativeNewStyleView) template).setNativeAd(nativeAd);
            } else {
                ((NativeFullView) template).setNativeAd(nativeAd);
            }
            loader.setupCloseMask(adRoot, nativeAd, CLOSE_MASK_SIZE_DP);
            // The armed close mask appears after the remote mask time (seconds).
            View closeMask = adRoot.findViewById(R.id.btn_close_mask);
            // Only a mask whose tag is Boolean.TRUE is shown. The delay is maskTime in seconds: 3
            // gives 3000 ms, and a negative value gives 0, which shows the mask on the next loop
            // pass.
            if (closeMask != null && Boolean.TRUE.equals(closeMask.getTag())) {
                closeMask.postDelayed(() -> closeMask.setVisibility(View.VISIBLE),
                        Math.max(0, WaterfallNativeAdLoader.maskTime) * 1000L);
            }
        } catch (Exception e) {
            // Clears the show state that was set before the try, so the loader does not treat this
            // ad as showing.
            WaterfallNativeAdLoader.rewardedMode = false;
            loader.showContext = null;
            loader.nativeAd = null;
            showFailed("Native", e);
        }
    }
}
