/*
 * Runs one of six actions chosen by the type code, and reads the four untyped slots with a
 * different cast for each action, so the slot order a constructor call supplies must match its
 * case. Type 0 keeps itself at the head of a list while a dispatch runs. Type 1 forwards a touch
 * to a wrapped listener, and type 2 hands a JSON message to a web bridge. Type 3 records an ad
 * network listener with a manager after block and version checks, and type 4 stores a route setup
 * keyed by a JSON config. Any other type wraps the touch listeners of a view tree. Errors in type
 * 3 are reported with a failed status, and errors in other types go to the base handler.
 */
package app.ads3;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.TaggedHelper;

/**
 * Task that performs one of several actions, chosen by its type.
 */
public final class DeferredAction2 extends BaseRequest {

    /**
     * What each slot holds depends on the type, and every case in run casts the slots to the
     * classes it expects.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int type;

    public DeferredAction2(Object first, Object second, Object third, Object fourth, int type) {
        super();
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    // The leading argument becomes the fourth target, the others move one place forward.
    public DeferredAction2(Object fourth, Object first, Object second, Object third, int type, boolean reordered) {
        super();
        this.type = type;
        this.fourth = fourth;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() throws JSONException {
        switch (type) {
            case 0:

                // The list holds this task at index 0 for the duration of the dispatch call, and
                // the entry is taken out again once dispatch returns.
                List list = (List)first;
                list.add(0, this);
                Dispatcher dispatcher = (Dispatcher)second;
                dispatcher.dispatch(((AdContext)third), ((AdContext)third).config, ((AdQualityEventHandler)fourth), list);
                list.remove(0);

                break;
            case 1:
                ((TouchListener)((TouchListenerWrapper)fourth).target).onTouch(((TouchContext)first), ((View)second), ((MotionEvent)third));

                break;
            case 2:

                ((WebBridge)first).handle(((JSONObject)second), ((WebView)third), ((KeyEvent.Callback)fourth));

                break;
            case 3:

                // The entry is filed under the listener's id before any check runs, so it exists
                // in the manager's map even when the network is later rejected.
                final JSONObject entry = Manager.createEntry((Manager)fourth, (Listener)first);
                entry.put(StringFog.decrypt("", ""), true);
                Manager.getEntries((Manager)fourth).put(((Listener)first).info.id, entry);

                // The value used as the network's version in the checks below is whatever the
                // network's getName returns.
                String status = ((Listener)first).network.getName();
                final Manager manager = (Manager)fourth;
                final ReportSink sink = ((Manager)fourth).sink;

                // A status equal to this fixed string is reported as an error and queued as a
                // default report for the key in the second slot, and the listener is not added.
                if (StringFog.decrypt("", "").equals(status)) {
                    ErrorReporter.report(StringFog.decrypt("", ""), ((Listener)first).info.name + StringFog.decrypt("", ""));

                    if (sink != null) {
                        TaskRunner.execute(new WorkerRunnable(5, sink, ((String)second), ReportType.DEFAULT));
                    }
                } else if (manager.isBlocked(((String)second))) {
                    ErrorReporter.report(StringFog.decrypt("", ""), ((Listener)first).info.name + StringFog.decrypt("", ""));

                    if (sink != null) {
                        TaskRunner.execute(new WorkerRunnable(5, sink, ((String)second), ReportType.DEFAULT));
                    }

                    entry.put(StringFog.decrypt("", ""), true);
                } else {
                    SdkSettings settings = SharedInstanceBase.getInstance();
                    JSONObject config;
                    // The shared settings object is locked only while its config is read, and the
                    // checks below run on that snapshot.
                    synchronized (settings) {
                        config = (JSONObject) settings.config;
                    }

                    // Unless the settings skip it, the network version must lie within the supported range.
                    if (!config.optBoolean(settings.skipVersionCheckKey)) {
                        Listener candidate = (Listener)first;
                        // An empty status fails, and so does one outside the listener's min to max
                        // range, while the unchecked-version marker skips the test entirely. For
                        // example, with min 1.0 and max 2.0 and a usual sign convention, status
                        // 2.5 compares above max and is rejected.
                        if (!Manager.UNCHECKED_VERSION.equals(status)
                                && (TextUtils.isEmpty(status)
                                || AdUtils.compareVersions(status, candidate.info.minVersion) < 0
                                || AdUtils.compareVersions(status, candidate.info.maxVersion) > 0)) {
                            // On rejection the entry is marked false and a REJECTED status is
                            // queued for the sink. The third slot's text is logged together with
                            // the status.
                            entry.put(StringFog.decrypt("", ""), false);

                            if (sink != null) {
                                TaskRunner.execute(new WorkerRunnable(6, sink, ((String)second), ReportStatus.REJECTED));
                            }

                            String tag = StringFog.decrypt("", "");
                            StringBuilder builder = new StringBuilder();
                            builder.append((String)third);
                            AdUtils.appendWrapped("", "", status, builder);
                            AdUtils.logAndReport(tag, AdUtils.toText(builder, "", ""), null, true, true, false);

                            // The init-failure callback is raised only for enabled listeners, so a
                            // rejected disabled listener is only logged and reported.
                            if (((Listener)first).isEnabled()) {
                                manager.getCallback().adQualitySdkInitFailed(ISAdQualityInitError.AD_NETWORK_VERSION_NOT_SUPPORTED_YET, AdUtils.toText(new StringBuilder().append(((Listener)first).info.name).append(StringFog.decrypt("", "")).append(((Listener)first).network.getName()), "", ""));
                            }

                            entry.remove(StringFog.decrypt("", ""));

                            // Breaking here leaves the switch, so no dispatch task is posted and
                            // the listener never joins the manager's list.
                            break;
                        }
                    }

                    // An accepted listener gets a follow-up task posted with this action, and is
                    // then appended to the manager's listener list.
                    TaskRunner.post(new DispatchTask(this, 18));

                    Manager.getListeners(manager).add(((Listener)first));
                }

                // Runs after the fixed-status branch, the blocked branch and the accepted branch,
                // but not after a version rejection, which returns earlier.
                entry.remove(StringFog.decrypt("", ""));

                break;
            case 4:

                TaggedHelper helper = (TaggedHelper)second;
                EventRouter router = (EventRouter)fourth;
                JSONObject json = (JSONObject)first;
                // A key the router already knows refreshes its existing bundle's config and helper
                // in place, and a new key creates and stores a bundle. In both cases the third
                // slot becomes the bundle's target.
                String key = EventRouter.keyFor(router, json);
                HashMap routes = router.routes;
                RouteTargetSetupBundle bundle = (RouteTargetSetupBundle) routes.get(key);
                if (bundle == null) {
                    bundle = new RouteTargetSetupBundle(json, helper);
                    routes.put(key, bundle);
                } else {
                    bundle.config = new RouteConfig(json);
                    bundle.helper = helper;
                }
                bundle.target = (RouteTarget)third;

                break;
            default:

                // traverse all touch listeners and wrap them
                LayoutChangeHandler layoutHandler = (LayoutChangeHandler)third;
                OverlayManager overlayManager = (OverlayManager)fourth;
                ViewGroup group = (ViewGroup)first;
                TouchListenerWrapper wrapper = (TouchListenerWrapper)second;
                View.OnTouchListener listener = ViewListenerAccess.getTouchListener(group);
                // The instanceof test stops a listener that is already wrapped from being wrapped
                // again when this action runs a second time on the same group.
                if (!(listener instanceof TouchContext)) {
                    group.setOnTouchListener(new TouchContext(listener, wrapper));
                }
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child instanceof ViewGroup) {
                        // nested groups are handled by a task posted to the main thread
                        ViewGroup childGroup = (ViewGroup) child;
                        // Each nested group gets its own new wrapper for the overlay manager, and
                        // the posted task repeats this same action one level down with that group
                        // in the first slot.
                        TouchListenerWrapper childWrapper = new TouchListenerWrapper(overlayManager, 1);
                        new Handler(Looper.getMainLooper()).post(new DeferredAction2(overlayManager, childGroup, childWrapper, layoutHandler, 5, false));
                    } else {
                        // Leaf views share the parent's wrapper, and an existing TouchContext is
                        // again left in place.
                        View.OnTouchListener childListener = ViewListenerAccess.getTouchListener(child);
                        if (!(childListener instanceof TouchContext)) {
                            child.setOnTouchListener(new TouchContext(childListener, wrapper));
                        }
                    }
                }
                // Removing the handler before adding it keeps exactly one registration on the
                // group when the action repeats.
                group.removeOnLayoutChangeListener(layoutHandler);
                group.addOnLayoutChangeListener(layoutHandler);

                break;
        }
    }

    @Override
    public void onError(Throwable error) {
        switch (type) {
            case 3:

                ReportSink sink = ((Manager)fourth).sink;

                if (sink != null) {
                    TaskRunner.execute(new WorkerRunnable(6, sink, ((String)second), ReportStatus.FAILED));
                }

                AdUtils.logAndReport(StringFog.decrypt("", ""), StringFog.decrypt("", "") + ((String)second), error, true, true, true);

            break;
            default:

                super.onError(error);

            break;
        }
    }
}
