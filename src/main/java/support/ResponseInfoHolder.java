package support;

import android.util.Log;

import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.attribution.AttrSdk;
import com.bravebex.gamesdk.core.firebase.TaichiManager;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

/**
 * The paid-event listener of an app-open native ad: reports what it paid to Taichi, attribution
 * and the game, as the native ads' paid listener does, with the response it came from.
 */
public final class ResponseInfoHolder implements OnPaidEventListener {
    public String mediationId;
    public String responseId;

    @Override
    public void onPaidEvent(AdValue adValue) {
        double value = adValue.getValueMicros() / 1000000.0d;
        String currency = adValue.getCurrencyCode();
        Log.d("AdSdk-WaterFall-Open", "open onPaidEvent: " + value + " " + currency
                + ", mediation=" + mediationId + ", response=" + responseId);
        TaichiManager.logAdRevenue("admob", mediationId, "native", "open", responseId, value, currency, "native");
        AttrSdk.trackAdRevenue("admob", "native", responseId, mediationId, value, currency, "open");
        AdSdk.onPaidEvent("admob", responseId, "native", "open", mediationId, value, currency, null);
    }
}
