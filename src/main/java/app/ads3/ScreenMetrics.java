/*
 * Keeps shared JSON objects on screen size: a lazily created object holding width and height,
 * starting at -1, and a separate extraInfo object copied into callers' JSON. Screen size comes
 * from current window bounds on API 30 and later, falling back to display metrics when that path
 * fails. Failures are reported through ErrorReporter and never thrown to callers.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ScreenMetrics {

    public static JSONObject extraInfo;
    public static JSONObject cachedInfo = null;
    public static final String TAG;

    static {
        String decrypt = StringFog.decrypt("", "");
        TAG = decrypt;
    }

    public static final String INFO_KEY_1 = StringFog.decrypt("", "");
    public static final String INFO_KEY_2 = StringFog.decrypt("", "");
    public static final String INFO_KEY_3 = StringFog.decrypt("", "");
    public static final String INFO_KEY_4 = StringFog.decrypt("", "");
    public static final String INFO_KEY_5 = StringFog.decrypt("", "");
    public static final String INFO_KEY_6 = StringFog.decrypt("", "");
    public static final String widthKey = StringFog.decrypt("", "");
    public static final String heightKey = StringFog.decrypt("", "");
    public static final String INFO_KEY_7 = StringFog.decrypt("", "");
    public static final String INFO_KEY_8 = StringFog.decrypt("", "");
    public static final String INFO_KEY_9 = StringFog.decrypt("", "");
    public static final String INFO_KEY_10 = StringFog.decrypt("", "");
    public static final String INFO_KEY_11 = StringFog.decrypt("", "");
    public static final String INFO_KEY_12 = StringFog.decrypt("", "");
    public static final String INFO_KEY_13 = StringFog.decrypt("", "");
    public static final String INFO_KEY_14 = StringFog.decrypt("", "");
    public static final String INFO_KEY_15 = StringFog.decrypt("", "");
    public static final String INFO_KEY_16 = StringFog.decrypt("", "");
    public static final String INFO_KEY_17 = StringFog.decrypt("", "");
    public static final String INFO_KEY_18 = StringFog.decrypt("", "");
    public static final String INFO_KEY_19 = StringFog.decrypt("", "");
    public static final String INFO_KEY_20 = StringFog.decrypt("", "");
    public static final String INFO_KEY_21 = StringFog.decrypt("", "");
    public static final String INFO_KEY_22 = StringFog.decrypt("", "");

    // No-op if dimensions are invalid.
    public static void putScreenSize(int height, int width) {
        // Height comes first in the parameter list, so callers pass height then width.
        if (height <= 0 || width <= 0) return;
        try {
            JSONObject info = getScreenInfo();
            info.put(widthKey, width);
            info.put(heightKey, height);
        } catch (Throwable e) {
            ErrorReporter.reportError(TAG, TAG, StringFog.decrypt("", ""), e, null, false);
        }
    }

    // Merges a copy of extraInfo into the target object.
    public static void mergeScreenInfo(JSONObject target) {
        JSONObject info;
        synchronized (ScreenMetrics.class) {
            info = extraInfo;
        }
        // The copy, not extraInfo itself, is merged into target.
        JsonUtils.merge(target, JsonUtils.copy(info, false), false);
    }

    /**
     * Runs under the class lock, so concurrent first calls build only one object.
     */
    public static synchronized JSONObject getScreenInfo() {
        if (cachedInfo == null) {
            JSONObject info = new JSONObject();
            // Assigned before the puts, so the object is still cached and returned if a put
            // throws; -1 marks an unknown dimension.
            cachedInfo = info;
            try {
                info.put(widthKey, -1);
                cachedInfo.put(heightKey, -1);
            } catch (JSONException e) {
            }
        }

        return cachedInfo;
    }

    public static synchronized void updateFromActivity(Activity activity) {
        // A null activity is ignored; otherwise its application context is used.
        if (activity != null) updateFromContext(activity.getApplicationContext());
    }

    // Reads the screen dimensions and stores them.
    public static synchronized void updateFromContext(Context context) {
        if (context == null) return;
        try {
            WindowManager wm =
                    (WindowManager) context.getSystemService(StringFog.decrypt("", ""));
            // Window metrics are used only on API 30 and later, where getCurrentWindowMetrics
            // exists.
            if (wm != null && Build.VERSION.SDK_INT >= 30) {
                try {
                    Rect bounds = wm.getCurrentWindowMetrics().getBounds();
                    if (bounds != null) {
                        putScreenSize(bounds.height(), bounds.width());
                        // A successful read returns here, so display metrics are skipped; an
                        // exception falls through to them instead.
                        return;
                    }
                } catch (Throwable e) {
                    ErrorReporter.reportError(TAG, TAG, StringFog.decrypt("", ""), e, null, false);
                }
            }
            Resources res = context.getResources();
            if (res != null) {
                DisplayMetrics dm = res.getDisplayMetrics();
                if (dm != null) {
                    // Non-positive values from display metrics are dropped by putScreenSize,
                    // leaving earlier values in place.
                    putScreenSize(dm.heightPixels, dm.widthPixels);
                }
            }
        } catch (Throwable e) {
            ErrorReporter.reportError(TAG, TAG, StringFog.decrypt("", ""), e, null, false);
        }
    }

}
