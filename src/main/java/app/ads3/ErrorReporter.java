package app.ads3;

import android.util.Log;

/**
 * Logs the ad-quality classes' errors and messages. The SDK also reported errors to its server
 * when the last flag is set; that service is not rebuilt here, so every error is logged.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(String tag, String source, String message, Throwable error, Object extra, boolean report) {
        Log.e(tag, source + ": " + message, error);
    }

    public static void reportError(String tag, String source, String message, Throwable error, Object extra, boolean report) {
        report(tag, source, message, error, extra, report);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
