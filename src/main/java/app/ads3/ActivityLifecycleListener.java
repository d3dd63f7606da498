/*
 * Extends the platform activity lifecycle callbacks with separate hooks that implementers receive
 * when an activity is paused or resumed.
 */
package app.ads3;

import android.app.Activity;
import android.app.Application;

public interface ActivityLifecycleListener extends Application.ActivityLifecycleCallbacks
{
  void handleActivityPaused(Activity activity);
  
  void handleActivityResumed(Activity activity);
}
