/*
 * Applies one activity lifecycle event, picked by eventType, to a shared LifecycleManager, and
 * acts only on activities that LifecycleManager.isTracked accepts. Branches 0, 2 and the default
 * post a DispatchTask wrapping this task. Branch 2 marks the manager started and reports a session
 * start. Branch 0 and the default end the session once a tracked activity is finishing. Together
 * they keep the manager's started, backgrounded, sessionActive and restartPending flags in step.
 */
package app.ads3;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityLifecycleTask extends BaseRequest {
    public final int eventType;
    public final LifecycleManager manager;
    public final Activity activity;

    public ActivityLifecycleTask(LifecycleManager manager, Activity activity, int eventType) {
        this.eventType = eventType;
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        switch (this.eventType) {
            case 0:
                LifecycleManager manager = this.manager;
                Activity activity = this.activity;
                if (LifecycleManager.isTracked(manager, activity)) {
                    TaskExecutor.post(new DispatchTask(this, 23));
                    // Ends the session only when the manager has started, is not backgrounded and
                    // this activity is finishing; clearing sessionActive afterwards lets a later
                    // branch 2 run report a fresh start.
                    if (manager.started && !manager.backgrounded && activity.isFinishing()) {
                        manager.endSession(activity);
                        manager.sessionActive = false;
                        return;
                    }
                    return;
                }
                return;
            case 1:
                LifecycleManager manager2 = this.manager;
                Activity activity2 = this.activity;
                if (LifecycleManager.isTracked(manager2, activity2)) {
                    // Branch 1 hands the pause to the manager's lifecycleCallbacks and changes no
                    // flag.
                    manager2.lifecycleCallbacks.onActivityPaused(activity2);
                    return;
                }
                return;
            case 2:
                LifecycleManager manager3 = this.manager;
                final Activity activity3 = this.activity;
                if (LifecycleManager.isTracked(manager3, activity3)) {
                    TaskExecutor.post(new DispatchTask(this, 24));
                    // Started and foreground state are set before the start check, so later branch
                    // 0 and default runs see started as true.
                    manager3.backgrounded = false;
                    manager3.started = true;
                    if ((!manager3.sessionActive || manager3.restartPending) && !activity3.isFinishing()) {
                        // A start goes out for a non-finishing activity when no session is active
                        // or a restart is pending; the id is its hashCode in hex, so 255 gives ff.
                        final String hexString = Integer.toHexString(activity3.hashCode());
                        if (!manager3.sessionActive) {
                            manager3.sessionActive = true;
                            manager3.reportStart(hexString, new JSONObject(), activity3);
                        } else {
                            // With a session already active, only restartPending can reach here,
                            // so the start carries REPEATED_START set to true; on a JSONException
                            // the error is reported and the start still goes out without that key.
                            final JSONObject jSONObject = new JSONObject();
                            try {
                                jSONObject.put(JsonKeys.REPEATED_START, true);
                            } catch (JSONException e) {
                                ErrorReporter.report(LifecycleManager.TAG, StringFog.decrypt("", "") + e.getLocalizedMessage());
                            }
                            manager3.reportStart(hexString, jSONObject, activity3);
                        }
                    }
                    // Cleared whether or not a start was sent, so one pending restart yields at
                    // most one repeated start.
                    manager3.restartPending = false;
                    return;
                }
                return;
            case 3:
                Activity activity4 = this.activity;
                LifecycleManager manager4 = this.manager;
                if (LifecycleManager.isTracked(manager4, activity4)) {
                    manager4.lifecycleCallbacks.getClass();
                    return;
                }
                return;
            case 4:
                Activity activity5 = this.activity;
                LifecycleManager manager5 = this.manager;
                if (LifecycleManager.isTracked(manager5, activity5)) {
                    manager5.lifecycleCallbacks.getClass();
                    return;
                }
                return;
            case 5:
                Activity activity6 = this.activity;
                LifecycleManager manager6 = this.manager;
                if (LifecycleManager.isTracked(manager6, activity6)) {
                    manager6.lifecycleCallbacks.getClass();
                    return;
                }
                return;
            default:
                LifecycleManager manager7 = this.manager;
                final Activity activity7 = this.activity;
                if (LifecycleManager.isTracked(manager7, activity7)) {
                    TaskExecutor.post(new DispatchTask(this, 27));
                    // Unlike branch 0, the default ignores backgrounded but requires sessionActive
                    // before ending the session.
                    if (manager7.started && manager7.sessionActive && activity7.isFinishing()) {
                        manager7.endSession(activity7);
                        manager7.sessionActive = false;
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
