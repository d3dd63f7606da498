/*
 * Turns a paid event from a banner-slot ad into revenue reports: the value is logged, a zero value
 * is flagged, and the same amount goes to three reporting calls. adFormat, adUnitName and adUnitId
 * are public fields that the creator fills in before events arrive, and each event reads all
 * three.
 */
package ad.waterfall;

import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.attribution.AttrSdk;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;
import com.bravebex.gamesdk.core.firebase.TaichiManager;

import java.util.Locale;

import ads.WaterfallBannerAdManager;

public final class BannerPaidListener implements OnPaidEventListener {
    public String adFormat;
    public String adUnitName;
    public String adUnitId;

    @Override
    public void onPaidEvent(AdValue x) {
        // Converts micros to currency units; for example, 2,500,000 micros becomes 2.5 and 2500
        // becomes 0.0025.
        double valueMicros = x.getValueMicros() / 1000000d;
        String currencyCode = x.getCurrencyCode();
        if (WaterfallBannerAdManager.debugLog)
            Log.d(
                    "AdSdk-WaterFall-Banner",
                    String.format(
                            Locale.getDefault(),
                            "banner onPaidEvent: %f %s. adformat=%s, adUnitName=%s",
                            valueMicros,
                            currencyCode,
                            adFormat,
                            adUnitName));

        // A zero or negative value logs an extra event but does not stop the revenue reports
        // below.
        if (valueMicros <= 0) {
            FirebaseManager.logNullParamEvent("adb_paid_0");
        }

        // The match on banner is case-insensitive. Any other format is reported as native, through
        // the overload that also takes a banner placement argument.
        if (adFormat.equalsIgnoreCase("banner")) {
            TaichiManager.logAdRevenue(
                    "admob",
                    adUnitId,
                    "banner",
                    adUnitName,
                    valueMicros,
                    currencyCode,
                    "banner");
        } else {
            TaichiManager.logAdRevenue(
                    "admob",
                    adUnitId,
                    "native",
                    "banner",
                    adUnitName,
                    valueMicros,
                    currencyCode,
                    "native");
        }
        // Attribution and AdSdk reporting run for every format, banner or not.
        AttrSdk.trackAdRevenue(
                "admob",
                "banner",
                adUnitName,
                adUnitId,
                valueMicros,
                currencyCode,
                "banner");
        AdSdk.onPaidEvent(
                "admob",
                adUnitName,
                adFormat,
                "banner",
                adUnitId,
                valueMicros,
                currencyCode,
                null);
    }
}
