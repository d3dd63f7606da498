package com.bravebex.gamesdk.core.firebase;

import android.app.Activity;
import android.os.Bundle;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Locale;

/**
 * The SDK's Firebase side: Analytics events and Remote Config values. Until init runs, events are
 * dropped and every value reads as 0, false or "" (never null).
 */
public class FirebaseManager {

    private static FirebaseAnalytics analytics = null;
    private static FirebaseRemoteConfig remoteConfig = null;

    /**
     * Starts Analytics, applies the shipped Remote Config defaults and fetches the console's
     * values. The returned task completes when the fetch does.
     */
    public static Task<Boolean> init(Activity activity) {
        analytics = FirebaseAnalytics.getInstance(activity);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        return remoteConfig.fetchAndActivate();
    }

    public static String getStringRemoteConfig(String key) {
        return remoteConfig == null ? "" : remoteConfig.getString(key);
    }

    public static int getIntRemoteConfig(String key) {
        return remoteConfig == null ? 0 : (int) remoteConfig.getLong(key);
    }

    public static double getDoubleRemoteConfig(String key) {
        return remoteConfig == null ? 0.0 : remoteConfig.getDouble(key);
    }

    public static float getFloatRemoteValue(String key) {
        return (float) getDoubleRemoteConfig(key);
    }

    public static boolean getBooleanRemoteConfig(String key) {
        return remoteConfig != null && remoteConfig.getBoolean(key);
    }

    public static void logParamsEvent(String eventName, Bundle params) {
        if (analytics != null) {
            analytics.logEvent(eventName, params);
        }
    }

    public static void logNullParamEvent(String eventName) {
        logParamsEvent(eventName, null);
    }

    public static void logAdEvent(String eventName, String adType) {
        Bundle params = new Bundle();
        params.putString("ad_type", adType);
        logParamsEvent(eventName, params);
    }

    public static void logAdFailEvent(String eventName, String adType, int errorCode, String errorMessage) {
        Bundle params = new Bundle();
        params.putString("ad_type", adType);
        params.putInt("error_code", errorCode);
        params.putString("error_message", errorMessage);
        logParamsEvent(eventName, params);
    }

    /** The device's country (its locale's region), e.g. "US"; "" when the locale has none. */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
