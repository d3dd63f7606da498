/*
 * Runs one of many unrelated small jobs, chosen by the integer kind given at construction, on
 * whatever thread the task runner uses. execute2 switches on kind and either does the job inline
 * or calls a private helper. The target and payload fields carry that job's inputs and are cast to
 * the types that kind expects, so a kind paired with the wrong objects fails with a
 * ClassCastException. Some kinds chain into others: kind 11 submits a kind 12 task per live view,
 * and kind 1 submits a kind 0 task that loads its result into a web view. Kinds 22, 23 and the
 * default branch all read AdConfigManager's initialized flag under the manager's lock to decide
 * whether to notify now.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import adload.AdLoadHandler;
import com.google.android.gms.internal.ads.y00;
import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;
import com.ironsource.adqualitysdk.sdk.StringFog;
import app.ads4.AdsDelegate;
import events.Callback;
import app.support.TaggedHelper;
import session.SessionContext;
import text.TextUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task whose work is selected by the kind given at construction.
 */
public final class DispatchTask2 extends BaseTask {
    /**
     * Values 0 to 23 have their own case; any other value, including a negative one, falls to the
     * default branch, which registers a ready listener.
     */
    public final int kind;
    /**
     * The meaning and runtime type of payload and target differ per kind; each switch branch casts
     * them to what it needs.
     */
    public final Object payload;
    public final Object target;

