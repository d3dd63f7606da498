package com.bravebex.gamesdk.core.firebase;

import android.os.Bundle;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Firebase calls of the ad layer: Remote Config values and events through FirebaseManager, and
 * Performance traces kept open by name between startTrace and stopTrace.
 */
public class FirebaseSdk {

    private static final Map<String, Trace> runningTraces = new ConcurrentHashMap<>();

    public static double getDoubleRemoteConfig(String key) {
        return FirebaseManager.getDoubleRemoteConfig(key);
    }

    public static String getStringRemoteConfig(String key) {
        return FirebaseManager.getStringRemoteConfig(key);
    }

    public static void logEvent(String eventName, Bundle params) {
        FirebaseManager.logParamsEvent(eventName, params);
    }

    /** Starts a trace; one started again under the same name replaces the running one. */
    public static void startTrace(String name, Map<String, String> attributes) {
        Trace trace = FirebasePerformance.getInstance().newTrace(name);
        putAttributes(trace, attributes);
        trace.start();
        runningTraces.put(name, trace);
    }

    /** Stops the running trace of that name with the given attributes added; none running: nothing. */
    public static void stopTrace(String name, Map<String, String> attributes) {
        Trace trace = runningTraces.remove(name);
        if (trace != null) {
            putAttributes(trace, attributes);
            trace.stop();
        }
    }

    public static boolean isTraceRunning(String name) {
        return runningTraces.containsKey(name);
    }

    public static void stopAllTraces() {
        for (String name : runningTraces.keySet()) {
            stopTrace(name, null);
        }
    }

    private static void putAttributes(Trace trace, Map<String, String> attributes) {
        if (attributes != null) {
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                trace.putAttribute(entry.getKey(), entry.getValue());
            }
        }
    }
}
