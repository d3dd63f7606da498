/*
 * Holds the SDK's remote configuration as the inherited json object and answers typed reads of it.
 * Most readers copy the json reference under the lock and read it outside, so an update swapping
 * json cannot tear a read. init must run first: it opens prefs, builds sub-components that share
 * one ConfigData, and restores the stored JSON through update. update merges a nested section and
 * passes the JSON to eventHelper, controller, sessionTracker and eventQueue. load builds a config
 * request from prefs and the RequestHandler's config and dispatches it on a new single-thread
 * executor. notifyReady and release post ConfigRunnable variants 2 and 1.
 */
package app.ads3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.capture.Recorder;

public final class AdConfigManager extends SharedInstanceBase {
    public static final String TAG = StringFog.decrypt("", "");
    public static final String STORAGE_KEY = StringFog.decrypt("", "");
    public static final String PREFS_NAME = StringFog.decrypt("", "");
    public static final String PREFS_KEY = StringFog.decrypt("", "");
    public static final String LAST_REQUEST_TIME_KEY;
    public RemoteConfig2 controller;
    public TrackerImpl sessionTracker;
    public AdJsonResponse eventQueue;
    public AdUnitHolder adStore;
    public ArrayList listeners;
    public ArrayList pendingListeners;
    public FallbackPreloadCallback mediationSettings;
    public boolean initialized;
    public boolean verboseMode;
    public AdSettings2 sessionInfo;
    public LoadListener loadListener;
    public FallbackPreloadCallback prefs;
    public RequestHandler networkClient;
    public Handler mainHandler;
    public EventHelper eventHelper;
    public final String adKeyName = StringFog.decrypt("", "");
    public final String delayKey;
    public final String timeoutKey;
    public final String cacheKey;
    public final String debugKey;
    public final String enabledKey;
    public final String percentKey;
    public final String privacyKey;
    public final String retryKey;
    public final String unitKey;
    public final String urlKey;
    public final String debugFlagKey;
    public final String settingsKey;
    public final int requestTimeoutMs;
    public final int cacheTtlMs;
    public final int shortTimeoutMs;
    public final int defaultTimeoutMs;
    public final String cacheEnabledKey;
    public final String sdkNameDefault;
    public int retries;
    public ArrayList pendingItems;
    public boolean loaded;
    public volatile long lastLoadTime;

    static {
        StringFog.decrypt("", "");
        LAST_REQUEST_TIME_KEY = StringFog.decrypt("", "");
    }

    public AdConfigManager() {
        StringFog.decrypt("", "");
        delayKey = StringFog.decrypt("", "");
        timeoutKey = StringFog.decrypt("", "");
        cacheKey = StringFog.decrypt("", "");
        debugKey = StringFog.decrypt("", "");
        enabledKey = StringFog.decrypt("", "");
        percentKey = StringFog.decrypt("", "");
        privacyKey = StringFog.decrypt("", "");
        retryKey = StringFog.decrypt("", "");
        unitKey = StringFog.decrypt("", "");
        urlKey = StringFog.decrypt("", "");
        debugFlagKey = StringFog.decrypt("", "");
        settingsKey = StringFog.decrypt("", "");
        TimeUnit hours = TimeUnit.HOURS;
        hours.toMillis(24L);
        TimeUnit seconds = TimeUnit.SECONDS;
        // Derived durations in milliseconds: 5 s gives 5000, 12 h gives 43,200,000, 3 s gives 3000
        // and 10 s gives 10000.
        requestTimeoutMs = (int) seconds.toMillis(5L);
        cacheTtlMs = (int) hours.toMillis(12L);
        this.shortTimeoutMs = (int) seconds.toMillis(3L);
        defaultTimeoutMs = (int) seconds.toMillis(10L);
        cacheEnabledKey = StringFog.decrypt("", "");
        sdkNameDefault = StringFog.decrypt("", "");
        retries = 0;
        pendingItems = null;
        loaded = false;
        lastLoadTime = 0L;
    }

