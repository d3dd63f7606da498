/*
 * Bundles many small jobs into one BaseTask subclass. The constructor stores an argument object
 * and an integer selector, and execute casts the argument to the type the selected case expects
 * before acting on it. Several cases post new Task2 instances that wrap the current task, so a
 * later case reaches back through taskArg to the earlier argument. For example, register (selector
 * 5) posts selector 6, which reads the Payload from the wrapped task. Selector 25 posts 29, which
 * the default branch handles. Only selector 18 has its own onError handling; every other selector
 * uses BaseTask's.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

import options.ConfigOption;
import tasks.Callback;

// Runs one of several SDK tasks, selected by taskType, on the given argument.
public final class Task2 extends BaseTask {

    /**
     * The runtime type must match what the selected case casts it to, otherwise execute throws
     * ClassCastException.
     */
    public final Object taskArg;
    /**
     * Values 0 to 28 have their own cases in execute, and any other value, such as 29, takes the
     * default branch.
     */
    public final int taskType;

    public Task2(Object taskArg, int taskType) {
        this.taskArg = taskArg;
        this.taskType = taskType;
    }

    /**
     * Adds the payload holder's entry to the shared Registry while holding the registry's monitor,
     * then posts selector 6 around this task through postLater so that the payload is sent in a
     * separate task after registration.
     */
    private void register() {
        Registry registry = Registry.get();
        Holder entry = (Holder) ((Payload) taskArg).holder.entry;
        synchronized (registry) {
            registry.items.add(entry);
        }
        TaskRunner.postLater(new Task2(this, 6));
    }

    /**
     * Reads the SDK ready flag while holding the manager's monitor. Only when the flag is set does
     * it ask Manager to process its pending request, and that call is made after the lock is
     * released.
     */
    private void flushPending() {
        Manager manager = (Manager) ((WorkerRunnable) taskArg).owner;
        boolean ready;
        synchronized (manager) {
            ready = SdkState.getInstance().isReady();
        }
        if (ready) {
            Manager.processPendingRequest((Manager) ((WorkerRunnable) taskArg).owner);
        }
    }

    /**
     * Nothing happens when the request is disabled or the manager is already initialized. The
     * first call starts loading the sources and sets initStarted. A later call that comes before
     * initialization finishes posts selector 12, which runs the selector-15 continuation directly
     * instead of loading again.
     */
    private void initAdQuality() {
        InitRequest request = (InitRequest) taskArg;
        if (request.enabled) {
            Manager manager = request.sdk.manager;
            Context context = request.context;
            Task2 next = new Task2(this, 15);
            synchronized (manager) {
                if (!manager.initialized.get()) {
                    if (!manager.initStarted) {
                        String tag = StringFog.decrypt("", "");
                        ErrorReporter.logDebug(tag, tag,
                                StringFog.decrypt("", "") + IronSourceAdQuality.getSDKVersion()
                                + StringFog.decrypt("", ""), true);
                        // onLoaded carries the selector-15 continuation and is the step queued
                        // after the last source in the chain.
                        BaseTask onLoaded = new WorkerRunnable(9, manager, next, context);
                        // Worked example: with sources 2, 4 and 5, source 2 is posted now with the
                        // first fallback key. Sources 4 and 5, with the remaining keys, travel
                        // inside a mode-3 task that ends in onLoaded. fallbackKeys must hold at
                        // least as many keys as there are sources, or keys.remove throws.
                        if (manager.isFallbackEnabled()) {
                            // Try each source in turn, each with its own config key
                            List list = Arrays.asList(new AbstractAdSource[]{new DefaultAdSource(2), new DefaultAdSource(4), new DefaultAdSource(5)});
                            ArrayList sources = new ArrayList<>(list);
                            List fallbackKeys = SourceConfig.fallbackKeys;
                            ArrayList keys = new ArrayList<>(fallbackKeys);
                            if (!sources.isEmpty()) {
                                AbstractAdSource source = (AbstractAdSource) sources.remove(0);
                                String key = (String) keys.remove(0);
                                BaseTask nextLoad = !sources.isEmpty() ? new FallbackLoadTask(manager, context, sources, keys, onLoaded, 3) : onLoaded;
                                TaskRunner.post(new FallbackLoadTask(manager, key, context, source, nextLoad, 2));
                            }
                        } else {
                            // Without fallback, the single source 3 loads with the primary key and
                            // is followed directly by onLoaded.
                            DefaultAdSource source = new DefaultAdSource(3);
                            String key = SourceConfig.primaryKey;
                            TaskRunner.post(new FallbackLoadTask(manager, key, context, source, onLoaded, 2));
                        }
                        // Set while still under the manager's lock, so a concurrent call takes the
                        // selector-12 branch instead of starting a second load.
                        manager.initStarted = true;
                    } else {
                        TaskRunner.post(new Task2(next, 12));
                    }
                }
            }
        }
    }

    /**
     * Under the session manager's lock, drops every pending callback and message from its handler
     * when one exists, then calls scheduleFlush(true). Selector 21 is the path that calls
     * scheduleFlush(false).
     */
    private void stopHandler() {
        AdSessionManager sessionManager = ((SessionHolder) ((DispatchTask2) taskArg).owner).sessionManager;
        synchronized (sessionManager) {
            Handler handler = sessionManager.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            sessionManager.scheduleFlush(true);
        }
    }

    @Override
    public final void execute() {
        switch (taskType) {
            case 0: {
                // Reloads the configuration with the final flag false, using the context and
                // listener stored in the callback.
                LoadCallback loadCallback = (LoadCallback) taskArg;
                AdConfigManager manager = (AdConfigManager) loadCallback.manager;
                Context context = (Context) loadCallback.context;
                LoadListener listener = (LoadListener) loadCallback.listener;
                manager.load(context, listener, false);
                break;
            }
            case 1: {
                TaskRunner.dispatch((BaseAdTask) taskArg);
                break;
            }
            case 2: {
                Activity activityRef = (Activity) taskArg;
                ScreenMetrics.updateFromActivity(activityRef);
                break;
            }
            case 3: {
                // Runs the load at most once per active flag. It loads files under a fixed tag
                // with an empty list, then clears active, so a second run does nothing.
                Holder holder = (Holder) taskArg;
                SessionFlag sessionFlag = (SessionFlag) holder.session;
                if (sessionFlag.active) {
                    Manager manager = sessionFlag.manager;
                    String tag = StringFog.decrypt("", "");
                    manager.loadFiles(tag, new ArrayList<>());
                    sessionFlag.active = false;
                }
                break;
            }
            case 4: {
                ((AppScanTask) taskArg).scanner.start();
                break;
            }
            case 5: {
                register();
                break;
            }
            case 6: {
                // Unwraps two levels: taskArg is the task posted by register, and that task's own
                // taskArg is the Payload.
                RequestPayload.send(((Payload) ((Task2) taskArg).taskArg).holder);
                break;
            }
            case 7: {
                // Empties the cached hook-status map in place; a null map is left as is.
                HookStatusCache hookStatusCache = (HookStatusCache) taskArg;
                HashMap map = hookStatusCache.map;
                if (map != null) {
                    map.clear();
                }
                break;
            }
            case 8: {
                TaskHost cleanupTask = ((InitTask) taskArg).host;
                cleanupTask.manager.startInit(cleanupTask.context, cleanupTask.map, cleanupTask.callback);
                break;
            }
            case 9: {
                flushPending();
                break;
            }
            case 10: {
                Manager.processPendingRequest(((ClearListenersTask) taskArg).target);
                break;
            }
            case 11: {
                // The same chaining as the fallback branch of initAdQuality, applied to what
                // remains. It removes the head source and key, wraps the remaining lists together
                // with postExec in a new mode-3 task when anything is left, and posts the head
                // with mode 2. Empty lists do nothing, and both lists are changed in place.
                FallbackLoadTask loadSdkWithFallbackTask = (FallbackLoadTask) taskArg;
                Manager manager = (Manager) loadSdkWithFallbackTask.manager;
                Context context = (Context) loadSdkWithFallbackTask.context;
                ArrayList sdks = (ArrayList) loadSdkWithFallbackTask.descriptors;
                ArrayList configKeys = (ArrayList) loadSdkWithFallbackTask.names;
                BaseTask postExec = (WorkerRunnable) loadSdkWithFallbackTask.next;
                if (!sdks.isEmpty()) {
                    AbstractAdSource adSdk = (AbstractAdSource) sdks.remove(0);
                    String configKey = (String) configKeys.remove(0);
                    BaseTask finalExec = postExec;
                    if (!sdks.isEmpty()) {
                        finalExec = new FallbackLoadTask(manager, context, sdks, configKeys, postExec, 3);
                    }
                    TaskRunner.post(new FallbackLoadTask(manager, configKey, context, adSdk, finalExec, 2));
                }
                break;
            }
            // Runs the wrapped task synchronously on the current thread instead of posting it.
            case 12: {
                ((Task2) taskArg).run();
                break;
            }
            case 13: {
                // Notify every registered init listener once, then drop them
                CopyOnWriteArraySet listeners = ((Session2) taskArg).listeners;
                // Iteration walks a snapshot of the set, so a listener added during the loop is
                // not notified and is then removed by clear.
                for (ISAdQualityInitListener listener : (CopyOnWriteArraySet<ISAdQualityInitListener>) listeners) {
                    if (listener != null) listener.adQualitySdkInitSuccess();
                }
                listeners.clear();
                break;
            }
            case 14: {
                initAdQuality();
                break;
            }
            case 15: {
                // Reaches back through the wrapped initAdQuality task to the SDK dispatcher. It
                // then posts, on the dispatcher's handler, a type-22 WorkerRunnable that carries a
                // fixed tag and a mode-19 Dispatcher built around this task.
                Dispatcher dispatcher = ((InitRequest) ((Task2) taskArg).taskArg).sdk.dispatcher;
                String tag = StringFog.decrypt("", "");
                Dispatcher callback = new Dispatcher(this, 19);
                Dispatcher.getHandler().post(new WorkerRunnable(22, dispatcher, tag, callback));
                break;
            }
            // taskArg is a WorkerRunnable whose payload must be a Task2; that task runs
            // synchronously.
            case 16: {
                ((Task2) ((WorkerRunnable) taskArg).payload).run();
                break;
            }
            case 17: {
                // Acts only when the session's adId has no entry in the manager's results yet and
                // a status cache exists. It posts a FALLBACK report, stores the request JSON with
                // one flag forced to false, and then records the cache's loaded value, or null, as
                // the adId's result. Without a cache, no result is recorded, so a later run checks
                // again.
                InitData hookDataTask = (InitData) taskArg;
                if (!Manager.getResults(hookDataTask.manager).containsKey(hookDataTask.session.settings.adId)) {
                    HookStatusCache hookStatusCache = hookDataTask.manager.cache;
                    if (hookStatusCache != null) {
                        String statusCheckResult = hookDataTask.session.settings.adId;
                        ReportType action = ReportType.FALLBACK;
                        TaskRunner.post(new WorkerRunnable(6, hookStatusCache, statusCheckResult, action));
                        JSONObject buildRequest = Manager.buildRequest(hookDataTask.manager, hookDataTask.session);
                        try {
                            buildRequest.put(StringFog.decrypt("", ""), false);
                        } catch (JSONException ignored) {
                        }
                        Manager.getJsonCache(hookDataTask.manager).put(hookDataTask.session.settings.adId, buildRequest);
                        CachedValue value = hookStatusCache.get(hookDataTask.session.settings.adId);
                        // A missing cache entry gives a null result instead of calling load.
                        String load = value != null ? value.load(value.key) : null;
                        Manager.getResults(hookDataTask.manager).put(hookDataTask.session.settings.adId, load);
                        SessionState session = hookDataTask.session;
                        boolean isNewerSdkRequired;
                        synchronized (session) {
                            isNewerSdkRequired = session.unit.isNewerSdkRequired();
                        }
                        // The newer-SDK check is read under the session's lock. When it holds, the
                        // init listener's failure callback gets a message built from the display
                        // name, the placement name and the session id.
                        if (isNewerSdkRequired) {
                            hookDataTask.manager.getListener().adQualitySdkInitFailed(ISAdQualityInitError.AD_NETWORK_SDK_REQUIRES_NEWER_AD_QUALITY_SDK,
                                    LogUtil.buildMessage(new StringBuilder().append(hookDataTask.session.settings.displayName)
                                    .append(StringFog.decrypt("", ""))
                                    .append(hookDataTask.session.unit.getPlacementName())
                                    .append(StringFog.decrypt("", ""))
                                    .append(hookDataTask.session.getSessionId()), "", ""));
                        }
                        LogUtil.logStatus(StringFog.decrypt("", ""), load, null, true, true, false);
                    }
                }
                break;
            }
            case 18: {
                // Publishes the placement to the session, and in debug units also to
                // SettingEntry.instance. It then creates one handler per enabled AdInfo, prepares
                // them, has each adapter process its pending events, and reports SUCCESS when a
                // cache exists. onError's case 18 is the matching failure path.
                DeferredAction2 deferredAction = (DeferredAction2) taskArg;
                SessionState sessionState = (SessionState) deferredAction.first;
                SettingsProvider settings = sessionState.settings;
                // The placement is built once from the settings JSON and reused afterwards.
                // optJSONObject returns null when the key is absent, and that null is passed to
                // the constructor as is.
                if (settings.placement == null) {
                    settings.placement = new PlacementType(settings.json.optJSONObject(SettingsProvider.placementKey));
                }
                PlacementType placementType = settings.placement;
                if (placementType != null) {
                    synchronized (sessionState) {
                        sessionState.placementType = placementType;
                    }
                    if (sessionState.unit.isDebug()) {
                        SettingEntry.instance = placementType;
                    }
                }
                AdContext adContext = sessionState.settings.getContext();
                String contextKey = StringFog.decrypt("", "");
                adContext.setContextValue(sessionState.unit, contextKey);
                for (String key : (Set<String>) sessionState.settings.getMap().keySet()) {
                    AdInfo value2 = (AdInfo) sessionState.settings.getMap().get(key);
                    // Disabled entries get no handler, so they are skipped by prepareHandlers and
                    // by the adapter loop below.
                    if (!value2.disabled) {
                        ConfigOption configOption = sessionState.createOption(value2);
                        AdQualityEventHandler handler = new AdQualityEventHandler(sessionState, sessionState.context, sessionState.unit, configOption, sessionState.settings.getContext());
                        sessionState.handlers.add(handler);
                    }
                }
                sessionState.prepareHandlers();
                ArrayList<AdQualityEventHandler> adapters = sessionState.getAdapters();
                for (AdQualityEventHandler adapter : adapters) {
                    adapter.processPendingEvents();
                }
                HookStatusCache hookStatusCacheHandlers = ((Manager) deferredAction.fourth).cache;
                if (hookStatusCacheHandlers != null) {
                    String placementNameKey = (String) deferredAction.second;
                    ReportStatus action = ReportStatus.SUCCESS;
                    TaskRunner.post(new WorkerRunnable(5, hookStatusCacheHandlers, placementNameKey, action));
                }
                ErrorReporter.logInfo(StringFog.decrypt("", ""),
                        ((SessionState) deferredAction.first).settings.displayName + StringFog.decrypt("", ""));
                break;
            }
            case 19: {
                // Posts selector 20 around this task through the urgent path.
                TaskRunner.postUrgent(new Task2(this, 20));
                break;
            }
            // Reaches two levels down: taskArg is the selector-19 task, whose own taskArg must be
            // a Task2, and that task runs synchronously.
            case 20: {
                ((Task2) ((Task2) taskArg).taskArg).run();
                break;
            }
            case 21: {
                // The flush is scheduled with false before the dispatch task runs. An exception
                // from that task is logged and swallowed, so execute still returns normally.
                Callback task = (Callback) taskArg;
                AdSessionManager sessionManager = (AdSessionManager) task.sessionManager;
                sessionManager.scheduleFlush(false);
                DispatchTask2 dispatchTask2 = (DispatchTask2) task.task;
                if (dispatchTask2 != null) {
                    try {
                        dispatchTask2.execute();
                    } catch (Exception ex) {
                        LogUtil.logStatus(StringFog.decrypt("", ""), StringFog.decrypt("", ""), ex, false, false, true);
                    }
                }
                break;
            }
            case 22: {
                // Marks the session of the initializer's owner as active.
                Initializer initializer = (Initializer) taskArg;
                Session2 session2 = (Session2) initializer.owner.session;
                session2.setActive(true);
                break;
            }
            case 23: {
                // Only dereferences manager and lifecycle, so the one effect is a
                // NullPointerException when either is null.
                ActivityLifecycleTask lifecycleTask = (ActivityLifecycleTask) taskArg;
                lifecycleTask.manager.lifecycle.getClass();
                break;
            }
            case 24: {
                ActivityLifecycleTask listener = ((ActivityLifecycleTask) taskArg);
                // Forwards a resume of the stored activity to the manager's lifecycle.
                listener.manager.lifecycle.onActivityResumed(listener.activity);
                break;
            }
            case 25: {
                // Resolves the activity class by name. On success it stores the class and posts
                // selector 29, which the default branch turns into a Registry entry. A missing
                // class is logged and nothing is posted.
                ActivityTask loadActivityTask = (ActivityTask) taskArg;
                try {
                    loadActivityTask.clazz = Class.forName(loadActivityTask.info.className);
                    TaskRunner.post(new Task2(this, 29));
                } catch (ClassNotFoundException e) {
                    ErrorReporter.logError(StringFog.decrypt("", ""), StringFog.decrypt("", "") + loadActivityTask.info.className + StringFog.decrypt("", "") + e.getLocalizedMessage());
                }
                break;
            }
            case 26: {
                // Completes the load at once, delivering an empty list to the listener.
                CachedBidLoader loader = ((CachedBidLoader) taskArg);
                loader.listener.onLoaded(new ArrayList<>());
                break;
            }
            case 27: {
                // Like selector 23, this only dereferences manager and lifecycle.
                ActivityLifecycleTask lifecycleTask = (ActivityLifecycleTask) taskArg;
                lifecycleTask.manager.lifecycle.getClass();
                break;
            }
            case 28: {
                stopHandler();
                break;
            }
            default: {
                // Reached by selector 29 from case 25, or by any other unknown selector. taskArg
                // must be a Task2 whose own argument is an ActivityTask, and that ActivityTask is
                // added to the Registry under the registry's lock.
                ActivityTask bootstrapTask = (ActivityTask) ((Task2) taskArg).taskArg;
                Registry registry = Registry.get();
                synchronized (registry) {
                    registry.items.add(bootstrapTask);
                }
                break;
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        switch (taskType) {
            case 18: {
                // The results map is read under the manager's lock, but the adId's stored JSON is
                // updated after the lock is released, forcing one flag to false. A JSONException
                // from put is logged rather than thrown.
                try {
                    Manager manager = (Manager) ((DeferredAction2) taskArg).fourth;
                    HashMap results;
                    synchronized (manager) {
                        results = manager.results;
                    }
                    ((JSONObject) results.get(((SessionState) ((DeferredAction2) taskArg).first).settings.adId))
                            .put(StringFog.decrypt("", ""), false);
                } catch (JSONException ex) {
                    String tag = StringFog.decrypt("", "");
                    ErrorReporter.logException(tag, tag, StringFog.decrypt("", ""), ex, null, false);
                }
                // Posts a FAILED report for the placement key when a cache exists, the counterpart
                // of the SUCCESS report in execute's case 18.
                HookStatusCache cache = ((Manager) ((DeferredAction2) taskArg).fourth).cache;
                if (cache != null) {
                    String placementNameKey = (String) ((DeferredAction2) taskArg).second;
                    ReportType action = ReportType.FAILED;
                    TaskRunner.post(new WorkerRunnable(6, cache, placementNameKey, action));
                }
                // The throwable is logged with a message naming the session's display name,
                // followed by a warning that names it too.
                LogUtil.logStatus(StringFog.decrypt("", ""),
                        LogUtil.buildMessage(new StringBuilder()
                        .append(StringFog.decrypt("", ""))
                        .append(((SessionState) ((DeferredAction2) taskArg).first).settings.displayName), "", ""),
                        throwable, true, true, true);
                ErrorReporter.logWarning(StringFog.decrypt("", ""), StringFog.decrypt("", "") + ((SessionState) ((DeferredAction2) taskArg).first).settings.displayName + StringFog.decrypt("", ""));
                break;
            }
            default: {
                super.onError(throwable);
                break;
            }
        }
    }
}
