/*
 * Sets up Adjust attribution tracking and forwards game events, ad revenue and purchase revenue to
 * it. init records a third-party sharing choice based on the device locale's country, builds a
 * production config, and registers this object for activity lifecycle callbacks. It then starts
 * the SDK. Only pause and resume reach Adjust; the other callbacks do nothing. getInstance lazily
 * creates one shared instance without locking, and the tracking methods keep no state of their
 * own.
 */
package org.cocos2dx.cpp.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.adjust.sdk.LogLevel;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AdjustManager implements Application.ActivityLifecycleCallbacks {

    private final String TAG;

    private static AdjustManager instance = null;

    public AdjustManager() {
        TAG = "AdjustDelegate";
    }

    public static AdjustManager getInstance() {
        if (instance == null) {
            instance = new AdjustManager();
        }

        return instance;
    }

    //region Init
    private boolean isDMACountry() {
        // Country codes for the DMA check; the lookup is an exact, case-sensitive match after
        // upper-casing.
        Set<String> collection = new HashSet<String>() {{
            add("AT"); add("BE"); add("BG"); add("HR"); add("CY");
            add("CZ"); add("DK"); add("EE"); add("FI"); add("FR"); add("DE");
            add("GR"); add("HU"); add("IE"); add("IT"); add("LV"); add("LT");
            add("LU"); add("MT"); add("NL"); add("PL"); add("PT"); add("RO");
            add("SK"); add("SI"); add("ES"); add("SE"); add("GB"); add("CH");
            add("NO"); add("IS");
        }};

        // The region comes from the default locale, not from the SIM or network, so a fr_FR locale
        // gives "FR" and true, while en_US gives "US" and false.
        String countryCode = Locale.getDefault().getCountry();
        return collection.contains(countryCode.toUpperCase());
    }

    public void init(Application application, String mAdjustToken) {
        boolean isDMACountry = isDMACountry();

        // The sharing settings are passed to Adjust before Adjust.onCreate runs. "eea" is "1" only
        // for listed countries; the other two options are always "1".
        AdjustThirdPartySharing adjustThirdPartySharing = new AdjustThirdPartySharing(null);
        adjustThirdPartySharing.addGranularOption("google_dma", "eea", isDMACountry ? "1" : "0");
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", "1");
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", "1");
        Adjust.trackThirdPartySharing(adjustThirdPartySharing);

        AdjustConfig config = new AdjustConfig(application, mAdjustToken, "production", true);
        // Each init call adds another registration, so init should run once per process or pause
        // and resume would be forwarded more than once.
        application.registerActivityLifecycleCallbacks(this);
        config.setLogLevel(LogLevel.ERROR);
        // The start is delayed by one second. Events are buffered and may be sent while the app is
        // in the background.
        config.setDelayStart(1);
        config.setEventBufferingEnabled(true);
        config.setSendInBackground(true);
        Adjust.onCreate(config);
    }
    //endregion

    //region event
    public void logEventName(String eventToken) {
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        Adjust.trackEvent(adjustEvent);
    }

    public void logEventNameValue(String eventToken, String name) {
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        // The second argument is always sent under the fixed partner key "name".
        adjustEvent.addPartnerParameter("name", name);
        Adjust.trackEvent(adjustEvent);
    }
    //endregion

    public void trackAdRevenueEvent(double value, String currencyCode) {
        // Every ad revenue report uses the fixed source "admob_sdk", whatever network served the
        // ad.
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
        adRevenue.setRevenue(value, currencyCode);
        Adjust.trackAdRevenue(adRevenue);
    }

    public void trackRevenueEvent(double value, String currencyCode, String orderId) {
        // All purchase revenue goes to one fixed event token. The order ID lets Adjust recognise
        // repeated reports of the same purchase.
        AdjustEvent adjustEvent = new AdjustEvent("iyg989");
        adjustEvent.setRevenue(value, currencyCode);
        adjustEvent.setOrderId(orderId);
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Adjust.onResume();
    }

    @Override
    public void onActivityCreated(@NonNull Activity p0, @Nullable Bundle p1) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
