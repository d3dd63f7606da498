/*
 * Maps an Activity to an ActivityState by the Activity's class name, through one shared registry
 * instance that is created on first use. A lookup checks activeStates first. It then checks a map
 * built once from the shared config's activity-state JSON, or from the config defaults when that
 * key is absent. As a last step it parses the shared manager's getApiUrl() string into a state.
 * Every method is synchronized on the registry, so the one-time map build and the lookups never
 * interleave.
 */
package app.ads3;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public final class ActivityAdStateRegistry {
    public static ActivityAdStateRegistry instance;
    public HashMap stateMap;
    public final HashMap activeStates = new HashMap();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    /**
     * Returns a copy, so callers can iterate it while activeStates changes. getStateFor builds two
     * such copies on each hit.
     */
    public final synchronized HashMap getActiveStates() {
        return new HashMap(this.activeStates);
    }

    public final synchronized boolean isResumedActivity(Activity activity) {
        return ActivityState.RESUMED == getStateFor(activity);
    }

    public final synchronized boolean isPausedActivity(Activity activity) {
        return ActivityState.PAUSED == getStateFor(activity);
    }

    /**
     * Built on the first call only: once stateMap is non-null, later config changes are not read.
     * With no config, an empty map is cached for good. Example: activity-state JSON
     * {"com.x.Main":"s"} yields com.x.Main -> ActivityState.fromString("s"), kept in JSON key
     * order by the LinkedHashMap.
     */
    public final synchronized HashMap getStateMap() {
        if (this.stateMap == null) {
            this.stateMap = new HashMap();
            ConfigData config = (ConfigData) SharedInstanceBase.getInstance().config;
            JSONObject activityStates = null;
            if (config != null) {
                activityStates = config.settings.optJSONObject(ConfigData.KEY_ACTIVITY_STATES);
                if (activityStates == null) {
                    activityStates = config.defaults;
                }
            }
            if (activityStates != null) {
                LinkedHashMap map = new LinkedHashMap();
                Iterator<String> keys = activityStates.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, ActivityState.fromString(activityStates.optString(key)));
                }
                this.stateMap = map;
            }
        }
        return this.stateMap;
    }

    public final synchronized ActivityState getStateFor(Activity activity) {
        // A null activity skips both maps and goes straight to the fallback below.
        if (activity != null) {
            String name = activity.getClass().getName();
            if (getActiveStates().containsKey(name)) {
                return (ActivityState) getActiveStates().get(name);
            }
            if (getStateMap().containsKey(name)) {
                return (ActivityState) getStateMap().get(name);
            }
        }
        // Fallback when no map holds the class name: the shared manager's API URL string is
        // converted with ActivityState.fromString.
        return ActivityState.fromString(SharedInstanceBase.getInstance().getApiUrl());
    }

    /**
     * Lazy singleton; the class-level lock stops two threads from each creating an instance.
     */
    public static synchronized ActivityAdStateRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityAdStateRegistry();
        }
        return instance;
    }
}
