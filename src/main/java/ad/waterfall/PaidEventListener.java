/*
 * Converts an AdMob paid event from micros to currency units, sends it to TaichiManager, AttrSdk
 * and AdSdk, and then calls handleFirstDayUserAdShow. The branch is fixed by adFormat, which is
 * set in the constructor. Each branch logs its own zero-value event when the value is zero or
 * less, and passes the scene from showContext when one is set. In the interstitial and native
 * branches, the rewarded flag picks the "rewarded" or "interstitial" label. The other fields are
 * public and are filled by the creator before the listener is attached.
 */
package ad.waterfall;

import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.ad.AdShowContext;
import com.bravebex.gamesdk.core.attribution.AttrSdk;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;
import com.bravebex.gamesdk.core.firebase.TaichiManager;

import java.util.Locale;

import ads.WaterfallNativeAdLoader;

/**
 * Reports one paid event to every revenue sink. adFormat 0 takes the interstitial branch, 2 the
 * rewarded branch; any other value takes the native branch.
 */
public final class PaidEventListener implements OnPaidEventListener {
    public String adSource;
    public String adUnitId;
    public boolean rewarded;
    /**
     * May be null; only its scene is read here, and the whole object is passed to TaichiManager.
     */
    public AdShowContext showContext;
    /**
     * Final, so one listener serves a single format for its whole life.
     */
    public final int adFormat;

    public PaidEventListener(int i) {
        this.adFormat = i;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        switch (this.adFormat) {
            case 0:
                // The micros are divided by 1,000,000, so 2500 becomes 0.0025.
                double fullValue = adValue.getValueMicros() / 1000000.0d;
                String fullCurrency = adValue.getCurrencyCode();
                if (WaterfallFullAdLib.debugLog) {
                    Log.d("AdSdk-WaterFall-Full", String.format(Locale.getDefault(), "full onPaidEvent: %f %s", fullValue, fullCurrency));
                }
                // Zero or negative values are still forwarded to every sink after the zero event
                // is logged.
                if (fullValue <= 0.0d) {
                    FirebaseManager.logNullParamEvent("adf_paid_0");
                }
                if (this.rewarded) {
                    // The rewarded case uses the overload that adds a "rewarded" label before the
                    // source; the non-rewarded case uses the shorter overload.
                    TaichiManager.logAdRevenue("admob", this.adUnitId, "interstitial", "rewarded", this.adSource, fullValue, fullCurrency, "interstitial", this.showContext);
                } else {
                    TaichiManager.logAdRevenue("admob", this.adUnitId, "interstitial", this.adSource, fullValue, fullCurrency, "interstitial", this.showContext);
                }
                AttrSdk.trackAdRevenue("admob", "interstitial", this.adSource, this.adUnitId, fullValue, fullCurrency, this.rewarded ? "rewarded" : "interstitial");
                AdSdk.onPaidEvent("admob", this.adSource, "interstitial", this.rewarded ? "rewarded" : "interstitial", this.adUnitId, fullValue, fullCurrency, this.showContext != null ? this.showContext.getScene() : null);
                // handleFirstDayUserAdShow runs after every paid event, whatever the format or value.
                AdmobWaterfallAdManager.getInstance().handleFirstDayUserAdShow();
                return;
            case 2:
                // Rewarded ads: source and unit id are set as named (RewardedAdLoadListener,
                // AdActionTask).
                double rewardedValue = adValue.getValueMicros() / 1000000.0d;
                String rewardedCurrency = adValue.getCurrencyCode();
                if (RewardState.logEnabled) {
                    Log.d("AdSdk-WaterFall-Reward", String.format(Locale.getDefault(), "rewarded onPaidEvent: %f %s", rewardedValue, rewardedCurrency));
                }
                // Rewarded zeros use their own event name, so they are counted apart from full and
                // native ones.
                if (rewardedValue <= 0.0d) {
                    FirebaseManager.logNullParamEvent("adr_paid_0");
                }
                TaichiManager.logAdRevenue("admob", this.adSource, "rewarded", this.adUnitId, rewardedValue, rewardedCurrency, "rewarded", this.showContext);
                AttrSdk.trackAdRevenue("admob", "rewarded", this.adUnitId, this.adSource, rewardedValue, rewardedCurrency, "rewarded");
                AdSdk.onPaidEvent("admob", this.adUnitId, "rewarded", "rewarded", this.adSource, rewardedValue, rewardedCurrency, this.showContext != null ? this.showContext.getScene() : null);
                AdmobWaterfallAdManager.getInstance().handleFirstDayUserAdShow();
                return;
            default:
                double nativeValue = adValue.getValueMicros() / 1000000.0d;
                String nativeCurrency = adValue.getCurrencyCode();
                if (WaterfallNativeAdLoader.showLog) {
                    Log.d("AdSdk-WaterFall-Native", String.format(Locale.getDefault(), "native onPaidEvent: %f %s", nativeValue, nativeCurrency));
                }
                if (nativeValue <= 0.0d) {
                    FirebaseManager.logNullParamEvent("adn_paid_0");
                }
                if (this.rewarded) {
                    TaichiManager.logAdRevenue("admob", this.adUnitId, "native", "rewarded", this.adSource, nativeValue, nativeCurrency, "native", this.showContext);
                } else {
                    // Unlike the interstitial branch, the non-rewarded native call passes an
                    // explicit "interstitial" label through the same longer overload.
                    TaichiManager.logAdRevenue("admob", this.adUnitId, "native", "interstitial", this.adSource, nativeValue, nativeCurrency, "native", this.showContext);
                }
                AttrSdk.trackAdRevenue("admob", "native", this.adSource, this.adUnitId, nativeValue, nativeCurrency, this.rewarded ? "rewarded" : "interstitial");
                AdSdk.onPaidEvent("admob", this.adSource, "native", this.rewarded ? "rewarded" : "interstitial", this.adUnitId, nativeValue, nativeCurrency, this.showContext != null ? this.showContext.getScene() : null);
                AdmobWaterfallAdManager.getInstance().handleFirstDayUserAdShow();
                return;
        }
    }
}