    /**
     * General constructor; the caller must pair the kind with target and payload objects of the
     * types that branch casts to.
     */
    public DispatchTask2(int kind, Object target, Object payload) {
        super();
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void execute2() {
        int kind = this.kind;
        // Shared scratch value: a loop counter in kind 11, and in kind 18 the classification
        // result, which stays 0 when classify throws.
        int index = 0;
        switch (kind) {
            case 0: {
                // For kind 0 the target is the kind 1 task that submitted this one, and that
                // task's payload is the WebView.
                WebView webView = (WebView) ((DispatchTask2) this.target).payload;
                String encoded = (String) this.payload;
                String factoryTag = WebViewClientFactory.tag;
                // The script is loaded only when the view exists and still has a handler or a root
                // view; otherwise the encoded template is dropped without any log.
                if (webView != null && (webView.getHandler() != null || webView.getRootView() != null)) {
                    StringBuilder sb = new StringBuilder();
                    // appendScript writes the script text around the encoded template into sb, and
                    // a suffix is appended before the result is loaded as a URL.
                    AdUtils.appendScript("", "", encoded, sb);
                    webView.loadUrl(sb.append(StringFog.decrypt("", "")).toString());
                }
                return;
            }
            case 1: {
                this.buildTemplate();
                return;
            }
            case 2: {
                ViewBatch.process((ViewBatch) ((WorkerRunnable) this.target).payload, (ArrayList) this.payload);
                return;
            }
            case 3: {
                ((UrlHandler) this.target).handle((String) this.payload);
                return;
            }
            case 4: {
                // Kind 4 does nothing once the reporter's stopped flag is set.
                if (!((ErrorReporter) ((RemoteConfig2) this.target).reporter).stopped.get()) {
                    Logger.info(StringFog.decrypt("", ""), StringFog.decrypt("", "") + ((String) this.payload));
                    try {
                        RemoteConfig2 config = (RemoteConfig2) this.target;
                        ((ErrorReporter) config.reporter).load((Context) config.context, (String) config.name, (String) this.payload, (LoadConfig) config.config, (BaseTask) config.task);
                    } catch (Throwable e) {
                        Throwable error = e;
                        // The listener is told FAILED through a kind 6 WorkerRunnable handed to
                        // the task runner, so it is not called on this thread.
                        LoadListener listener = ((ErrorReporter) ((RemoteConfig2) this.target).reporter).listener;
                        if (listener != null) {
                            String name = (String) this.payload;
                            LoadStatus status = LoadStatus.FAILED;
                            TaskRunner.submit(new WorkerRunnable(6, listener, name, status));
                        }
                        HashMap errors = ErrorReporter.getErrors((ErrorReporter) ((RemoteConfig2) this.target).reporter);
                        // The error map is keyed by the config's name, while the listener above
                        // receives the payload string.
                        String key = (String) ((RemoteConfig2) this.target).name;
                        // the root cause is stored for this name
                        Throwable root = error;
                        // Walks to the deepest cause, so an exception that wraps an IOException
                        // stores the IOException's text.
                        while (root.getCause() != null) {
                            root = root.getCause();
                        }
                        errors.put(key, root.toString());
                        // The log gets the outer throwable, not the root cause stored above.
                        AdUtils.logException(StringFog.decrypt("", ""), StringFog.decrypt("", "") + ((String) this.payload), error, true, true, true);
                    }
                }
                return;
            }
            case 5: {
                this.applySegmentData();
                return;
            }
            case 6: {
                com.google.android.gms.common.api.internal.d0_2 lifecycle = (com.google.android.gms.common.api.internal.d0_2) this.target;
                // The flag is set before the callback runs, so the callback already sees it as
                // true.
                lifecycle.a = true;
                ((ActivityCallback) lifecycle.b).onActivity((Activity) this.payload);
                return;
            }
            case 7: {
                this.sendRequest();
                return;
            }
            case 8: {
                this.handleJson();
                return;
            }
            case 9: {
                ((Session2) ((SessionHolder) ((AdLoadHandler) this.target).owner).session).reporter.send(StringFog.decrypt("", ""), Collections.singletonList((String) this.payload));
                return;
            }
            case 10: {
                this.broadcastIntent();
                return;
            }
            case 11: {
                // Kind 11 fans out: this task's payload is the ViewHandler, and each still-live
                // view gets its own kind 12 task.
                ArrayList views = ((ViewRegistry) this.target).views;
                int size = views.size();
                while (index < size) {
                    Object entry = views.get(index);
                    index++;
                    View view = (View) ((WeakReference) entry).get();
                    // Cleared references are skipped here but left in the list; only kind 13
                    // removes them.
                    if (view != null) {
                        TaskRunner.submit(new DispatchTask2(12, this, view));
                    }
                }
                return;
            }
            case 12: {
                ((ViewHandler) ((DispatchTask2) this.target).payload).handle((View) this.payload);
                return;
            }
            case 13: {
                ViewRegistry registry = ((ViewSync) this.target).registry;
                ArrayList tracked = registry.views;
                ArrayList current = (ArrayList) this.payload;
                final Rect bounds = ViewGeometry.bounds;
                // Identity-based set, so views are matched by reference and an overriding equals
                // cannot merge two views.
                Set visible = Collections.newSetFromMap(new IdentityHashMap());
                visible.addAll(current);
                ArrayList removed = new ArrayList();
                Iterator iterator = tracked.iterator();
                // First pass: entries whose view was collected or is absent from the current list
                // are removed. Collected ones vanish with no notification, while live ones are
                // kept for a removal task.
                while (iterator.hasNext()) {
                    View view = (View) ((WeakReference) iterator.next()).get();
                    if (view == null || !visible.contains(view)) {
                        iterator.remove();
                        if (view != null) {
                            removed.add(view);
                        }
                    }
                }
                int currentCount = current.size();
                int next = 0;
                // Second pass adds each current view not yet tracked. For example, tracked {A, B}
                // and current [B, C] removes A, adds C, and leaves B alone. A view repeated in
                // current is added once, because the scan sees the entry just added.
                while (next < currentCount) {
                    Object entry = current.get(next);
                    next++;
                    View view = (View) entry;
                    boolean has = false;
                    ArrayList known = registry.views;
                    int knownCount = known.size();
                    int position = 0;
                    while (position < knownCount) {
                        Object ref = known.get(position);
                        position++;
                        if (((WeakReference) ref).get() == view) {
                            has = true;
                        }
                    }
                    if (!has) {
                        registry.views.add(new WeakReference(view));
                        // Attached views get a ViewTask with flag 1 and detached views one with
                        // flag 0; removal tasks are submitted only after all additions.
                        TaskRunner.submit(new ViewTask(this, view, 1));
                    }
                }
                int removedCount = removed.size();
                for (int j = 0; j < removedCount; j++) {
                    View view = (View) removed.get(j);
                    TaskRunner.submit(new ViewTask(this, view, 0));
                }
                return;
            }
            case 14: {
                LayoutChangeListener changeListener = (LayoutChangeListener) this.target;
                changeListener.interceptor.evaluate(changeListener.context, changeListener.context.scope, changeListener.handler, (ArrayList) this.payload);
                return;
            }
            case 15: {
                ((AdLoadHandler) ((SessionContext) ((AdsDelegate) this.target).owner).loadHandler).handle((y00) this.payload);
                return;
            }
            case 16: {
                this.recordTouch();
                return;
            }
            case 17: {
                PreloadRequest request = (PreloadRequest) this.target;
                // The preload path is the request's prefix followed directly by the payload's
                // path, with no separator added.
                request.callback.preload(request.prefix + ((RequestPayload) this.payload).path);
                return;
            }
            case 18: {
                PreloadRequest request = (PreloadRequest) this.target;
                FallbackPreloadCallback callback = request.callback;
                String suffix = StringFog.decrypt("", "");
                String key = TextUtil.join(new StringBuilder(), request.prefix, suffix);
                TaggedHelper helper = (TaggedHelper) callback.delegate;
                // A failing classifier is ignored, and the result task then reports 0.
                try {
                    index = ((Classifier) helper.matcher).classify(key);
                } catch (Throwable ignored) {
                }
                TaskRunner.submit(new ResultTask(this, index));
                return;
            }
            case 19: {
                FallbackPreloadCallback callback = (FallbackPreloadCallback) ((WorkerRunnable) this.target).target;
                // A null or empty payload counts as empty; in that case a message is posted to the
                // main thread for the controller's fallback callback.
                boolean isEmpty = TextUtils.isEmpty((String) this.payload);
                if (isEmpty) {
                    FallbackPreloadCallback fallback = ((ControllerState) ((Task2) ((Task2) callback.delegate).target).target).controller.fallbackCallback;
                    String label = StringFog.decrypt("", "");
                    String detail = StringFog.decrypt("", "");
                    FallbackPreloadCallback.mainHandler().post(new MessageTask(fallback, label, detail, 1));
                }
                // The completion task is scheduled in both cases and carries whether the payload
                // was empty.
                TaskRunner.schedule(new CompletionTask(callback, isEmpty));
                return;
            }
            case 20: {
                ((ListDispatcher) this.target).sink.accept((ArrayList) this.payload);
                return;
            }
            case 21: {
                // Only keys in the tracked set cause a kind 28 task; other keys are ignored.
                if (JsonKeys.trackedKeys.contains((String) this.payload)) {
                    TaskRunner.enqueue(new Task2(this, 28));
                    return;
                }
                return;
            }
            case 22: {
                attachListener();
                return;
            }
            case 23: {
                addPendingListener();
                return;
            }
            default: {
                ((AdConfigManager) this.target).readyListeners.add((ReadyListener) this.payload);
                AdConfigManager manager = (AdConfigManager) this.target;
                boolean ready;
                synchronized (manager) {
                    ready = manager.initialized;
                }
                if (ready) {
                    ((ReadyListener) this.payload).onReady();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Convenience constructor fixed to kind 10; note that the payload, the adapter list, comes
     * first and the JSON target second.
     */
    public DispatchTask2(ArrayList payload, JSONObject target) {
        super();
        this.kind = 10;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Unlike the default branch, the action is either run now or queued for later, never both.
     */
    private final void addPendingListener() {
        AdConfigManager manager = (AdConfigManager) this.target;
        boolean ready;
        synchronized (manager) {
            ready = manager.initialized;
        }
        if (ready) {
            ((DeferredAction) this.payload).onReady();
        } else {
            ((AdConfigManager) this.target).pendingActions.add((DeferredAction) this.payload);
        }
    }

    private final void attachListener() {
        AdConfigManager manager = (AdConfigManager) this.target;
        // The holder is stored before the readiness check and replaces any earlier one, whether or
        // not it is notified now.
        manager.adUnitHolder = (AdUnitHolder) this.payload;
        boolean ready;
        synchronized (manager) {
            ready = manager.initialized;
        }
        if (ready) {
            ((AdUnitHolder) this.payload).onReady();
        }
    }

    private final void recordTouch() {
        try {
            int x = Math.round(((MotionEvent) this.payload).getRawX());
            int y = Math.round(((MotionEvent) this.payload).getRawY());
            String metricsTag = ScreenMetrics.tag;
            // Coordinates outside 0 to the screen width or height are logged and dropped; the
            // limits are inclusive, so with a width of 1080, x equal to 1080 passes and 1081 is
            // rejected. optInt gives 0 for a missing key, which rejects every positive coordinate.
            if (x < 0 || y < 0 || x > JsonUtils.toJson(ScreenMetrics.snapshot(), false).optInt(ScreenMetrics.widthKey) || y > JsonUtils.toJson(ScreenMetrics.snapshot(), false).optInt(ScreenMetrics.heightKey)) {
                Logger.error(StringFog.decrypt("", ""), StringFog.decrypt("", "") + x + StringFog.decrypt("", "") + y + StringFog.decrypt("", ""));
                return;
            }
            String taskTag = BackgroundTasks.tag;
            // Both wall-clock time and elapsed time since boot are kept with the touch.
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            OverlayState touch = new OverlayState(timeInMillis, x, y, elapsedRealtime);
            OverlayManager overlay = (OverlayManager) this.target;
            // Only the latest touch is kept; it replaces the earlier one under the overlay's lock.
            synchronized (overlay) {
                overlay.lastTouch = touch;
            }
        } catch (Throwable e) {
            // Any failure, including a payload that is not a MotionEvent, is reported and not
            // rethrown.
            AdUtils.reportException(e, StringFog.decrypt("", ""), false, StringFog.decrypt("", ""));
        }
    }

    private final void handleJson() {
        Callback callback = ((EventPayloadTask) this.target).callback;
        JSONObject json = (JSONObject) this.payload;
        ((AdSessionManager) callback.manager).throttler.update(json);
        AdSessionManager manager = (AdSessionManager) callback.manager;
        // The same kind 21 completion task is given to the dispatcher and also submitted here
        // after the response is applied.
        Task2 completion = new Task2(callback, 21);
        synchronized (manager.dispatcher) {
        }
        manager.applyConfig(json);
        RequestPayload request = new RequestPayload(json);
        ResponseBuilder builder = new ResponseBuilder(request);
        // Builder options come from the current settings before dispatch, and the built response
        // is applied after dispatch.
        builder.setOptions(manager.getSettings().getOptions());
        manager.dispatcher.dispatch(request, completion);
        manager.applyResponse(builder.build());
        TaskRunner.submit(completion);
    }

    private final void sendRequest() {
        SessionContext sessionContext = (SessionContext) ((RequestTask) this.target).sessionContext;
        JSONObject json = (JSONObject) this.payload;
        ((AdSessionManager) sessionContext.manager).throttler.update(json);
        AdSessionManager manager = (AdSessionManager) sessionContext.manager;
        RequestSender sender = manager.callbackHelper;
        SettingsHolder settings = manager.settings;
        String value;
        // In direct mode the value comes straight from settings; otherwise it is read from a
        // nested section of the store's data under the store lock.
        if (!SharedInstanceBase.getInstance().directMode) {
            SettingsStore store = manager.getSettings();
            JSONObject data;
            synchronized (store) {
                data = (JSONObject) store.data;
            }
            JSONObject section = data.optJSONObject(StringFog.decrypt("", ""));
            if (section != null) {
                // Falls back to the store default when the section or its key is missing.
                value = section.optString(StringFog.decrypt("", ""), store.defaultValue);
            } else {
                value = store.defaultValue;
            }
        } else {
            value = manager.getSettings().getValue();
        }
        String prefix = settings.prefix;
        // A null prefix becomes empty so the URL does not start with the text "null".
        if (prefix == null) {
            prefix = "";
        }
        // A null value is likewise replaced by an empty string.
        String url = prefix + StringFog.decrypt("", "") + (value == null ? "" : value);
        QueuedAd queuedAd = ((AdSessionManager) sessionContext.manager).queue.current;
        Context context = ((AdSessionManager) sessionContext.manager).context;
        AdConfigManager config = SharedInstanceBase.getInstance();
        boolean retry = true;
        // Retry is allowed only when caching is enabled and the attempt count has not reached the
        // retry limit; with 3 attempts and a limit of 3 it is false.
        if (!config.isCacheEnabled() || config.attemptCount == config.getRetryCount()) {
            retry = false;
        }
        AdsDelegate delegate = new AdsDelegate(sessionContext, 20);
        // An empty URL skips sending and only reports an error below.
        if (!TextUtils.isEmpty(url)) {
            PendingRequest request = new PendingRequest(json, url, queuedAd, context, retry);
            // Once the sender is shut down, the request is logged and dropped.
            if (sender.shutdown) {
                Logger.error(RequestSender.tag, StringFog.decrypt("", ""));
                return;
            }
            WorkerRunnable runnable = new WorkerRunnable(23, sender, delegate, request);
            String taskTag = BackgroundTasks.tag;
            try {
                // Each request gets its own new single-thread executor, which runs a kind 23
                // WorkerRunnable on the sender.
                Executors.newSingleThreadExecutor().execute(runnable);
                return;
            } catch (Throwable e) {
                // A failure to start the executor is reported and the request is lost.
                AdUtils.reportException(e, BackgroundTasks.tag, false, StringFog.decrypt("", ""));
                return;
            }
        }
        String tag = RequestSender.tag;
        Logger.reportError(tag, tag, StringFog.decrypt("", ""), true);
    }

    private final void applySegmentData() {
        Session2 session = (Session2) this.target;
        boolean started;
        synchronized (session) {
            started = session.started;
        }
        // Segment data that arrives before the session has started is dropped with a warning, not
        // queued.
        if (!started) {
            Logger.warn(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
            return;
        }
        SegmentHandler handler = ((Session2) this.target).segmentHandler;
        if (handler != null) {
            ISAdQualitySegment segment = (ISAdQualitySegment) this.payload;
            AdSessionManager manager = handler.manager;
            String eventName = StringFog.decrypt("", "");
            // Starts from the segment's custom data and then adds the standard fields on top of
            // it, which overwrites custom entries that use the same keys.
            JSONObject jSONObject = new JSONObject(segment.getCustomData());
            // If a put throws, the remaining fields are skipped, but the event is still tracked
            // with the fields added so far.
            try {
                if (!TextUtils.isEmpty(segment.getName())) {
                    jSONObject.put(StringFog.decrypt("", ""), segment.getName());
                }
                // Unset fields are marked by sentinels: -1 for age, level and purchase total, 0
                // for creation date, and null for the paying flag.
                if (segment.getAge() != -1) {
                    jSONObject.put(StringFog.decrypt("", ""), segment.getAge());
                }
                if (!TextUtils.isEmpty(segment.getGender())) {
                    jSONObject.put(StringFog.decrypt("", ""), segment.getGender());
                }
                if (segment.getLevel() != -1) {
                    jSONObject.put(StringFog.decrypt("", ""), segment.getLevel());
                }
                if (segment.getIsPaying() != null) {
                    jSONObject.put(StringFog.decrypt("", ""), segment.getIsPaying().get());
                }
                if (segment.getInAppPurchasesTotal() != -1.0d) {
                    jSONObject.put(StringFog.decrypt("", ""), segment.getInAppPurchasesTotal());
                }
                if (segment.getUserCreationDate() != 0) {
                    jSONObject.put(StringFog.decrypt("", ""), segment.getUserCreationDate());
                }
            } catch (JSONException ignored) {
            }
            // The event is tracked even when every field was unset and only the custom data
            // remains.
            manager.trackEvent(eventName, jSONObject, null, null);
        }
    }

    private final void broadcastIntent() {
        // Each adapter's session context gets its own intent whose extra is the JSON target as a
        // string.
        ArrayList adapters = (ArrayList) this.payload;
        int size = adapters.size();
        int i = 0;
        while (i < size) {
            Object entry = adapters.get(i);
            i++;
            AdapterWrapper wrapper = (AdapterWrapper) entry;
            JSONObject jSONObject = (JSONObject) this.target;
            Context context = ((Session2) wrapper.adapter.session).context;
            String action = JsonKeys.broadcastAction;
            int mode = BroadcastConstants.mode;
            Intent intent = new Intent(action).putExtra(JsonKeys.payloadExtra, jSONObject.toString());
            LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(context);
            // Adapters whose local broadcaster is disabled are skipped.
            if (!broadcaster.enabled) {
                continue;
            }
            HashMap receivers = broadcaster.receivers;
            synchronized (receivers) {
                intent.getAction();
                String resolvedType = intent.resolveTypeIfNeeded(broadcaster.context.getContentResolver());
                intent.getData();
                String scheme = intent.getScheme();
                intent.getCategories();
                // Flag bit 8 is Intent.FLAG_DEBUG_LOG_RESOLUTION; when set, resolution details are
                // logged.
                boolean debug = (intent.getFlags() & 8) != 0;
                if (debug) {
                    Log.v(LocalBroadcaster.tag, StringFog.decrypt("", "") + resolvedType + StringFog.decrypt("", "") + scheme + StringFog.decrypt("", "") + intent);
                }
                // Receivers are looked up by the intent's action.
                ArrayList matches = (ArrayList) broadcaster.actions.get(intent.getAction());
                if (matches != null) {
                    if (debug) {
                        Log.v(LocalBroadcaster.tag, StringFog.decrypt("", "") + matches);
                    }
                    if (matches.size() > 0) {
                        if (matches.get(0) != null) {
                            throw new ClassCastException();
                        }
                        if (debug) {
                            StringFog.decrypt("", "");
                            throw null;
                        }
                        throw null;
                    }
                }
            }
        }
    }

    /**
     * Fills the shared entry's template by replacing placeholders in a fixed order; if any step
     * throws, the error is logged and the partly filled template is still encoded and loaded.
     */
    private final void buildTemplate() {
        SettingEntry entry = (SettingEntry) this.target;
        String template = SettingEntry.instance.key;
        try {
            String placeholder = StringFog.decrypt("", "");
            TrackerImpl tracker = SharedInstanceBase.getInstance().sessionTracker;
            JSONObject data;
            synchronized (tracker) {
                data = (JSONObject) tracker.data;
            }
            // The replacement comes from the tracker's data read under its lock, or the tracker
            // default when the key is missing.
            template = template.replace(placeholder, data.optString(StringFog.decrypt("", ""), tracker.defaultValue));
            template = template.replace(StringFog.decrypt("", ""), SettingEntry.instance.value);
            // The tag placeholder is filled with the entry's tag only when includeTag is set;
            // otherwise it is removed.
            if (entry.includeTag) {
                template = template.replace(StringFog.decrypt("", ""), SettingEntry.instance.tag);
            } else {
                template = template.replace(StringFog.decrypt("", ""), "");
            }
            template = template.replace(StringFog.decrypt("", ""), entry.key);
        } catch (Throwable e) {
            Logger.error(SettingEntry.tag, StringFog.decrypt("", "") + e.getLocalizedMessage());
        }
        // getBytes uses the platform default charset before encoding.
        String encoded = AdUtils.encode(template.getBytes());
        // Passes this task as target, so kind 0 reads the WebView from this task's payload.
        TaskRunner.submit(new DispatchTask2(0, this, encoded));
    }
}
