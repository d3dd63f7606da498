/*
 * Packs many unrelated background steps into one task class. An integer type picks a branch in
 * execute, and that branch casts three untyped slots to the types it expects, so a wrong
 * constructor call only fails at run time with ClassCastException. Some branches chain: type 9
 * builds a filtered adapter map and posts a type 7 task with it, and type 23 either builds a
 * module or puts the request in the InitStateManager queue through schedule. Shared state such as
 * the registry map, the init flag and the pending queue is touched while holding the owning
 * object's monitor.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.y00;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.StringFog;

import app.events.EventContainer;
import app.support.TaggedHelper;
import app.util.StringHelper;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several deferred actions; {@link #type} selects the action and
 * {@link #owner}, {@link #payload} and {@link #extra} carry its arguments.
 */
public final class WorkerRunnable extends BaseTask {
    /**
     * Branch selector for execute: 0 to 23 each have a case, and any other value runs the default
     * event-pipeline branch.
     */
    public final int type;
    /**
     * Role depends on type: usually the object the branch works on, but in type 8 it carries the
     * init error and in type 19 the layout listener.
     */
    public final Object owner;
    /**
     * First argument, cast per type; for types 3, 5, 6 and 22 it is a lookup key, and for type 19
     * it is the parent ViewGroup.
     */
    public final Object payload;
    /**
     * Second argument, cast per type; in type 8 it is the listener set, which that branch empties.
     */
    public final Object extra;

