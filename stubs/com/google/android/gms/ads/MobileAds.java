// Stand-in for AdMob's com.google.android.gms.ads.MobileAds (AdMob, an ad service, is not
// rebuilt). initialize completes on the main looper; the request configuration is kept; the ad
// inspector "opens" by remembering the context it was opened from (getAdInspectorOpenedFrom, for
// tests), and its listener hears nothing until a user would close it. How requests are answered:
// see AdRequest.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private static volatile RequestConfiguration sRequestConfiguration = new RequestConfiguration.Builder().build();
    private static volatile Context sAdInspectorOpenedFrom = null;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    /** The stand-in plays no ad audio, so there is nothing to mute. */
    public static void setAppMuted(boolean muted) {
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        sRequestConfiguration = requestConfiguration;
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        sAdInspectorOpenedFrom = context;
    }

    /** The context the ad inspector was last opened from, or null. */
    public static Context getAdInspectorOpenedFrom() {
        return sAdInspectorOpenedFrom;
    }
}
