/*
 * Callback pair an activity observer implements to hear when activities start and stop.
 */
package app.ads3;

import android.app.Activity;

public interface ActivityLifecycleListener2 {
    void onActivityStarted(Activity activity);
    void onActivityStopped(Activity activity);
}
