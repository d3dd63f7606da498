package com.bravebex.gamesdk.core.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

/**
 * The SDK's base: the key/value store its parts keep their state in, and the switch for its debug
 * logs. The values live in the SharedPreferences file the engine keeps its UserDefault values in
 * ("Cocos2dxPrefsFile"), so the game and the SDK read the same keys. The logs are on when the app
 * is debuggable. init must run before any value is read or written.
 */
public class BaseSdk {

    private static final String PREFS_NAME = "Cocos2dxPrefsFile";

    private static SharedPreferences prefs;
    private static boolean needShowLog = false;

    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        needShowLog = (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isNeedShowLog() {
        return needShowLog;
    }

    public static int getIntegerForKey(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static void setIntegerForKey(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static long getLongForKey(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public static void setLongForKey(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static float getFloatForKey(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public static void setFloatForKey(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public static String getStringForKey(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static void setStringForKey(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static boolean getBoolForKey(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static void setBoolForKey(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
