/*
 * Wraps the Adjust SDK as a process-wide singleton. init configures and starts Adjust and
 * registers the instance for activity lifecycle callbacks, so every activity resume or pause is
 * then reported to Adjust. The track and log methods each build one event and hand it to Adjust,
 * while Adjust.onCreate is called only in init. The tracking listeners only write to the debug
 * log.
 */
package org.cocos2dx.cpp.adjust;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;

public class AdjustDelegate implements Application.ActivityLifecycleCallbacks {

    final String TAG = "AdjustDelegate";

    private static AdjustDelegate instance;
    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static AdjustDelegate getInstance()
    {
        if(instance==null)
        {
            instance = new AdjustDelegate();
        }
        return instance;
    }


    /**
     * Uses the production environment with verbose logging, delays the first send by 1.0 second,
     * buffers events and keeps sending while the app is in the background. Registering this object
     * for lifecycle callbacks is what forwards onResume and onPause, so calling init twice
     * registers it twice.
     */
    public void init(Application application, String TOKEN)
    {
        AdjustConfig adjustConfig = new AdjustConfig(application,
                TOKEN,
                AdjustConfig.ENVIRONMENT_PRODUCTION,
                true);


        ((Application)application).registerActivityLifecycleCallbacks(this);
        adjustConfig.setLogLevel(LogLevel.VERBOSE);
        adjustConfig.setDelayStart(1.0);
        adjustConfig.setEventBufferingEnabled(true);
        adjustConfig.setSendInBackground(true);
        adjustConfig.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                Log.d(TAG, "onAttributionChanged"+attribution);
            }
        });
        adjustConfig.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess event) {
                Log.d(TAG, "setOnEventTrackingSucceededListener"+event);
            }
        });
        adjustConfig.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure event) {
                Log.d(TAG, "setOnEventTrackingFailedListener"+event);
            }
        });
        adjustConfig.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess session) {
                Log.d(TAG, "setOnSessionTrackingSucceededListener"+session);
            }
        });
        adjustConfig.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure session) {
                Log.d(TAG, "setOnSessionTrackingFailedListener"+session);
            }
        });
        Adjust.onCreate(adjustConfig);
    }

    /**
     * The token selects the Adjust event; the amount is always recorded in USD and tagged with
     * orderNO as the order id.
     */
    public void trackRevenueEvent(String token , double eventValue , String orderNO)
    {
        AdjustEvent adjustEvent = new AdjustEvent(token);
        adjustEvent.setRevenue(eventValue, "USD");
        adjustEvent.setOrderId(orderNO);
        Adjust.trackEvent(adjustEvent);
    }
    /**
     * Reports ad revenue with AdMob as the source, in the currency the caller passes.
     */
    public void trackAdRevenueEvent(double revenue, String currency)
    {
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB);
        adjustAdRevenue.setRevenue(revenue, currency);
        Adjust.trackAdRevenue(adjustAdRevenue);
    }
    /**
     * The given name is used directly as the Adjust event token.
     */
    public void logEventName(String eventName){
        AdjustEvent adjustEvent = new AdjustEvent(eventName);
        Adjust.trackEvent(adjustEvent);
    }
    public void logEventNameValue(String eventName, int eventValue){
        AdjustEvent event = new AdjustEvent("abc123");
        event.addPartnerParameter("name","value");
        Adjust.trackEvent(event);
    }

    /**
     * Only resume and pause do anything; the other lifecycle callbacks are empty.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        Adjust.onResume();
    }
    @Override
    public void onActivityPaused(Activity activity) {
        Adjust.onPause();
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }
    @Override
    public void onActivityStarted(Activity activity) {
    }
    @Override
    public void onActivityStopped(Activity activity) {
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
