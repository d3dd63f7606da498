// Stand-in for cocos2d-x's org.cocos2dx.lib.Cocos2dxHelper: the UserDefault values the Java side
// reads and writes, kept in the SharedPreferences file "Cocos2dxPrefsFile" as the engine does.
// Doubles are stored as floats, as the engine stores them.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class Cocos2dxHelper {

    private static final String PREFS_NAME = "Cocos2dxPrefsFile";

    private static Context sContext = null;

    public static void init(final Activity activity) {
        sContext = activity.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolForKey(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void setBoolForKey(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getIntegerForKey(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void setIntegerForKey(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static double getDoubleForKey(String key, double defaultValue) {
        return prefs().getFloat(key, (float) defaultValue);
    }

    public static void setDoubleForKey(String key, double value) {
        prefs().edit().putFloat(key, (float) value).apply();
    }

    /** Obfuscated engine call named by app.engine.NativeBytesOpTask's unused default mode. */
    public static void a(byte[] data) {
    }
}
