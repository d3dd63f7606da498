// Stand-in for Firebase Performance Monitoring's com.google.firebase.perf.FirebasePerformance (not
// served by a public registry): it makes the custom code traces the app times. Nothing is sent.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    private static FirebasePerformance sInstance = null;

    public static synchronized FirebasePerformance getInstance() {
        if (sInstance == null) {
            sInstance = new FirebasePerformance();
        }
        return sInstance;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }
}
