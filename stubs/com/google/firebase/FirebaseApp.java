// Stand-in for Firebase's com.google.firebase.FirebaseApp (Firebase is not served by a public
// registry). The default app comes up on first use with the application's context, as Firebase's
// start-up provider brings it up in an app that ships its configuration.
package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

import java.util.Collections;
import java.util.List;

public class FirebaseApp {

    private static FirebaseApp sDefaultApp = null;

    private final Context mApplicationContext;

    private FirebaseApp(Context context) {
        mApplicationContext = context.getApplicationContext();
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        if (sDefaultApp == null) {
            sDefaultApp = new FirebaseApp(context);
        }
        return Collections.singletonList(sDefaultApp);
    }

    public static synchronized FirebaseApp getInstance() {
        if (sDefaultApp == null) {
            sDefaultApp = new FirebaseApp(ActivityThread.currentApplication());
        }
        return sDefaultApp;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }
}
