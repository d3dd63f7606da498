/*
 * Wraps Firebase Analytics and Remote Config for the game. init sets a first-open user property
 * from a stored flag and requests the app instance ID asynchronously. When a FirebaseApp exists,
 * it also applies in-app defaults and fetches and activates remote values. The getters return
 * zero, false or "" while no Remote Config instance exists, and the event methods do nothing until
 * init has created the analytics instance. The pseudo ID and the loaded flag are written only by
 * completion callbacks and keep their initial values until those tasks succeed.
 */
package org.cocos2dx.cpp.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.cocos2dx.lib.Cocos2dxHelper;

public class FirebaseManager {

    private static FirebaseManager instance = null;

    private final String TAG = "FirebaseManager";

    private FirebaseAnalytics mFirebaseAnalytics = null;
    private FirebaseRemoteConfig mFirebaseRemoteConfig = null;
    private boolean mRemoteConfigLoaded = false;
    private String mUserPseudoId = "";

    public FirebaseManager() {
    }

    public static FirebaseManager getInstance() {
        if (instance == null) {
            instance = new FirebaseManager();
        }

        return instance;
    }

    private boolean isNewUser() {
        // The stored flag defaults to true and is cleared on first read, so only the first call on
        // an install returns true. A second init in the same install reports "0".
        boolean isNewUser = Cocos2dxHelper.getBoolForKey("isNewUser", true);
        if (isNewUser) {
            Cocos2dxHelper.setBoolForKey("isNewUser", false);
        }

        return isNewUser;
    }

    public void init(Activity activity) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.setUserProperty("is_firstopen", isNewUser() ? "1": "0");
        // Asynchronous: getUserPseudoId returns "" until this task succeeds, and stays "" if it
        // fails.
        mFirebaseAnalytics.getAppInstanceId().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                mUserPseudoId = task.getResult();
            }
        });

        // Remote Config is obtained only when a FirebaseApp is initialised. Otherwise it stays
        // null and the getters return their fallback values.
        if(!FirebaseApp.getApps(activity).isEmpty()) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        }
        if (mFirebaseRemoteConfig != null) {
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            // A listener tied to an activity is removed when that activity stops, so a fetch that
            // finishes afterwards leaves mRemoteConfigLoaded false.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(activity, task -> {
                if (task.isSuccessful()) {
                    Log.i(TAG, "RemoteConfigLoaded");
                    mRemoteConfigLoaded = true;
                }
            });
        }
    }

    public boolean isRemoteConfigLoaded() {
        return mRemoteConfigLoaded;
    }

    // REMOTE CONFIG
    public boolean getRemoteBoolean(String key) {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getBoolean(key);
        }
        return false;
    }

    public int getRemoteInt(String key) {
        if (mFirebaseRemoteConfig != null) {
            // The narrowing cast keeps the low 32 bits, so 4294967297 becomes 1.
            return (int) mFirebaseRemoteConfig.getLong(key);
        }
        return 0;
    }

    public float getRemoteFloat(String key) {
        if (mFirebaseRemoteConfig != null) {
            // Narrowing to float can lose precision for values with many significant digits.
            return (float) mFirebaseRemoteConfig.getDouble(key);
        }
        return 0.0f;
    }

    public double getRemoteDouble(String key) {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getDouble(key);
        }
        return 0.0;
    }

    public String getRemoteString(String key) {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getString(key);
        }
        return "";
    }

    public long getRemoteLong(String key) {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getLong(key);
        }
        return 0;
    }

    // ============ EVENT
    public void doEventByName(String eventName) {
        // Before init, the event is silently dropped.
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(eventName, null);
        }
    }

    public void doEventVaule(String eventName, int value) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            // The event name doubles as the parameter key, so ("level_end", 5) logs level_end with
            // {level_end: 5}.
            bundle.putInt(eventName, value);
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    public void doEventKeyVaule(String eventName, String key, int value) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(key, value);
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    public void doAdRevenueEvent(String eventName, double revenue) {
        if (mFirebaseAnalytics != null) {
            final String VALUE = "value";
            Bundle bundle = new Bundle();
            bundle.putDouble(VALUE, revenue);
            // The currency is always "USD", whatever currency the revenue was earned in.
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    // Parameter names and values are '&'-separated lists matched by position
    public void doEventByParam(String eventName, String parameterList, String valueList) {
        if (mFirebaseAnalytics != null) {
            // Missing values are logged as ""; extra values are ignored. Trailing empty values are
            // kept, so "a&b" with "1&" gives {a:"1", b:""}. Example: "a&b" with "1&2" gives
            // {a:"1", b:"2"}.
            String[] parameters = parameterList.split("&");
            String[] values = valueList.split("&", -1);

            Bundle bundle = new Bundle();
            // Names are split without a limit, so trailing empty names are dropped: "a&b&" yields
            // only the keys a and b.
            for (int i = 0; i < parameters.length; i++) {
                bundle.putString(parameters[i], i < values.length ? values[i] : "");
            }
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * The bundle is passed as given, so a null bundle logs the event with no parameters, as
     * doEventByName does.
     */
    public void doEventByBundle(String eventName, Bundle bundle) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    public String getUserPseudoId() {
        return mUserPseudoId;
    }
}
