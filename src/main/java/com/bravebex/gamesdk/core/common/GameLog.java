/*
 * Thin wrappers over android.util.Log under the GameSDK tag: errors at error level, with an
 * optional throwable, and info at info level.
 */
package com.bravebex.gamesdk.core.common;

import android.util.Log;

/** The SDK's log lines, under one tag. */
public class GameLog {

    private static final String TAG = "GameSDK";

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
