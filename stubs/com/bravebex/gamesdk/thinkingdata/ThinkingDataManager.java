// Stand-in for the gamesdk maker's ThinkingData module (com.bravebex.gamesdk.thinkingdata, a
// separate module that ThinkingDataManagerFactory loads by name; it hands the calls on to the
// ThinkingData analytics SDK, an analytics service that is not rebuilt). It reaches no server: it
// keeps the app id it was started with, the device's distinct id (made once and
// kept in the app's SharedPreferences "gamesdk_thinkingdata"), and in order the events tracked
// after initialize, each with the public properties and its own parameters, where the launch and
// the tests read them; the account and user properties it is given are not kept, as nothing reads
// them. Calls before initialize are dropped.
package com.bravebex.gamesdk.thinkingdata;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.bravebex.gamesdk.core.thinkingdata.IThinkingDataManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ThinkingDataManager implements IThinkingDataManager {

    /** One tracked event: its name and its properties. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> properties;

        Event(String name, Map<String, Object> properties) {
            this.name = name;
            this.properties = properties;
        }

        @Override
        public String toString() {
            return name + properties;
        }
    }

    private static final ThinkingDataManager instance = new ThinkingDataManager();

    private String appId = null;
    private String distinctId = null;
    private final Map<String, Object> publicProperties = new LinkedHashMap<>();
    private final List<Event> events = new ArrayList<>();

    public static ThinkingDataManager getInstance() {
        return instance;
    }

    @Override
    public synchronized void initialize(Activity activity, String appId, String serverUrl, boolean enableLog) {
        this.appId = appId;
        SharedPreferences prefs = activity.getSharedPreferences("gamesdk_thinkingdata", Activity.MODE_PRIVATE);
        distinctId = prefs.getString("distinct_id", null);
        if (distinctId == null) {
            distinctId = UUID.randomUUID().toString();
            prefs.edit().putString("distinct_id", distinctId).apply();
        }
        if (enableLog) {
            Log.i("ThinkingData", "started for app " + appId + " at " + serverUrl + ", distinct id " + distinctId);
        }
    }

    @Override
    public synchronized void setPublicProperty(String propertyName, String propertyValue) {
        if (appId != null) {
            publicProperties.put(propertyName, propertyValue);
        }
    }

    @Override
    public void setUserProperty(String propertyName, String propertyValue) {
    }

    @Override
    public void unboundAccountId() {
    }

    @Override
    public void boundAccountId(String accountId) {
    }

    @Override
    public void logEventWithBundle(String eventName, Bundle bundle) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                params.put(key, bundle.get(key));
            }
        }
        track(eventName, params);
    }

    /** params is a JSON object's text; text that is no JSON object is tracked with no parameters. */
    @Override
    public void logEventWithString(String eventName, String params) {
        Map<String, Object> values = new LinkedHashMap<>();
        try {
            JSONObject json = new JSONObject(params);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.get(key));
            }
        } catch (JSONException | NullPointerException e) {
            Log.e("ThinkingData", "event " + eventName + ": parameters are no JSON object: " + params);
        }
        track(eventName, values);
    }

    @Override
    public void logEvent(String eventName) {
        track(eventName, new LinkedHashMap<>());
    }

    private synchronized void track(String eventName, Map<String, Object> params) {
        if (appId == null) {
            return;
        }
        Map<String, Object> properties = new LinkedHashMap<>(publicProperties);
        properties.putAll(params);
        events.add(new Event(eventName, properties));
    }

    @Override
    public synchronized String getDistinctId() {
        return distinctId;
    }

    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }
}
