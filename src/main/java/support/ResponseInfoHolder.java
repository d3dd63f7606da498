package support;

import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

/** The paid-event listener of an app-open native ad: logs what it paid with its response. */
public final class ResponseInfoHolder implements OnPaidEventListener {
    public String mediationId;
    public String responseId;

    @Override
    public void onPaidEvent(AdValue adValue) {
        Log.d("AdSdk-WaterFall-Open", "open onPaidEvent: " + adValue.getValueMicros() + " "
                + adValue.getCurrencyCode() + ", mediation=" + mediationId + ", response=" + responseId);
    }
}
