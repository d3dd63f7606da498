package ad.waterfall;

import android.util.Log;

import com.google.android.gms.internal.ads.ux0;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.attribution.AttrSdk;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;
import com.bravebex.gamesdk.core.firebase.TaichiManager;

import java.util.Locale;

import ads.WaterfallBannerAdManager;
import r4.o_2;

public final class BannerPaidListener implements o_2 {
    public String adFormat;
    public String adUnitName;
    public String adUnitId;

    @Override
    public void f(ux0 x) {
        // The value is divided by one million, so 2500 becomes 0.0025. After the division,
        // valueMicros holds the converted value rather than micros.
        double valueMicros = x.b / 1000000d;
        String currencyCode = x.a;
        if (WaterfallBannerAdManager.logEnabled)
            Log.d(
                    "AdSdk-WaterFall-Banner",
                    String.format(
                            Locale.getDefault(),
                            "banner onPaidEvent: %f %s. adformat=%s, adUnitName=%s",
                            valueMicros,
                            currencyCode,
                            adFormat,
                            adUnitName));

        // A zero or negative value is still reported below. This only adds an extra event.
        if (valueMicros <= 0) {
            FirebaseManager.logNullParamEvent("adb_paid_0");
        }

        // adFormat must be set before this callback runs. Any format other than "banner" is
        // reported as native through the longer overload.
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
        // The attribution and AdSdk reports run for every format, after the Taichi report.
        AttrSdk.trackAdRevenue(
                adUnitId,
                "admob",
                "banner",
                adUnitName,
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
