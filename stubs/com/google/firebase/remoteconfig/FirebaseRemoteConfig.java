// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfig (not
// served by a public registry). Values come from the defaults the app ships (an XML
// <defaultsMap> resource) until a fetch activates the values the console holds. No console is
// reached: the console's values are kept here, empty unless a test sets one (setServerValue).
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each getter looks a key up in the activated server values first, then in the parsed XML
 * defaults, then falls back to "", false or 0. Unlike Firebase, whose tasks finish later on its
 * own threads, every Task this stub returns has already completed, with its result or exception,
 * before the method returns.
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig sInstance = null;
    private static final Map<String, String> sServerValues = new ConcurrentHashMap<>();

    private final Context mContext;
    private final Map<String, String> mDefaults = new ConcurrentHashMap<>();
    private final Map<String, String> mActive = new ConcurrentHashMap<>();

    private FirebaseRemoteConfig(Context context) {
        mContext = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return sInstance;
    }

    /** The console's value for key, which the next fetch activates; null takes it away. */
    public static void setServerValue(String key, String value) {
        if (value == null) {
            sServerValues.remove(key);
        } else {
            sServerValues.put(key, value);
        }
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            // Each call merges its defaults into those of earlier calls, so keys missing from a
            // later resource keep their old defaults; Firebase instead replaces the whole default
            // set on each call.
            mDefaults.putAll(parseDefaults(resourceId));
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        boolean changed = !sServerValues.equals(mActive);
        mActive.clear();
        mActive.putAll(sServerValues);
        source.setResult(changed);
        return source.getTask();
    }

    private String value(String key) {
        String value = mActive.get(key);
        if (value == null) {
            value = mDefaults.get(key);
        }
        return value;
    }

    public String getString(String key) {
        String value = value(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        String value = value(key);
        if (value == null) {
            return false;
        }
        switch (value.trim().toLowerCase()) {
            case "1": case "true": case "t": case "yes": case "y": case "on":
                return true;
            default:
                return false;
        }
    }

    public long getLong(String key) {
        String value = value(key);
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        String value = value(key);
        try {
            return value == null ? 0.0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    private Map<String, String> parseDefaults(int resourceId) throws Exception {
        Map<String, String> defaults = new HashMap<>();
        XmlResourceParser parser = mContext.getResources().getXml(resourceId);
        String tag = null;
        String key = null;
        String value = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                tag = parser.getName();
            } else if (event == XmlPullParser.TEXT) {
                if ("key".equals(tag)) {
                    key = parser.getText();
                } else if ("value".equals(tag)) {
                    value = parser.getText();
                }
            } else if (event == XmlPullParser.END_TAG) {
                if ("entry".equals(parser.getName()) && key != null) {
                    defaults.put(key.trim(), value == null ? "" : value);
                    key = null;
                    value = null;
                }
                tag = null;
            }
        }
        parser.close();
        return defaults;
    }
}