    /**
     * Like the other readers here, this assumes json was already set by update during init. A
     * missing key reads as false.
     */
    public final boolean isPrivacyEnabled() {
        JSONObject currentJson;
        synchronized (this) {
            currentJson = (JSONObject) this.json;
        }
        return currentJson.optBoolean(this.privacyKey);
    }

    /**
     * A missing key reads as true, so tracking stays on until the config turns it off.
     */
    public final boolean isTrackingEnabled() {
        JSONObject currentJson;
        synchronized (this) {
            currentJson = (JSONObject) this.json;
        }
        return currentJson.optBoolean(StringFog.decrypt("", ""), true);
    }

    public final boolean isAutoRefreshEnabled() {
        JSONObject currentJson;
        synchronized (this) {
            currentJson = (JSONObject) this.json;
        }
        return currentJson.optBoolean(StringFog.decrypt("", ""), true);
    }

    public final boolean isDebugMode() {
        JSONObject currentJson;
        synchronized (this) {
            currentJson = (JSONObject) this.json;
        }
        return currentJson.optBoolean(this.debugFlagKey, false);
    }

    public final boolean isMuted() {
        JSONObject currentJson;
        synchronized (this) {
            currentJson = (JSONObject) this.json;
        }
        return currentJson.optBoolean(StringFog.decrypt("", ""), false);
    }

    public final synchronized boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Returns null before any json exists. Otherwise the settings JSON value wins, and an empty
     * value falls back to the ConfigData setting, which itself defaults to DEFAULT_API_URL.
     */
    public final String getApiUrl() {
        JSONObject currentJson;
        synchronized (this) {
            currentJson = (JSONObject) this.json;
        }
        String url = null;
        if (currentJson != null) {
            url = getSettingsJson().optString(StringFog.decrypt("", ""));
            if (TextUtils.isEmpty(url)) {
                url = ((ConfigData) this.config).settings.optString(ConfigData.KEY_API_URL, ConfigData.DEFAULT_API_URL);
            }
        }
        return url;
    }