    /**
     * Stores the slots without checking them against type; the two other constructors fix type at
     * 8 and 19.
     */
    public WorkerRunnable(int type, Object owner, Object payload, Object extra) {
        super();
        this.type = type;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Puts the state into the registry's activeStates under the payload key while holding the
     * registry's monitor.
     */
    private final void putEntry() {
        ActivityAdStateRegistry registry = (ActivityAdStateRegistry) this.owner;
        synchronized (registry) {
            registry.activeStates.put((String) this.payload, (ActivityState) this.extra);
        }
    }

    /**
     * After initialization, builds a module from the pending request and posts a ResultTask, with
     * status 0 when creation returns null and status 1 otherwise; an exception from creation goes
     * to callback.onFailure instead.
     */
    private final void processAndSend() {
        ResultCallback callback = (ResultCallback) this.payload;
        PendingRequest request = (PendingRequest) this.extra;
        InitStateManager stateManager = ((RequestHandler) this.owner).stateManager;
        boolean initialized;
        // The flag is read under the state manager's monitor, which schedule also takes when it
        // queues a request.
        synchronized (stateManager) {
            initialized = stateManager.initialized;
        }
        if (!initialized) {
            // Not ready yet: queue the request until initialization finishes.
            schedule(callback, request);
            return;
        }
        try {
            y00 result = ModuleFactory.create((JSONObject) request.json, (String) request.name, (ModuleLoader) request.loader, (Context) request.context, request.options);
            if (result == null) {
                // A null result is still wrapped and posted, with status 0.
                TaskRunner.post(new ResultTask(result, callback, 0));
            } else {
                String message = (String) result.c;
                ErrorReporter.logDebug(StringFog.decrypt("", ""), StringFog.decrypt("", "") + message);
                TaskRunner.post(new ResultTask(result, callback, 1));
            }
        } catch (Exception e2) {
            // The failure call passes null first, then a fixed prefix joined to the exception's
            // localized message.
            callback.onFailure(null, StringFog.decrypt("", "") + e2.getLocalizedMessage());
        }
    }

    @Override // app.ads3.BaseTask
    public final void execute() {
        // i is reused as the stored count in type 20 and as the init state in type 18; it stays 0
        // when those branches do not set it.
        int i = 0;
        int i2 = this.type;
        WebViewListener webViewListener = null;
        switch (i2) {
            // Builds a JSON message holding the listener's id, a fixed type, the payload string as
            // value and a flag only when one is set, then sends it to the web view; on a
            // JSONException the error is logged and the partly filled object is still sent.
            case 0:
                AdErrorListener adErrorListener = (AdErrorListener) this.owner;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(JsonKeys.ID, (String) adErrorListener.id);
                    jsonObject.put(JsonKeys.TYPE, StringFog.decrypt("", ""));
                    jsonObject.put(JsonKeys.VALUE, (String) this.payload);
                    if (adErrorListener.flagged) {
                        jsonObject.put(JsonKeys.FLAG, true);
                    }
                } catch (JSONException e2) {
                    ErrorReporter.logError(StringFog.decrypt("", ""), StringFog.decrypt("", "") + e2.getLocalizedMessage());
                }
                WebMessageManager messageManager = ((ViewListener) adErrorListener.viewListener).manager;
                WebView webView = (WebView) adErrorListener.webView;
                FsmManager fsmManager = messageManager.fsmManager;
                // webViewListener stays null when there is no FSM manager, no listener reference,
                // or a reference that has been cleared.
                if (fsmManager != null) {
                    Reference reference = fsmManager.session.listenerRef;
                    if (reference != null) {
                        webViewListener = (WebViewListener) reference.get();
                    }
                }
                messageManager.sendMessage(jsonObject, webView, webViewListener, this.extra);
                return;
            case 1:
                ViewScanner webChromeClient = (ViewScanner) this.owner;
                // Results are cleared first so hits from an earlier scan do not carry over.
                webChromeClient.results.clear();
                Activity activity = (Activity) this.payload;
                View targetView = (View) this.extra;
                Class targetClass = webChromeClient.targetClass;
                ScanConfig scanConfig = webChromeClient.config;
                boolean visibleOnly = scanConfig.visibleOnly;
                ArrayList includeList = scanConfig.includeList;
                ArrayList excludeList = scanConfig.excludeList;
                ArrayList results = webChromeClient.results;
                // A non-null view limits the scan to that view's subtree; otherwise the whole
                // activity is scanned.
                if (targetView != null) {
                    ViewFinder.scanView(targetView, targetClass, null, false, visibleOnly, includeList, excludeList, results);
                } else {
                    ViewFinder.scanActivity(activity, targetClass, -1, null, false, visibleOnly, includeList, excludeList, results);
                }
                Class matchClass = webChromeClient.targetClass;
                ScanConfig searchBoxClientFactory = webChromeClient.config;
                // The target view itself is tested separately and added after the scanned results
                // when it matches.
                if (ViewFinder.matches(targetView, matchClass, null, searchBoxClientFactory.includeList, searchBoxClientFactory.excludeList)) {
                    results.add(targetView);
                }
                // A copy is delivered, so a later clear of results does not change what the
                // receiver holds.
                ArrayList arrayList = new ArrayList(results);
                // With async set, delivery goes through TaskRunner.dispatch as a type 2
                // CallbackTask; otherwise it runs on this thread.
                if (webChromeClient.config.async) {
                    TaskRunner.dispatch(new CallbackTask(2, this, arrayList));
                    return;
                } else {
                    ViewScanner.deliver(webChromeClient, arrayList);
                    return;
                }
            case 2:
                // Sends the payload as the event name, with a one-element list holding the
                // activity, to the container's handler; both boolean flags are false.
                AdQualityEventHandler.dispatchAdEvent((AdQualityEventHandler) ((EventContainer) this.owner).handler, (String) this.payload, false, false, Collections.singletonList((Activity) this.extra));
                return;
            case 3:
                // Copies ids, labels and the source name from the session into the event record
                // for this key; an unknown key does nothing.
                EventRecord eventInternal = ((EventStore) this.owner).find((String) this.payload);
                if (eventInternal != null) {
                    SessionState sessionState = (SessionState) this.extra;
                    SessionData payload = sessionState.data;
                    eventInternal.primaryId = payload.primaryId;
                    eventInternal.secondaryId = payload.secondaryId;
                    eventInternal.sourceName = sessionState.source.getName();
                    // Two specific source names are replaced by EventRecord.DEFAULT_SOURCE_NAME.
                    if (StringFog.decrypt("", "").equals(eventInternal.sourceName) || StringFog.decrypt("", "").equals(eventInternal.sourceName)) {
                        eventInternal.sourceName = EventRecord.DEFAULT_SOURCE_NAME;
                    }
                    SessionData payload2 = sessionState.data;
                    eventInternal.primaryLabel = payload2.primaryLabel;
                    eventInternal.secondaryLabel = payload2.secondaryLabel;
                    eventInternal.sessionSummary = sessionState.summarize();
                    return;
                }
                return;
            case 4:
                ((RequestProcessor) this.owner).process((AdRequestInfo) this.payload, (AdResponseInfo) this.extra);
                return;
            case 5:
                // Sets the status on the record found by key; nothing happens when no record
                // matches.
                EventRecord eventInternal2 = ((EventStore) this.owner).find((String) this.payload);
                if (eventInternal2 != null) {
                    eventInternal2.setStatus((EventStatus) this.extra);
                    return;
                }
                return;
            case 6:
                // The details are set before the status changes to WITH_DETAILS; an unknown key
                // does nothing.
                EventRecord eventInternal3 = ((EventStore) this.owner).find((String) this.payload);
                if (eventInternal3 != null) {
                    eventInternal3.details = (EventDetails) this.extra;
                    eventInternal3.setStatus(EventStatus.WITH_DETAILS);
                    return;
                }
                return;
            case 7:
                // Refreshes the manager's placement map from the shared instance, then initializes
                // it with the context, the adapter map built by type 9, and a type 9 DispatchTask
                // built from this task.
                Manager manager = (Manager) this.owner;
                manager.placements = SharedInstanceBase.getInstance().getPlacementMap();
                manager.initialize((Context) this.payload, (LinkedHashMap) this.extra, new DispatchTask(this, 9));
                SharedInstance sharedInstance = SharedInstanceBase.getInstance();
                DeferredAction deferredAction = new DeferredAction(this, 1);
                Handler handler = sharedInstance.handler;
                // The deferred action goes through the shared handler only when one exists;
                // otherwise it is not posted.
                if (handler != null) {
                    handler.post(new CallbackTask(24, sharedInstance, deferredAction));
                }
                return;
            case 8:
                // Tells every non-null listener about the init failure, then clears the set so a
                // later run over it reaches no one; if a listener throws, the clear is skipped.
                Iterator it = ((Set) this.extra).iterator();
                while (it.hasNext()) {
                    ISAdQualityInitListener next = (ISAdQualityInitListener) it.next();
                    if (next != null) {
                        next.adQualitySdkInitFailed((ISAdQualityInitError) this.owner, (String) this.payload);
                    }
                }
                ((Set) this.extra).clear();
                return;
            case 9:
                // Posts a type 16 DispatchTask before the other steps run.
                TaskRunner.post(new DispatchTask(this, 16));
                Manager adQualityManager = (Manager) this.owner;
                Context context = (Context) this.extra;
                boolean privacyEnabled;
                // The privacy check runs while holding the manager's monitor.
                synchronized (adQualityManager) {
                    privacyEnabled = SharedInstanceBase.getInstance().isPrivacyEnabled();
                }
                // With privacy off, a ClearListenersTask runs after the shared instance's timeout.
                if (!privacyEnabled) {
                    TaskRunner.postDelayed(new ClearListenersTask(adQualityManager, 0), SharedInstanceBase.getInstance().getTimeout());
                }
                String str = AdapterRegistry.NAME_KEY;
                ArrayList arrayList2 = new ArrayList(AdapterRegistry.ADAPTERS.keySet());
                // A name whose list is null is left out of the map, while a name with no available
                // adapters maps to an empty list; LinkedHashMap keeps the keySet order.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                int size = arrayList2.size();
                int i3 = 0;
                while (i3 < size) {
                    Object obj3 = arrayList2.get(i3);
                    i3++;
                    String name = (String) obj3;
                    List list = (List) AdapterRegistry.ADAPTERS.get(name);
                    if (list != null) {
                        // Keep only the adapters whose classes are present.
                        ArrayList arrayList3 = new ArrayList();
                        Iterator it2 = list.iterator();
                        while (it2.hasNext()) {
                            AbstractAdSource adSource = (AbstractAdSource) it2.next();
                            if (AdapterRegistry.isClassAvailable(adSource)) {
                                arrayList3.add(adSource);
                            }
                        }
                        linkedHashMap.put(name, arrayList3);
                    }
                }
                // Passes the context and the filtered map to a new type 7 task posted through
                // TaskRunner.
                TaskRunner.post(new WorkerRunnable(7, adQualityManager, context, linkedHashMap));
                return;
            // Forwards the wrapper and view to the click dispatcher's delegate.
            case 10:
                ((ClickDispatcher) this.owner).delegate.onClick((ClickListenerWrapper) this.payload, (View) this.extra);
                return;
            case 11:
                // Filters the handler's actions against its conditions, with the handler, context
                // and intent as arguments, and dispatches only the actions that remain.
                BroadcastHandler broadcastHandler = (BroadcastHandler) this.owner;
                Dispatcher dispatcher = broadcastHandler.dispatcher;
                AdContext adContext = broadcastHandler.context;
                AdQualityEventHandler adQualityEventHandler = broadcastHandler.eventHandler;
                List list2 = broadcastHandler.actions;
                Context context2 = (Context) this.payload;
                Intent intent2 = (Intent) this.extra;
                ArrayList filtered = ActionFilter.filter(broadcastHandler.conditions, list2, new Object[]{broadcastHandler, context2, intent2});
                dispatcher.dispatch(adContext, adContext.target, adQualityEventHandler, filtered);
                return;
            // Calls onMediaReady on the relay's delegate with the wrapper and the player.
            case 12:
                ((PlayerEventRelay) this.owner).delegate.onMediaReady((CompletionListenerWrapper) this.payload, (MediaPlayer) this.extra);
                return;
            case 13:
                putEntry();
                return;
            case 14:
                ((PlayerEventDispatcher) this.owner).delegate.onPlaybackEvent((PlaybackSource) this.payload, (MediaPlayer) this.extra);
                return;
            case 15:
                ((PlayerStateRelay) this.owner).delegate.onPlayerState((PlayerStateSource) this.payload, (MediaPlayer) this.extra);
                return;
            // Dispatches the extra list through the Dispatcher held in payload, using the
            // binding's context, that context's target and the binding's event handler.
            case 16:
                ((Dispatcher) this.payload).dispatch(((EventBinding) this.owner).context, ((EventBinding) this.owner).context.target, ((EventBinding) this.owner).eventHandler, (ArrayList) this.extra);
                return;
            case 17:
                // Creates or updates the callback stored under the command key taken from the
                // JSON, then in both cases sets the extra as its handler, replacing any earlier
                // one.
                JsCommandsAdapter jsCommandsAdapter = (JsCommandsAdapter) this.owner;
                JSONObject jSONObject = (JSONObject) this.payload;
                String key = JsCommandsAdapter.commandKey(jsCommandsAdapter, jSONObject);
                HashMap hashMap = jsCommandsAdapter.callbacks;
                DynamicCallback dynamicCallback = (DynamicCallback) hashMap.get(key);
                if (dynamicCallback == null) {
                    dynamicCallback = new DynamicCallback(jSONObject);
                    hashMap.put(key, dynamicCallback);
                } else {
                    dynamicCallback.update(jSONObject);
                }
                dynamicCallback.handler = (CommandHandler) this.extra;
                return;
            case 18:
                // Reacts to one broadcast action only: a true boolean extra selects state 2,
                // otherwise state 1 if the manager is ready for the context, else 0, and an
                // InitStateTask with that state is posted.
                Intent intent = (Intent) this.payload;
                try {
                    // A null intent or action throws NullPointerException here, and the catch
                    // below logs it.
                    if (intent.getAction().equals(StringFog.decrypt("", ""))) {
                        String str2 = InitStateManager.TAG;
                        ErrorReporter.logInfo(str2, StringFog.decrypt("", ""));
                        if (intent.getBooleanExtra(StringFog.decrypt("", ""), false)) {
                            ErrorReporter.logInfo(str2, StringFog.decrypt("", ""));
                            i = 2;
                            TaskRunner.post(new InitStateTask(this, i));
                        } else if (InitStateManager.isReady((InitStateManager) this.owner, (Context) this.extra)) {
                            i = 1;
                            TaskRunner.post(new InitStateTask(this, i));
                        } else {
                            i = 0;
                            TaskRunner.post(new InitStateTask(this, i));
                        }
                    }
                    return;
                } catch (Exception e3) {
                    AdUtils.logException(e3, InitStateManager.TAG, false, StringFog.decrypt("", ""));
                    return;
                }
            // Adds the intercepting layout to fill the parent (-1 is MATCH_PARENT), and removes
            // the layout listener before adding it so the listener is registered only once.
            case 19:
                ((ViewGroup) this.payload).addView((InterceptingLayout) this.extra, new ViewGroup.LayoutParams(-1, -1));
                ((ViewGroup) this.payload).removeOnLayoutChangeListener((LayoutChangeHandler) this.owner);
                ((ViewGroup) this.payload).addOnLayoutChangeListener((LayoutChangeHandler) this.owner);
                return;
            // Saves the preload request as JSON under a key made from the prefix and instance id
            // unless the stored count is too high; the finish task is posted afterwards, except
            // when the key is empty or building the JSON fails, since both of those return early.
            case 20:
                PreloadRequest request = (PreloadRequest) this.payload;
                PreloadCoordinator ironSourceLoggerManager = (PreloadCoordinator) this.owner;
                FallbackPreloadCallback fallbackPreloadCallback = ironSourceLoggerManager.storage;
                String decrypt = StringFog.decrypt("", "");
                StringBuilder sb = new StringBuilder();
                String prefix = ironSourceLoggerManager.prefix;
                String countKey = StringHelper.append(sb, prefix, decrypt);
                TaggedHelper tagManager = (TaggedHelper) fallbackPreloadCallback.helper;
                try {
                    // If the count lookup fails, i stays 0, so the request is still stored.
                    i = ((CountStore) tagManager.store).count(countKey);
                } catch (Throwable unused) {
                }
                // Stop storing once the stored count exceeds the limit.
                if (i <= 10000) {
                    String storageKey = StringHelper.composeKey(prefix, request.instanceId);
                    // An empty key is logged and returns before the finish task is posted.
                    if (TextUtils.isEmpty(storageKey)) {
                        ErrorReporter.logFailure(PreloadCoordinator.tag(ironSourceLoggerManager), StringFog.decrypt("", ""), StringFog.decrypt("", ""), null, null, true);
                        return;
                    }
                    String content;
                    try {
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put(StringFog.decrypt("", ""), request.adUnit);
                        jsonObject2.put(StringFog.decrypt("", ""), request.instanceId);
                        content = jsonObject2.toString();
                    } catch (JSONException e4) {
                        return;
                    }
                    ErrorReporter.logEvent(PreloadCoordinator.tag(ironSourceLoggerManager), StringFog.decrypt("", ""), StringFog.decrypt("", ""), content, true);
                    ironSourceLoggerManager.storage.save(storageKey, content);
                }
                // With a null finish task, nothing is posted.
                DispatchTask onFinish = (DispatchTask) this.extra;
                if (onFinish != null) {
                    TaskRunner.post(onFinish);
                }
                return;
            case 21:
                // Sends the extra list and a name built from eventName by e_2.s to the host's ad
                // event dispatch, with both flags false.
                ActivityLifecycleTracker activityLifecycleTracker = (ActivityLifecycleTracker) this.owner;
                String eventName = (String) this.payload;
                List list3 = (List) this.extra;
                AdQualityEventHandler.dispatchAdEvent(activityLifecycleTracker.host, com.mbridge.msdk.video.bt.component.e_2.s("", "", eventName), false, false, list3);
                return;
            case 22:
                // Loads the value stored under the payload key and posts it in a type 19
                // CallbackTask.
                String value = ((FallbackPreloadCallback) this.owner).load((String) this.payload);
                TaskRunner.post(new CallbackTask(19, this, value));
                return;
            case 23:
                processAndSend();
                return;
            default:
                // Lets each registered JSON callback add to the parameters before tracking. The
                // callback set is copied first, so if the live set changes during the loop the
                // iteration does not fail. Iteration order follows the HashSet and is not fixed.
                // Each non-null reply is merged into modifiedParameters, with false passed to
                // merge.
                JSONObject modifiedParameters = (JSONObject) this.extra;
                EventPipeline eventPipeline = (EventPipeline) this.owner;
                String eventName2 = (String) this.payload;
                for (Iterator it3 = new HashSet(eventPipeline.callbacks).iterator(); it3.hasNext();) {
                    JsonEventCallback jsonCallback = (JsonEventCallback) it3.next();
                    JSONObject onEvent = jsonCallback.onEvent(eventName2, modifiedParameters);
                    if (onEvent != null) {
                        JsonUtils.merge(modifiedParameters, onEvent, false);
                    }
                }
                JSONObject rcData = new JSONObject();
                try {
                    // Moves the name and extra keys out of the parameters into rcData; a missing
                    // key gives null from remove, and JSONObject.put with a null value leaves the
                    // key out.
                    rcData.put(JsonKeys.NAME, modifiedParameters.remove(JsonKeys.NAME));
                    rcData.put(JsonKeys.EXTRA, modifiedParameters.remove(JsonKeys.EXTRA));
                } catch (JSONException e5) {
                }
                // Tracking gets a type 21 CallbackTask carrying the pipeline and the event name.
                eventPipeline.tracker.track(eventName2, modifiedParameters, rcData, new CallbackTask(21, eventPipeline, eventName2));
                return;
        }
    }

    /**
     * Wraps the callback and request in a QueuedRequestTask and adds it to the state manager's
     * pending list, under the same monitor processAndSend holds when it reads the init flag.
     */
    public void schedule(ResultCallback request, PendingRequest item) {
        InitStateManager callback2 = ((RequestHandler) this.owner).stateManager;
        QueuedRequestTask runnable = new QueuedRequestTask(this, request, item, 0);
        synchronized (callback2) {
            callback2.pendingTasks.add(runnable);
        }
    }

    /**
     * Builds a type 8 task with the init error in owner, the message in payload and the listener
     * set in extra.
     */
    public WorkerRunnable(Set set, ISAdQualityInitError iSAdQualityInitError, String str) {
        super();
        this.type = 8;
        this.extra = set;
        this.owner = iSAdQualityInitError;
        this.payload = str;
    }

    /**
     * Builds a type 19 task with the parent in payload, the layout to add in extra and the layout
     * listener in owner.
     */
    public WorkerRunnable(ViewGroup viewGroup, InterceptingLayout interceptingLayout, LayoutChangeHandler layoutChangeHandler) {
        super();
        this.type = 19;
        this.payload = viewGroup;
        this.extra = interceptingLayout;
        this.owner = layoutChangeHandler;
    }
}
