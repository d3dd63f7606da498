/*
 * Builds its own AdsHelper. createAd loads a single native ad through AdLoader on the helper's
 * current unit id and keeps it in nativeAd. showAd inflates the full-screen layout, adds it to the
 * FrameLayout and binds the ad to it. close() removes the view, destroys the ad and reports the
 * end of the show.
 */
package v1;

import android.view.View;
import android.widget.FrameLayout;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import org.cocos2dx.cpp.ads.helpers.AdsHelper;
import org.cocos2dx.cpp.ads.helpers.NativeBannerView;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * A native ad shown full-screen over the FrameLayout, which low-memory devices use in place of the
 * interstitial (InterstitialSlot) or the rewarded ad (RewardedSlot). Each loaded ad is shown
 * once; its close button ends the show, and for the rewarded slot an ad watched to its close earns
 * the reward.
 */
public class NativeFullScreenSlot extends AdSlot {

    private final FrameLayout layout;
    private final boolean rewarded;
    /**
     * Set by the forNativeAd callback and read when the load succeeds and when the ad is shown. It
     * is null again after close.
     */
    private NativeAd nativeAd = null;

    public NativeFullScreenSlot(Cocos2dxActivity activity, FrameLayout layout, boolean isRewarded) {
        super(activity, "native");
        this.layout = layout;
        this.rewarded = isRewarded;
        helper = new AdsHelper() {
            @Override
            protected void createAd() {
                AdListener adListener = new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Each paid impression of this ad reaches the slot's PaidListener with the
                        // format "native".
                        nativeAd.setOnPaidEventListener(paid());
                        doLoadSucceeded();
                        loaded(true);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // The next load goes to the other unit id from setAdIds, which is the same
                        // id when the second id was empty.
                        switchAdId();
                        doLoadFailed();
                        loaded(false);
                    }
                };
                new AdLoader.Builder(_activity, _curAdId).forNativeAd(ad -> nativeAd = ad).withAdListener(adListener)
                        .withNativeAdOptions(new NativeAdOptions.Builder().build()).build()
                        .loadAd(new AdRequest.Builder().build());
            }

            @Override
            protected void showAd() {
                // The helper's load flag is cleared when the show starts, not when the ad closes.
                _bIsLoad = false;
                final NativeBannerView view = (NativeBannerView) _activity.getLayoutInflater()
                        .inflate(R.layout.native_ad_full, layout, false);
                // The lambda captures this view, so close removes exactly the view it was shown
                // in.
                view.findViewById(R.id.ad_close).setOnClickListener(v -> close(view));
                layout.addView(view);
                view.setNativeAd(nativeAd);
            }
        };
    }

    private void close(View view) {
        layout.removeView(view);
        // The null check keeps destroy from running on an ad that is already gone.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        // Always reports shown as true. The reward follows the constructor flag, so the
        // interstitial use never earns it and the rewarded use earns it on every close.
        showEnded(true, rewarded);
    }
}