    /**
     * The ad-unit entry is a JSON string that is parsed a second time. Each key maps to an
     * AdRuleConfig built from its object, or from null when the value is not an object. An empty
     * entry or a parse failure (logged) yields an empty map.
     */
    public final HashMap getPlacementMap() {
        HashMap emptyMap = new HashMap();
        try {
            JSONObject currentJson;
            synchronized (this) {
                currentJson = (JSONObject) this.json;
            }
            String adUnits = currentJson.optString(StringFog.decrypt("", ""));
            if (TextUtils.isEmpty(adUnits)) {
                return emptyMap;
            }
            JSONObject obj = new JSONObject(adUnits);
            LinkedHashMap configMap = new LinkedHashMap();
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                configMap.put(key, new AdRuleConfig(obj.optJSONObject(key)));
            }
            return configMap;
        } catch (JSONException e) {
            AdUtils.logException(e, TAG, false, StringFog.decrypt("", ""));
            return emptyMap;
        }
    }

    /**
     * Defaults to 100 when the settings JSON lacks the key. Unlike the other readers, it reads
     * while holding the lock.
     */
    public final int getPercentage() {
        synchronized (this) {
            return getSettingsJson().optInt(this.percentKey, 100);
        }
    }

    public final int getTimeout() {
        JSONObject currentJson;
        synchronized (this) {
            currentJson = (JSONObject) this.json;
        }
        // Falls back to defaultTimeoutMs, which is 10000.
        return currentJson.optInt(this.timeoutKey, this.defaultTimeoutMs);
    }

    public final String getSdkName() {
        JSONObject currentJson;
        synchronized (this) {
            currentJson = (JSONObject) this.json;
        }
        return currentJson.optString(StringFog.decrypt("", ""), this.sdkNameDefault);
    }

    /**
     * The order of steps matters. The start time is stamped, and then the manager is marked not
     * initialized before the request goes out, so isInitialized reads false until a later
     * completion path sets it again.
     */
    public final void load(Context context, LoadListener listener, boolean immediate) {
        String logTag = LogTag.TAG;
        this.lastLoadTime = SystemClock.elapsedRealtime();
        this.loadListener = listener;
        if (immediate) {
            // The delay comes from the shared instance's config, not necessarily this one's. With
            // no delay key, it waits shortTimeoutMs (3000 ms).
            ConfigRunnable configRunnable = new ConfigRunnable(this, 0);
            AdConfigManager configManager = SharedInstanceBase.getInstance();
            JSONObject managerJson;
            synchronized (configManager) {
                managerJson = (JSONObject) configManager.json;
            }
            TaskRunner.postDelayed(configRunnable, managerJson.optInt(configManager.delayKey, configManager.shortTimeoutMs));
        }
        markUnloaded();
        JSONObject request = new JSONObject();
        try {
            String lastRequestStr = this.prefs.getString(LAST_REQUEST_TIME_KEY);
            // An empty or missing stored time becomes 0.
            long lastRequestTime = !TextUtils.isEmpty(lastRequestStr) ? Long.parseLong(lastRequestStr) : 0L;
            RequestBuilder requestBuilder = new RequestBuilder(context, listener, lastRequestTime);
            // On a JSONException the request stays an empty JSONObject and is still sent.
            request = requestBuilder.build(getRequestHandler().config.toJson());
        } catch (JSONException e) {
            String tag = TAG;
            ErrorReporter.report(tag, tag, StringFog.decrypt("", ""), e, null, false);
        }
        RequestHandler requestHandler = getRequestHandler();
        AdSettings2 adSettings = this.sessionInfo;
        String suffix = StringFog.decrypt("", "");
        String appId = adSettings.appId;
        // Built from the appId (empty when null) and fixed parts. Only an empty key is reported
        // instead of dispatched.
        String requestKey = (appId != null ? appId : "") + StringFog.decrypt("", "") + (suffix != null ? suffix : "");
        // Example: with cache enabled, retries 0 and the default retry count of 3, refresh is
        // true. When retries equals the retry count, refresh is false.
        boolean refresh = isCacheEnabled() && this.retries != getRetryCount();
        LoadCallback loadCallback = new LoadCallback(this, context, listener);
        if (!TextUtils.isEmpty(requestKey)) {
            LoadRequest loadRequest = new LoadRequest(request, requestKey, listener, context, refresh);
            // A busy handler means this request is only logged and dropped, and loadCallback is
            // never invoked for it.
            if (requestHandler.busy) {
                ErrorReporter.log(RequestHandler.TAG, StringFog.decrypt("", ""));
            } else {
                DispatchRunnable runnable = new DispatchRunnable(23, requestHandler, loadCallback, loadRequest);
                String executorTag = LogTag.TAG;
                try {
                    // Each dispatch creates a new single-thread executor to run the request.
                    Executors.newSingleThreadExecutor().execute(runnable);
                } catch (Throwable e) {
                    AdUtils.logException(e, LogTag.TAG, false, StringFog.decrypt("", ""));
                }
            }
        } else {
            String handlerTag = RequestHandler.TAG;
            ErrorReporter.reportMessage(handlerTag, handlerTag, StringFog.decrypt("", ""), true);
        }
    }

    /**
     * eventHelper and the four components must exist before update runs, because update calls each
     * of them. config is assigned only after update, and every call resets the listener lists.
     */
    public final void init(Context context, RequestHandler client, AdSettings2 settings, FallbackPreloadCallback config, boolean verbose) {
        this.prefs = new FallbackPreloadCallback(context, PREFS_NAME, PREFS_KEY);
        this.networkClient = client;
        this.initialized = false;
        this.verboseMode = verbose;
        this.sessionInfo = settings;
        this.mainHandler = new Handler(Looper.getMainLooper());
        ConfigData configData = new ConfigData();
        EventHelper helper = new EventHelper();
        helper.config = configData;
        this.eventHelper = helper;
        this.controller = new RemoteConfig2(configData);
        this.sessionTracker = new TrackerImpl(configData);
        this.eventQueue = new AdJsonResponse();
        String stored = this.prefs.getString(STORAGE_KEY);
        JSONObject storedJson;
        // A missing or unparsable stored config falls back to an empty one
        parsed: {
            if (stored != null) {
                try {
                    storedJson = new JSONObject(stored);
                    break parsed;
                } catch (JSONException ignored) {
                }
            }
            storedJson = new JSONObject();
        }
        // Seeds every component with the stored config, or with an empty object when none was
        // stored or it failed to parse.
        update(storedJson);
        this.config = configData;
        this.mediationSettings = config;
        this.listeners = new ArrayList();
        this.pendingListeners = new ArrayList();
    }

    @Override
    public final synchronized void update(JSONObject newJson) {
        if (newJson.has(StringFog.decrypt("", ""))) {
            JsonUtils.mergeJson(newJson, newJson.optJSONObject(StringFog.decrypt("", "")), false);
        }
        super.update(newJson);
        this.eventHelper.update(newJson);
        this.controller.update(newJson);
        this.sessionTracker.update(newJson);
        this.eventQueue.update(newJson);
    }

    public final synchronized void markUnloaded() {
        this.initialized = false;
    }

    /**
     * After release, mainHandler is null and this does nothing.
     */
    public final synchronized void notifyReady() {
        if (this.mainHandler != null) {
            this.mainHandler.post(new ConfigRunnable(this, 2));
        }
    }

    public final boolean isCacheEnabled() {
        JSONObject currentJson;
        synchronized (this) {
            currentJson = (JSONObject) this.json;
        }
        // A missing key reads as false, which also makes refresh false in load.
        return currentJson.optBoolean(this.cacheEnabledKey, false);
    }

    public final synchronized RequestHandler getRequestHandler() {
        return this.networkClient;
    }

    public final int getRetryCount() {
        JSONObject currentJson;
        synchronized (this) {
            currentJson = (JSONObject) this.json;
        }
        // Defaults to 3 when the config has no value.
        return currentJson.optInt(StringFog.decrypt("", ""), 3);
    }

    /**
     * Runs only in debug mode. The recorder is checked again under the cache lock so that only one
     * is created. If there is no factory or create() returns null, the recorder stays null and a
     * later call tries again. Exceptions are reported rather than thrown.
     */
    public final void initRecorder() {
        if (isDebugMode()) {
            ImageCache cache = ImageCache.instance;
            try {
                if (cache.recorder == null) {
                    synchronized (cache) {
                        if (cache.recorder == null) {
                            RecorderFactory factory = SdkComponents.instance.recorderFactory;
                            Recorder recorder;
                            if (factory == null) {
                                recorder = null;
                            } else {
                                recorder = factory.create();
                            }
                            if (recorder != null) {
                                cache.recorder = recorder;
                            }
                            return;
                        }
                    }
                    return;
                }
            } catch (Exception e) {
                String tag = ImageCache.TAG;
                ErrorReporter.report(tag, tag, StringFog.decrypt("", ""), e, null, false);
            }
        }
    }

    public final boolean isKeyEnabled() {
        JSONObject currentJson;
        synchronized (this) {
            currentJson = (JSONObject) this.json;
        }
        // A missing key reads as false.
        return currentJson.optBoolean(this.enabledKey);
    }

    /**
     * Pending main-thread work is cleared before the handler is nulled, so nothing queued earlier
     * still runs. Variant 1 is then posted through TaskRunner instead.
     */
    public final synchronized void release() {
        this.mainHandler.removeCallbacksAndMessages((Object) null);
        this.mainHandler = null;
        TaskRunner.post(new ConfigRunnable(this, 1));
    }
}
