package app.ads3;

import android.util.Base64;
import android.util.Log;

/**
 * Base of the ad-quality classes that take a kind number, and the string, Base64, version and
 * logging helpers they call.
 */
public abstract class AdUtils {

    public final int kind;
    public int position;
    public int total;
    public boolean completed;

    public AdUtils(int kind) {
        this.kind = kind;
    }

    /** Appends the three parts to the builder and returns its text. */
    public static String appendParts(String first, String second, String third, StringBuilder builder) {
        builder.append(first).append(second).append(third);
        return builder.toString();
    }

    /** Appends the two parts to the builder and returns its text. */
    public static String buildString(StringBuilder builder, String first, String second) {
        builder.append(first).append(second);
        return builder.toString();
    }

    /** The bytes as Base64 text, on one line. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** The bytes of Base64 text; text that is no valid Base64 throws DecodeException. */
    public static byte[] decode(String text) throws DecodeException {
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new DecodeException(e.getMessage());
        }
    }

    /**
     * Compares two dotted version numbers part by part ("1.10" is above "1.9"; a missing part
     * counts as 0). A part that is no number throws NumberFormatException.
     */
    public static int compare(String version, String other) {
        String[] parts = version.split("\\.");
        String[] otherParts = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int otherPart = i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0;
            if (part != otherPart) {
                return Integer.compare(part, otherPart);
            }
        }
        return 0;
    }

    /**
     * Logs an error. The flag asked the SDK to report it to its server as well, a service that is
     * not rebuilt here, so every error is logged.
     */
    public static void logError(Throwable error, String tag, boolean report, String message) {
        Log.e(tag, message, error);
    }

    public static void logException(Throwable error, String tag, boolean report, String message) {
        logError(error, tag, report, message);
    }

    public static void reportError(Throwable error, String tag, boolean report, String message) {
        logError(error, tag, report, message);
    }
}
