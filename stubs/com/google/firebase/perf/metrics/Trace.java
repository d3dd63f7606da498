// Stand-in for Firebase Performance Monitoring's com.google.firebase.perf.metrics.Trace: a named
// span with attributes, timed from start() to stop(). Where Firebase would upload it, stop() logs
// it.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Trace {

    private final String mName;
    private final Map<String, String> mAttributes = new LinkedHashMap<>();
    private long mStartMs = -1;

    public Trace(String name) {
        mName = name;
    }

    public void putAttribute(String attribute, String value) {
        mAttributes.put(attribute, value);
    }

    public void start() {
        mStartMs = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (mStartMs < 0) {
            return;
        }
        Log.i("FirebasePerformance", "trace " + mName + ": "
                + (SystemClock.elapsedRealtime() - mStartMs) + " ms " + mAttributes);
    }
}
