/*
 * Runs the ad-quality events listed in one AdConfig. The constructor builds the handler's own
 * AdContext with a null entry for each config key and registers the handler with the caller's
 * context under the config's source value. processPendingEvents filters the configured events by
 * the config manager's excluded ad types and passes each remaining one to dispatchEvent. By event
 * key, dispatchEvent either registers an activity tracker, submits load, show or close tasks on
 * the shared scheduler, or builds a bid config. Payloads go through sanitizeJson first, which
 * rewrites marked class-name strings through the class resolver. postEvent sends results to the
 * session's EventTracker handler.
 */
package app.ads3;

import android.app.Activity;
import android.text.TextUtils;

import app.ads4.AdsDelegate;
import callbacks.DispatcherCallback;
import com.google.android.gms.common.api.internal.d0_2;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.StringFog;
import config.AdConfig;
import tasks.AdRequestInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdQualityEventHandler {

    /**
     * Tag for the error logs written when buildActivityJson or buildBaseJson cannot fill a JSON
     * field.
     */
    public static final String LOG_TAG = StringFog.decrypt("", "");

    /**
     * Event names are matched in dispatchEvent and handleCallback by switching on hashCode and
     * then calling equals. A name whose hash does not equal its case label is never handled.
     */
    public static final String EVENT_LOAD = StringFog.decrypt("", "");

    public static final String EVENT_SHOW = StringFog.decrypt("", "");

    public static final String EVENT_CLOSE = StringFog.decrypt("", "");

    public static final String EVENT_INIT = StringFog.decrypt("", "");

    public static final String PRIMARY_KEY = StringFog.decrypt("", "");

    /**
     * When this payload field is true, sanitizeJson may append the session's placement extra value
     * and may drop this field.
     */
    public static final String FLAG_KEY = StringFog.decrypt("", "");

    /**
     * Receives the removed base value joined with the placement extra value, for example "p" + "q"
     * gives "pq".
     */
    public static final String COMBINED_KEY = StringFog.decrypt("", "");

    /**
     * sanitizeJson removes this field from every payload and keeps its string as the prefix for
     * COMBINED_KEY; a missing field gives an empty prefix.
     */
    public static final String BASE_KEY = StringFog.decrypt("", "");

    /**
     * Set to true by sanitizeJson only when the placement's extraFlag is set.
     */
    public static final String ENABLED_KEY = StringFog.decrypt("", "");

    public static final String EVENT_BIDS = StringFog.decrypt("", "");

    /**
     * handleCallback reads the target from one of these three fields, chosen by the event name,
     * and uses null when the field is absent.
     */
    public static final String LOAD_TARGET_KEY = StringFog.decrypt("", "");

    public static final String SHOW_TARGET_KEY = StringFog.decrypt("", "");

    public static final String CLOSE_TARGET_KEY = StringFog.decrypt("", "");

    /**
     * Assigned only by the bids event in dispatchEvent; each later bids event replaces it.
     */
    public d0_2 cancelable;
    public JSONObject extras;
    /**
     * Null until the first init event. After that it stays set, so later init events register no
     * second tracker.
     */
    public ActivityLifecycleTracker pendingLoader = null;
    public final AdConfig adConfig;
    /**
     * The handler's own context, built around the caller's store. It is not the store passed to
     * the constructor.
     */
    public final AdContext eventStore;
    public final Environment environment;
    public final JsBridgeBase classResolver;
    public AdsDelegate adListener;
    public final SessionState sessionState;
    /**
     * One scheduler is shared by every load, show and close task this handler submits.
     */
    public final Scheduler scheduler;

    public AdQualityEventHandler(SessionState sessionState, Environment environment, JsBridgeBase classResolver, AdConfig adConfig, AdContext eventStore) {
        this.adConfig = adConfig;
        // Owner is set right after construction so the context can refer back to this handler.
        AdContext own = new AdContext(new HashMap(), eventStore, null, null, true);
        own.owner = this;
        this.eventStore = own;
        // Each config key is present from the start, mapped to null, until something fills it.
        ArrayList keys = adConfig.getKeys();
        int i = 0;
        for(int size = keys.size(); i < size; ++i) {
            String key = (String)keys.get(i);
            own.entries.put(key, null);
        }

        // Registration goes to the caller's store, not to the handler's own context.
        eventStore.register(this, ((AdSource) adConfig.source).value);
        this.environment = environment;
        this.classResolver = classResolver;
        this.adListener = new AdsDelegate(this, 18);
        this.sessionState = sessionState;
        this.scheduler = new Scheduler();
    }

    /**
     * Builds the same fields as buildBaseJson plus the activity's class name. If a put fails, it
     * logs and returns whatever fields were already added.
     */
    public static JSONObject buildActivityJson(AdQualityEventHandler handler, Activity activity) {
        SessionState sessionState = handler.sessionState;
        JSONObject object = new JSONObject();
        try {
            object.put(JsonKeys.AD_ID, sessionState.info.appKey);
            object.put(JsonKeys.VERSION, sessionState.info.version);
            object.put(JsonKeys.DISPLAY_NAME, sessionState.bridge.getDisplayName());
            object.put(StringFog.decrypt("", ""), activity.getClass().getName());
            return object;
        } catch (JSONException e) {
            String message = StringFog.decrypt("", "");
            ErrorReporter.log(LOG_TAG, message);
            return object;
        }
    }

    /**
     * Runs the dispatcher bound to a key, but only when both flags equal the binding's flags; for
     * example, a binding with (true, false) called with (true, true) does nothing. A missing
     * binding returns silently. A missing dispatcher is reported through a ReportTask. Any
     * Throwable is reported with the package key and is not rethrown.
     */
    public static void dispatchCallback(AdQualityEventHandler handler, String key, boolean firstFlag, boolean secondFlag, List list) {
        try {
            CallbackBinding binding = handler.adConfig.getBinding(key);
            if (binding == null) {
                return;
            }
            String dispatcherName = binding.dispatcherName;
            Dispatcher dispatcher = handler.adConfig.getDispatcher(dispatcherName);
            if (dispatcher == null) {
                String message = StringFog.decrypt("", "") + key;
                new ReportTask(handler, null, dispatcherName, message, 1).send(handler.getPackageKey());
                return;
            }
            if (firstFlag == binding.firstFlag && secondFlag == binding.secondFlag) {
                DebugSettings settings = DebugSettings.getInstance();
                boolean debugEnabled;
                // The debug flag is read under the settings lock.
                synchronized (settings) {
                    debugEnabled = settings.debugEnabled;
                }
                if (debugEnabled) {
                    String packageKey = handler.getPackageKey();
                    int level = Logger2.level;
                    String message = StringFog.decrypt("", "") + packageKey;
                    // With debugging on, the same message is logged before each dispatch, passed
                    // both as tag and as message.
                    ErrorReporter.logEvent(message, message, key, false);
                }
                AdContext eventStore = handler.eventStore;
                // The dispatcher gets the handler's own context and that context's scope, not the
                // caller's store.
                dispatcher.dispatch(eventStore, eventStore.scope, handler, list);
            }
        } catch (Throwable error) {
            Logger2.report(handler.getPackageKey(),
                    com.mbridge.msdk.video.bt.component.e_2.s("", "", key),
                    error, null);
        }
    }

    /**
     * An empty list matches every activity; otherwise the activity's class name must be an exact
     * entry. The handler argument is not used.
     */
    public static boolean matchesActivity(AdQualityEventHandler handler, Activity activity, ArrayList list) {
        return list.isEmpty() || list.contains(activity.getClass().getName());
    }

    public final void processPendingEvents() {
        ArrayList pending = this.adConfig.getEvents();
        int i = 0;
        for(int size = pending.size(); i < size; ++i) {
            AdQualityAdData event = (AdQualityAdData)pending.get(i);
            AdConfigManager configManager = SdkServices.getAdConfigManager();
            // The excluded types are parsed from the config JSON when no list is stored yet, then
            // kept on the config manager. If the config has no such array, the field stays null
            // and parsing is tried again for each event.
            if (configManager.excludedAdTypes == null) {
                JSONObject config;
                synchronized (configManager) {
                    // The config object is read under the manager's lock.
                    config = (JSONObject) configManager.config;
                }
                JSONArray array = config.optJSONArray(configManager.excludedAdTypesKey);
                ArrayList types;
                if (array != null) {
                    types = new ArrayList<>();
                    for (int index = 0; index < array.length(); index++) {
                        ISAdQualityAdType type = ISAdQualityAdType.fromInt(array.optInt(index));
                        // Integers that fromInt cannot map are dropped from the list.
                        if (type != null) {
                            types.add(type);
                        }
                    }
                } else {
                    types = null;
                }
                configManager.excludedAdTypes = types;
            }
            List configItems = configManager.excludedAdTypes;
            ISAdQualityAdType adType = event.adType;
            boolean shouldDispatch = true;
            // UNKNOWN ad types are always dispatched, and a null list excludes nothing. For
            // example, with excluded [BANNER], a BANNER event is skipped while UNKNOWN passes.
            if (configItems != null && adType != ISAdQualityAdType.UNKNOWN) {
                shouldDispatch = !configItems.contains(adType);
            }
            if (shouldDispatch) {
                this.dispatchEvent(event);
            }
        }

        String scope = StringFog.decrypt("", "");
        ArrayList noRetries = new ArrayList<>();

        // Three flush tasks for the same scope are queued with modes 2, 1 and 0 through three
        // different TaskRunner entry points. All three share one empty list.
        EventFlushTask firstCall = new EventFlushTask(this, scope, noRetries, 2);
        TaskRunner.submitFirst(firstCall);

        EventFlushTask secondCall = new EventFlushTask(this, scope, noRetries, 1);
        TaskRunner.submit(secondCall);

        EventFlushTask finalCall = new EventFlushTask(this, scope, noRetries, 0);
        // If the forced submission fails, the error is swallowed and processing ends normally.
        try {
            TaskRunner.submitForced(new SafeRunnable(finalCall, 1));
        } catch (Throwable error) {
            // scheduling failures are ignored
        }
    }

    /**
     * Package name plus a separator plus the config source value. It is used as the identifier in
     * reports and logs.
     */
    public final String getPackageKey() {
        return this.sessionState.info.packageName + StringFog.decrypt("", "") + ((AdSource) this.adConfig.source).value;
    }

    /**
     * Precondition: the name ends with the marker suffix, because that many characters are cut
     * from the end; both callers check endsWith first. Returns the name of the class the resolver
     * produces, or null if resolution throws or yields nothing.
     */
    public final String resolveClassName(String className) {
        String suffix = StringFog.decrypt("", "");
        String baseName = className.substring(0, className.length() - suffix.length());
        JsBridgeBase resolver = this.classResolver;
        Class resolved = null;
        try {
            // Selects whether the resolver loads the base name or looks it up with findClass.
            if (AdUtils.class.getName().equals("")) {
                resolved = resolver.loadClass(baseName, false);
            } else {
                resolved = resolver.findClass(baseName);
            }
        } catch (Throwable error) {
            // unresolvable names yield null
        }
        if (resolved != null) {
            return resolved.getName();
        }
        return null;
    }

    /**
     * Builds a new list and keeps the input order. Names ending with the marker are replaced by
     * their resolved names, or dropped when they cannot be resolved; other names are copied
     * unchanged. For example, ["a", "b" + marker] with b unresolvable gives ["a"].
     */
    public final ArrayList resolveClassNames(ArrayList list) {
        ArrayList result = new ArrayList<>();
        int i = 0;

        for(int size = list.size(); i < size; ++i) {
            String name = (String) list.get(i);
            if (name.endsWith(StringFog.decrypt("", ""))) {
                String resolved = this.resolveClassName(name);
                if (resolved != null) {
                    result.add(resolved);
                }
                continue;
            }
            result.add(name);
        }

        return result;
    }

    /**
     * On a JSON failure it logs the error message and returns the fields added so far.
     */
    public final JSONObject buildBaseJson() {
        SessionState sessionState = this.sessionState;
        JSONObject object = new JSONObject();

        try {
            object.put(JsonKeys.AD_ID, sessionState.info.appKey);
            object.put(JsonKeys.DISPLAY_NAME, sessionState.bridge.getDisplayName());
            object.put(JsonKeys.VERSION, sessionState.info.version);
            return object;
        } catch (JSONException e) {
            String message = StringFog.decrypt("", "") + e.getLocalizedMessage();
            ErrorReporter.log(LOG_TAG, message);
            return object;
        }
    }

    /**
     * Edits the given object in place and returns it. It returns null when a marked class-name
     * string cannot be resolved, and callers then skip their task. By then the base field is
     * already removed and earlier values may already have been rewritten.
     */
    public final JSONObject sanitizeJson(JSONObject object) {
        String baseKey = BASE_KEY;
        String baseValue = object.optString(baseKey);
        object.remove(baseKey);
        String flagKey = FLAG_KEY;
        if (object.optBoolean(flagKey)) {
            SessionState sessionState = this.sessionState;
            PlacementType placement;
            synchronized (sessionState) {
                // The placement data is read under the session lock.
                placement = sessionState.placementData;
            }
            if (placement != null) {
                // The flag field is removed only when there is a non-empty extra value to combine.
                // With an empty extra value the flag stays in the payload.
                if (!TextUtils.isEmpty(placement.extraValue)) {
                    object.remove(flagKey);

                    try {
                        object.put(COMBINED_KEY, baseValue + placement.extraValue);
                    } catch (JSONException e) {
                        // value left unset
                    }
                }

                if (placement.extraFlag) {
                    try {
                        object.put(ENABLED_KEY, true);
                    } catch (JSONException e) {
                        // value left unset
                    }
                }
            }
        }

        // Only top-level string and array values are rewritten; nested objects are left unchanged.
        Iterator<String> iterator = object.keys();

        while(iterator.hasNext()) {
            String key = iterator.next();
            Object value = object.opt(key);
            if (value instanceof String) {
                String className = (String) value;
                if (className.endsWith(StringFog.decrypt("", ""))) {
                    String resolved = this.resolveClassName(className);
                    if (resolved == null) {
                        String packageKey = this.getPackageKey();
                        StringBuilder builder = new StringBuilder();
                        AdUtils.appendParts("", "", className, builder);
                        String message = AdUtils.appendAndBuild(builder, "", "");
                        int level = Logger2.level;
                        String tag = AdUtils.buildString("", "", packageKey, new StringBuilder());
                        ErrorReporter.logEvent(tag, tag, message, false);
                        // One unresolvable class name rejects the whole payload, after logging the
                        // package key and the name.
                        return null;
                    }

                    try {
                        object.put(key, resolved);
                    } catch (JSONException e) {
                        // value left unchanged
                    }
                }
            } else if (value instanceof JSONArray) {
                try {
                    // Array entries go through resolveClassNames, so unresolvable marked names are
                    // dropped instead of rejecting the payload.
                    ArrayList names = this.resolveClassNames(JsonUtils.toList((JSONArray) value));
                    object.put(key, new JSONArray(names));
                } catch (JSONException e) {
                    // value left unchanged
                }
            }
        }

        return object;
    }

    /**
     * Show and close events first notify the tracker's AdsDelegate with the ad id and ad type, if
     * one is set. Then the base session fields and the event object are merged into a copy. Known
     * event names are mapped to EventTracker constants and posted with that copy. Any other name
     * is posted as is, with the original object and without the base fields.
     */
    public final void postEvent(String eventName, JSONObject object) {
        boolean isShow = eventName.equals(StringFog.decrypt("", ""));
        SessionState sessionState = this.sessionState;
        if (isShow) {
            EventTracker tracker = sessionState.eventTracker;
            int adType = object.optInt(JsonKeys.AD_TYPE);
            AdsDelegate callback = tracker.callback;
            if (callback != null) {
                callback.adDisplayed(object.optString(JsonKeys.AD_ID), ISAdQualityAdType.fromInt(adType));
            }
        } else if (eventName.equals(StringFog.decrypt("", ""))) {
            AdsDelegate callback = sessionState.eventTracker.callback;
            if (callback != null) {
                callback.adClosed(object.optString(JsonKeys.AD_ID), ISAdQualityAdType.fromInt(object.optInt(JsonKeys.AD_TYPE)));
            }
        }

        JSONObject base = this.buildBaseJson();
        JsonUtils.merge(base, object, false);
        JSONObject merged = JsonUtils.copy(base, false);
        if (eventName.equals(JsonKeys.AD_OPENED)) {
            EventTracker tracker = sessionState.eventTracker;
            String event = EventTracker.OPENED;
            tracker.handler.post(new DispatchRunnable(24, tracker, event, merged));
            return;
        }
        if (eventName.equals(JsonKeys.AD_PAUSED)) {
            EventTracker tracker = sessionState.eventTracker;
            String event = EventTracker.PAUSED;
            tracker.handler.post(new DispatchRunnable(24, tracker, event, merged));
            return;
        }
        if (eventName.equals(JsonKeys.AD_LOADED)) {
            EventTracker tracker = sessionState.eventTracker;
            String event = EventTracker.LOADED;
            tracker.handler.post(new DispatchRunnable(24, tracker, event, merged));
            return;
        }
        if (eventName.equals(JsonKeys.AD_REQUESTED)) {
            EventTracker tracker = sessionState.eventTracker;
            String event = EventTracker.REQUESTED;
            tracker.handler.post(new DispatchRunnable(24, tracker, event, merged));
            return;
        }
        if (eventName.equals(JsonKeys.AD_REWARDED)) {
            EventTracker tracker = sessionState.eventTracker;
            String event = EventTracker.REWARDED;
            tracker.handler.post(new DispatchRunnable(24, tracker, event, merged));
            return;
        }
        if (eventName.equals(JsonKeys.AD_SHOWN)) {
            EventTracker tracker = sessionState.eventTracker;
            String event = EventTracker.SHOWN;
            tracker.handler.post(new DispatchRunnable(24, tracker, event, merged));
            return;
        }
        if (eventName.equals(JsonKeys.AD_FAILED)) {
            EventTracker tracker = sessionState.eventTracker;
            String event = EventTracker.FAILED;
            tracker.handler.post(new DispatchRunnable(24, tracker, event, merged));
            return;
        }
        EventTracker tracker = sessionState.eventTracker;
        tracker.handler.post(new DispatchRunnable(24, tracker, eventName, object));
    }

    /**
     * Sanitizes event.payload again. Because dispatchEvent's earlier sanitizeJson call edits that
     * same object, the base field is already gone. It continues only if a particular field is
     * present, and posts to the activity state registry only when a state could be parsed; the
     * target may still be null.
     */
    public final void handleCallback(String eventName, AdQualityAdData event) {
        JSONObject object = this.sanitizeJson(event.payload);
        if (object != null && object.has(StringFog.decrypt("", ""))) {
            String stateKey = StringFog.decrypt("", "");
            ActivityState state = ActivityState.parse(object.optString(stateKey, null));

            String target;
            // Hash codes pick the case and equals confirms it, so a name that only collides with a
            // case label gets a null target.
            switch(eventName.hashCode()) {
                case -1655966961:
                    if (eventName.equals(EVENT_LOAD)) {
                        target = object.optString(LOAD_TARGET_KEY, null);
                        break;
                    }

                    target = null;
                    break;
                case -787751952:
                    if (eventName.equals(EVENT_CLOSE)) {
                        target = object.optString(CLOSE_TARGET_KEY, null);
                        break;
                    }

                    target = null;
                    break;
                case 3619493:
                    if (eventName.equals(EVENT_SHOW)) {
                        target = object.optString(SHOW_TARGET_KEY, null);
                        break;
                    }

                    target = null;
                    break;
                default:
                    target = null;
            }

            if (state != null) {
                ActivityAdStateRegistry registry = ActivityAdStateRegistry.getInstance();
                synchronized (registry) {
                    registry.handler.post(new DispatchRunnable(13, registry, target, state));
                }
            }
        }
    }

    public final void dispatchEvent(AdQualityAdData event) {
        String key = event.key;
        switch(key.hashCode()) {
            case -1825565413:
                // An init event is acted on only while no tracker exists. The resolved class names
                // limit which activities the new tracker follows.
                if (key.equals(EVENT_INIT) && this.pendingLoader == null) {
                    ArrayList classNames = this.resolveClassNames(event.items);
                    this.pendingLoader = new ActivityLifecycleTracker(this, classNames);
                    ActivityTrackerRegistry registry = ActivityTrackerRegistry.getInstance();
                    ActivityLifecycleTracker tracker = this.pendingLoader;
                    synchronized (registry) {
                        registry.listeners.add(tracker);
                    }
                    return;
                }
                break;
            case -1655966961: {
                if (key.equals(EVENT_LOAD)) {
                    JSONObject payload = this.sanitizeJson(event.payload);
                    if (payload != null) {
                        String name = event.name;
                        AdRequestInfo requestInfo;
                        // The dispatcher name is optional. When it is empty or unknown,
                        // requestInfo is null and the load task is still submitted; an unknown
                        // name is also reported.
                        if (!TextUtils.isEmpty(name)) {
                            Dispatcher dispatcher = name != null ? this.adConfig.getDispatcher(name) : null;
                            if (dispatcher != null) {
                                requestInfo = new AdRequestInfo(23, this, dispatcher, name, false);
                            } else {
                                String packageKey = this.getPackageKey();
                                StringBuilder builder = new StringBuilder();
                                AdUtils.appendParts("", "", name, builder);
                                Logger2.report(packageKey, AdUtils.appendAndBuild(builder, "", ""), null, null);
                                requestInfo = null;
                            }
                        } else {
                            requestInfo = null;
                        }

                        // Success and failure callbacks differ only by their boolean flag.
                        LoadResultCallback failureCallback = new LoadResultCallback(this, false);
                        LoadResultCallback successCallback = new LoadResultCallback(this, true);
                        Scheduler scheduler = this.scheduler;
                        LoadCallbacks callbacks = new LoadCallbacks(successCallback, failureCallback);
                        EventHandlerCallback handlerCallback = new EventHandlerCallback(this, 0);
                        TaskRunner.submit(new LoadTask(scheduler, payload, requestInfo, callbacks, handlerCallback, 6));
                    }

                    // handleCallback runs even when sanitizing failed and no task was submitted.
                    this.handleCallback(EVENT_LOAD, event);
                    return;
                }
                break;
            }
            case -787751952: {
                if (key.equals(EVENT_CLOSE)) {
                    JSONObject payload = this.sanitizeJson(event.payload);
                    if (payload != null) {
                        CloseResultCallback failureCallback = new CloseResultCallback(this, false);
                        CloseResultCallback successCallback = new CloseResultCallback(this, true);
                        Scheduler scheduler = this.scheduler;
                        CloseCallbacks callbacks = new CloseCallbacks(successCallback, failureCallback);
                        TaskRunner.submit(new DispatchRunnable(17, scheduler, payload, callbacks));
                    }

                    this.handleCallback(EVENT_CLOSE, event);
                    return;
                }
                break;
            }
            case 3619493: {
                if (key.equals(EVENT_SHOW)) {
                    JSONObject payload = this.sanitizeJson(event.payload);
                    if (payload != null) {
                        String adUnit = event.adUnit;
                        ShowResultCallback successCallback = new ShowResultCallback(this, true);
                        ShowResultCallback failureCallback = new ShowResultCallback(this, false);
                        // Unlike load, an ad unit with no known dispatcher is only reported and no
                        // show task is submitted. An empty ad unit submits the task without a
                        // dispatcher callback.
                        if (!TextUtils.isEmpty(adUnit)) {
                            Dispatcher dispatcher = adUnit != null ? this.adConfig.getDispatcher(adUnit) : null;
                            if (dispatcher != null) {
                                DispatcherCallback dispatcherCallback = new DispatcherCallback(8, this, dispatcher, false);
                                Scheduler scheduler = this.scheduler;
                                ShowCallbacks callbacks = new ShowCallbacks(successCallback, failureCallback);
                                TaskRunner.submit(new ShowTask(scheduler, payload, dispatcherCallback, callbacks, 4, false));
                            } else {
                                String packageKey = this.getPackageKey();
                                StringBuilder builder = new StringBuilder();
                                AdUtils.appendParts("", "", adUnit, builder);
                                Logger2.report(packageKey, AdUtils.appendAndBuild(builder, "", ""), null, null);
                            }
                        } else {
                            Scheduler scheduler = this.scheduler;
                            ShowCallbacks callbacks = new ShowCallbacks(successCallback, failureCallback);
                            TaskRunner.submit(new ShowTask(scheduler, payload, null, callbacks, 4, false));
                        }
                    }

                    this.handleCallback(EVENT_SHOW, event);
                    return;
                }
                break;
            }
            case 1144592183:
                if (key.equals(EVENT_BIDS)) {
                    ArrayList classNames = this.resolveClassNames(event.items);
                    // A bids event builds a fresh config from the resolved class names and
                    // replaces cancelable.
                    AdConfig bidConfig = new AdConfig(this, classNames);
                    this.cancelable = new d0_2(bidConfig);
                    return;
                }
                break;
            default:
                break;
        }
    }
}
