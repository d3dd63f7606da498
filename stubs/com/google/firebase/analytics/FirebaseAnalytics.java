// Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics (not served by
// a public registry). It sends nothing: it keeps the events and user properties the app logs, in
// order, where the launch and the tests read them (getLoggedEvents, getUserProperties).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class FirebaseAnalytics {

    public static class Param {
        public static final String CURRENCY = "currency";
    }

    /** One logged event: its name and a copy of its parameters (empty when it had none). */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params == null ? new Bundle() : new Bundle(params);
        }

        @Override
        public String toString() {
            return name + params;
        }
    }

    private static FirebaseAnalytics sInstance = null;

    private final List<Event> mEvents = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> mUserProperties = Collections.synchronizedMap(new LinkedHashMap<>());
    private final String mAppInstanceId = UUID.randomUUID().toString().replace("-", "");

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        mEvents.add(new Event(name, params));
    }

    public void setUserProperty(String name, String value) {
        mUserProperties.put(name, value);
    }

    public Task<String> getAppInstanceId() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult(mAppInstanceId);
        return source.getTask();
    }

    public List<Event> getLoggedEvents() {
        synchronized (mEvents) {
            return new ArrayList<>(mEvents);
        }
    }

    public Map<String, String> getUserProperties() {
        synchronized (mUserProperties) {
            return new LinkedHashMap<>(mUserProperties);
        }
    }
}
