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
    public AdShowContext showContext;
    public final int adFormat;

    public PaidEventListener(int i) {
        this.adFormat = i;
    }

    @Override
    public void onPaidEvent(AdValue ux0Var) {
        AdShowContext adShowContext;
        String str = null;
        switch (this.adFormat) {
            case 0:
                // The micros are divided by 1,000,000, so 2500 becomes 0.0025.
                double d = ux0Var.getValueMicros() / 1000000.0d;
                String str2 = ux0Var.getCurrencyCode();
                if (WaterfallFullAdLib.debugLog) {
                    Log.d("AdSdk-WaterFall-Full", String.format(Locale.getDefault(), "full onPaidEvent: %f %s", Double.valueOf(d), str2));
                }
                // A zero or negative value is flagged by a separate event but is still reported
                // below.
                if (d <= 0.0d) {
                    FirebaseManager.logNullParamEvent("adf_paid_0");
                }
                // When rewarded, the call includes "rewarded" as an extra type argument. Otherwise
                // the shorter overload is used.
                if (this.rewarded) {
                    TaichiManager.logAdRevenue("admob", this.adUnitId, "interstitial", "rewarded", this.adSource, d, str2, "interstitial", this.showContext);
                } else {
                    TaichiManager.logAdRevenue("admob", this.adUnitId, "interstitial", this.adSource, d, str2, "interstitial", this.showContext);
                }
                AttrSdk.trackAdRevenue("admob", "interstitial", this.adSource, this.adUnitId, d, str2, this.rewarded ? "rewarded" : "interstitial");
                // The scene is null when no show context is set.
                AdSdk.onPaidEvent("admob", this.adSource, "interstitial", this.rewarded ? "rewarded" : "interstitial", this.adUnitId, d, str2, (adShowContext = this.showContext) != null ? adShowContext.getScene() : str);
                // handleFirstDayUserAdShow runs after every paid event, whatever the format or value.
                AdmobWaterfallAdManager.getInstance().handleFirstDayUserAdShow();
                return;
            case 2:
                // Rewarded ads: source and unit id are set as named (RewardedAdLoadListener,
                // AdActionTask).
                double d3 = ux0Var.getValueMicros() / 1000000.0d;
                String str4 = ux0Var.getCurrencyCode();
                if (RewardState.logEnabled) {
                    Log.d("AdSdk-WaterFall-Reward", String.format(Locale.getDefault(), "rewarded onPaidEvent: %f %s", Double.valueOf(d3), str4));
                }
                if (d3 <= 0.0d) {
                    FirebaseManager.logNullParamEvent("adr_paid_0");
                }
                TaichiManager.logAdRevenue("admob", this.adSource, "rewarded", this.adUnitId, d3, str4, "rewarded", this.showContext);
                AttrSdk.trackAdRevenue("admob", "rewarded", this.adUnitId, this.adSource, d3, str4, "rewarded");
                AdSdk.onPaidEvent("admob", this.adUnitId, "rewarded", "rewarded", this.adSource, d3, str4, (adShowContext = this.showContext) != null ? adShowContext.getScene() : str);
                AdmobWaterfallAdManager.getInstance().handleFirstDayUserAdShow();
                return;
            default:
                double d2 = ux0Var.getValueMicros() / 1000000.0d;
                String str3 = ux0Var.getCurrencyCode();
                if (WaterfallNativeAdLoader.showLog) {
                    Log.d("AdSdk-WaterFall-Native", String.format(Locale.getDefault(), "native onPaidEvent: %f %s", Double.valueOf(d2), str3));
                }
                if (d2 <= 0.0d) {
                    FirebaseManager.logNullParamEvent("adn_paid_0");
                }
                if (this.rewarded) {
                    TaichiManager.logAdRevenue("admob", this.adUnitId, "native", "rewarded", this.adSource, d2, str3, "native", this.showContext);
                } else {
                    // The native branch always passes a fourth type string, "interstitial" when
                    // not rewarded.
                    TaichiManager.logAdRevenue("admob", this.adUnitId, "native", "interstitial", this.adSource, d2, str3, "native", this.showContext);
                }
                AttrSdk.trackAdRevenue("admob", "native", this.adSource, this.adUnitId, d2, str3, this.rewarded ? "rewarded" : "interstitial");
                AdSdk.onPaidEvent("admob", this.adSource, "native", this.rewarded ? "rewarded" : "interstitial", this.adUnitId, d2, str3, (adShowContext = this.showContext) != null ? adShowContext.getScene() : str);
                AdmobWaterfallAdManager.getInstance().handleFirstDayUserAdShow();
                return;
        }
    }
}
