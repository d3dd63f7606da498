/*
 * Turns Android activity lifecycle callbacks into named events for an AdQualityEventHandler. Each
 * callback builds an argument list and hands it to dispatchActivityEvent. The list holds the
 * activity, plus the Bundle for create and save-state. dispatchActivityEvent dispatches through
 * the handler at once, then posts a WorkerRunnable with the same suffix and arguments to
 * TaskRunner. onActivityEvent and onActivityChanged dispatch for every activity. The standard
 * lifecycle callbacks first ask isAllowedActivity with the tracked list and drop any activity it
 * rejects.
 */
package app.ads3;

import android.app.Activity;
import android.os.Bundle;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ActivityLifecycleTracker extends ActivityCallbacksBase {
      public final AdQualityEventHandler host;
      /**
       * The caller's own list is stored, not a copy, so later changes the caller makes to it
       * affect which activities pass isAllowedActivity.
       */
      public final ArrayList trackedActivities;

      public ActivityLifecycleTracker(AdQualityEventHandler adQualityEventHandler, ArrayList arrayList) {
            this.host = adQualityEventHandler;
            this.trackedActivities = arrayList;
      }

      /**
       * Each event goes out twice: once immediately through dispatchAdEvent with flags true and
       * false, then again through TaskRunner with kind code 21. Only the immediate dispatch gets
       * the full name built from eventSuffix; the posted runnable receives the raw suffix.
       */
      public final void dispatchActivityEvent(String eventSuffix, List list) {
            String eventName = com.mbridge.msdk.video.bt.component.e_2.s("", "", eventSuffix);
            AdQualityEventHandler.dispatchAdEvent(this.host, eventName, true, false, list);
            TaskRunner.post(new WorkerRunnable(21, this, eventSuffix, list));
      }

      @Override
      public final void onActivityEvent(Activity activity) {
            dispatchActivityEvent(StringFog.decrypt("", ""), Collections.singletonList(activity));
      }

      @Override
      public final void onActivityChanged(Activity activity) {
            dispatchActivityEvent(StringFog.decrypt("", ""), Collections.singletonList(activity));
      }

      @Override
      public final void onActivityCreated(Activity activity, Bundle bundle) {
            if (AdQualityEventHandler.isAllowedActivity(this.host, activity, this.trackedActivities)) {
                  // Arrays.asList and Collections.singletonList both give fixed-size lists, so
                  // receivers cannot add to or remove from the arguments.
                  dispatchActivityEvent(StringFog.decrypt("", ""), Arrays.asList(activity, bundle));
            }
      }

      @Override
      public final void onActivityDestroyed(Activity activity) {
            if (AdQualityEventHandler.isAllowedActivity(this.host, activity, this.trackedActivities)) {
                  dispatchActivityEvent(StringFog.decrypt("", ""), Collections.singletonList(activity));
            }
      }

      @Override
      public final void onActivityPaused(Activity activity) {
            if (AdQualityEventHandler.isAllowedActivity(this.host, activity, this.trackedActivities)) {
                  dispatchActivityEvent(StringFog.decrypt("", ""), Collections.singletonList(activity));
            }
      }

      @Override
      public final void onActivityResumed(Activity activity) {
            if (AdQualityEventHandler.isAllowedActivity(this.host, activity, this.trackedActivities)) {
                  dispatchActivityEvent(StringFog.decrypt("", ""), Collections.singletonList(activity));
            }
      }

      @Override
      public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            if (AdQualityEventHandler.isAllowedActivity(this.host, activity, this.trackedActivities)) {
                  dispatchActivityEvent(StringFog.decrypt("", ""), Arrays.asList(activity, bundle));
            }
      }

      @Override
      public final void onActivityStarted(Activity activity) {
            if (AdQualityEventHandler.isAllowedActivity(this.host, activity, this.trackedActivities)) {
                  dispatchActivityEvent(StringFog.decrypt("", ""), Collections.singletonList(activity));
            }
      }

      @Override
      public final void onActivityStopped(Activity activity) {
            if (AdQualityEventHandler.isAllowedActivity(this.host, activity, this.trackedActivities)) {
                  dispatchActivityEvent(StringFog.decrypt("", ""), Collections.singletonList(activity));
            }
      }
}
