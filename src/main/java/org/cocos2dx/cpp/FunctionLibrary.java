package org.cocos2dx.cpp;

import android.util.Log;

import org.cocos2dx.cpp.sdk.FirebaseManager;

/**
 * Static helpers the Java side shares with the game's C++ side.
 */
public class FunctionLibrary {

    /** Logs msg at the level its letter names ("e", "i"; anything else logs at debug). */
    public static void printCrashAndLocalLog(String level, String tag, String msg) {
        if ("e".equals(level)) {
            Log.e(tag, msg);
        } else if ("i".equals(level)) {
            Log.i(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void doEventByName(String eventName) {
        FirebaseManager.getInstance().doEventByName(eventName);
    }

    public static double getRemoteDoubleValue(String key) {
        return FirebaseManager.getInstance().getRemoteDouble(key);
    }

    public static int getRemoteIntValue(String key) {
        return FirebaseManager.getInstance().getRemoteInt(key);
    }
}
