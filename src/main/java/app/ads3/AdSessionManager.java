/*
 * Runs an event-reporting session. The constructor installs CrashHandler, raises a stored launch
 * counter, loads or creates a stored id, builds the Session that sends events and a private
 * handler thread, posts an immediate SessionTask and finally calls init to register network,
 * lifecycle and config listeners. trackEvent sends single events unless the settings list them;
 * loadPendingBatch reads stored events and processBatch posts them to the Session as one JSON
 * array. The pending flag, guarded by this object's monitor, keeps batch loads from overlapping
 * until resetPending clears it. shutdown and release undo what init registered.
 */
package app.ads3;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.jy;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.internal.DelegateAdapter;

public final class AdSessionManager {

    /**
     * Gates loadPendingBatch; cleared at construction and again by shutdown.
     */
    public boolean enabled;
    /**
     * Set by markPending when a batch load is queued and cleared by resetPending; while it is set
     * loadPendingBatch does nothing, so two loads never overlap.
     */
    public boolean pending;
    public final EventStore dataStore;
    public final ArrayList callbacks;
    public final Context context;
    public final Session requestQueue;
    public final AdSettings2 settings;
    public final ServerTimeAdjuster throttler;
    public final RequestHandler networkMonitor;
    /**
     * AdapterWrapper listeners for fireEvent, which copies this list under the monitor before
     * dispatch so later additions don't disturb the iteration.
     */
    public final ArrayList listeners;
    public final Handler handler;
    public final DelegateAdapter eventCallback;
    public static final String BATCH_KEY = StringFog.decrypt("", "");
    public static final String COUNTER_KEY = StringFog.decrypt("", "");
    public static final String ID_KEY = StringFog.decrypt("", "");
    public static final String THREAD_NAME = StringFog.decrypt("", "");
    public static final String TAG = StringFog.decrypt("", "");

    /**
     * Starts as the negation of the constructor flag; restart sets it to true.
     */
    public boolean disabled;
    public final String sessionId;
    /**
     * The default uncaught-exception handler that was in place before the constructor installs
     * CrashHandler.
     */
    public final Thread.UncaughtExceptionHandler defaultExceptionHandler;
    public com.google.android.gms.common.api.internal.d0_2 callbackHelper;
    public PauseCallback sessionListener;

    public AdSessionManager(Context context, LoadListener listener, AdSettings2 settings, boolean flag, String sessionId, DelegateAdapter callback) {
        callbacks = new ArrayList();
        listeners = new ArrayList();
        eventCallback = callback;
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        this.settings = settings;
        this.context = context;
        PreferenceStore prefs = new PreferenceStore(context, StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        dataStore = new EventStore(prefs, StringFog.decrypt("", ""), StringFog.decrypt("", ""));

        // The counter is 1 on the first run, otherwise the stored value plus one, e.g. a stored
        // "4" gives 5; it is written back and then handed to Session and ServerTimeAdjuster. A
        // non-numeric stored value makes parseInt throw out of the constructor.
        int currentCount = 1;

        String savedCount = prefs.get(COUNTER_KEY);
        if (!TextUtils.isEmpty(savedCount)) {
            currentCount = Integer.parseInt(savedCount) + 1;
        }

        prefs.put(COUNTER_KEY, "" + currentCount);

        // The id is created once as a random UUID and reused by every later construction that
        // finds it stored.
        String session = prefs.get(ID_KEY);
        if (TextUtils.isEmpty(session)) {
            session = UUID.randomUUID().toString();
            prefs.put(ID_KEY, session);
        }

        // A missing timeout in the shared config leaves it at 0 for the Session.
        long timeout = 0;

        AdConfigManager configSession = SharedInstanceBase.getInstance();
        String configTimeout = configSession.prefs.get(AdConfigManager.TIMEOUT_KEY);
        if (!TextUtils.isEmpty(configTimeout)) {
            timeout = Long.parseLong(configTimeout);
        }

        requestQueue = new Session(context, listener, currentCount, session, timeout);

        networkMonitor = new RequestHandler(context);
        enabled = false;
        // The thread must be started before getLooper, which waits until its looper exists;
        // SessionTask work then runs there instead of on the caller's thread.
        HandlerThread config = new HandlerThread(StringFog.decrypt("", ""));
        config.start();
        Looper looper = config.getLooper();
        handler = new Handler(looper);

        throttler = new ServerTimeAdjuster(currentCount);

        disabled = !flag;
        this.sessionId = sessionId;

        // Clears anything queued and posts SessionTask with argument 2 to run at once;
        // scheduleFlush(true) repeats this same step.
        synchronized (this) {
            handler.removeCallbacksAndMessages(null);

            handler.postDelayed(new SessionTask(this, 2), 0L);
        }

        // init registers listeners that hold this object, so it runs last, after every final field
        // is assigned.
        init();

    }

    public synchronized void shutdown() {
        enabled = false;

        if (handler != null) handler.removeCallbacksAndMessages(null);

        RequestHandler networkChecker = networkMonitor;
        NetworkReceiver networkReceiver = networkChecker.receiver;
        networkReceiver.context.unregisterReceiver(networkReceiver);
        networkChecker.unregistered = true;

        release();
    }

    /**
     * Removes the network listener that init added, under the receiver's lock as init does, then
     * disposes of the callback helper; init must have run first, since callbackHelper is
     * dereferenced.
     */
    public void release() {
        if (sessionListener != null) {
            RequestHandler reqHandler = networkMonitor;
            NetworkReceiver receiver = reqHandler.receiver;
            synchronized (receiver) {
                receiver.listeners.remove(sessionListener);
            }
        }

        callbackHelper.d();
        callbackHelper = null;
    }

    /**
     * Registers a PauseCallback with the network receiver, creates the callback helper, registers
     * a lifecycle listener and queues a ConfigListener on the shared config handler; when that
     * handler is null the ConfigListener is never registered.
     */
    public void init() {
        sessionListener = new PauseCallback(this);
        RequestHandler networkChecker = networkMonitor;
        NetworkReceiver networkReceiver = networkChecker.receiver;
        PauseCallback sessionListener = this.sessionListener;
        synchronized (networkReceiver) {
            networkReceiver.listeners.add(sessionListener);
        }

        callbackHelper = new com.google.android.gms.common.api.internal.d0_2(new SessionEventCallback(this));
        LifecycleTracker appLifecycleHandler = LifecycleTracker.getInstance();
        appLifecycleHandler.register(new LifecycleListener(this, 4));

        AdConfigManager configSession = SharedInstanceBase.getInstance();

        ConfigListener listener = new ConfigListener(this, 2);
        Handler handler = configSession.handler;
        if (handler != null) {
            handler.post(new DispatchHelper(24, configSession, listener));
        }
    }

    /**
     * Marks the session disabled, posts SessionTask with argument 1 through TaskRunner, then
     * clears this manager's handler and reposts the immediate SessionTask. Exceptions are
     * reported, not thrown.
     */
    public void restart() {
        try {
            disabled = true;

            TaskRunner.post(new SessionTask(this, 1));

            synchronized (this) {
                if (handler != null) handler.removeCallbacksAndMessages(null);

                scheduleFlush(true);
            }
        } catch (Exception e) {
            AdUtils.reportThrowable(e, TAG, false, StringFog.decrypt("", ""));
        }
    }

    /**
     * Nothing is cached here, so each call sees the shared manager's current controller.
     */
    public synchronized RemoteConfig2 getSettings() {
        AdConfigManager settingsManager = SharedInstanceBase.getInstance();
        return settingsManager.controller;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void addListener(AdapterWrapper callback) {
        listeners.add(callback);
    }

    /**
     * Acts only while ReportingState is active; the listener copy and the payload go to
     * TaskRunner, so the caller never waits on listeners.
     */
    public void fireEvent(JSONObject object) {
        if (ReportingState.getInstance().isActive()) {
            ArrayList scheduledFlush;
            synchronized (this) {
                scheduledFlush = new ArrayList(listeners);
            }
            TaskRunner.execute(new DispatchHelper(scheduledFlush, object));
        }
    }

    public synchronized void addCallback(SessionCallback registeredCallback) {
        callbacks.add(registeredCallback);
    }

    /**
     * Logs the event, then sends it through the Session only when its name is absent from the
     * settings' merged list; listed names are just logged. Connectivity is read under the
     * receiver's lock and passed along. Any exception, including one from reading settings, is
     * reported and swallowed.
     */
    public void trackEvent(String customEvent, JSONObject moments1, JSONObject clicks, DispatchHelper customEventListener) {
        StringBuilder builder = new StringBuilder();
        AdUtils.appendWrapped("", "", customEvent, builder);
        ErrorReporter.logPayload(TAG, TAG, AdUtils.finishString(builder, "", ""), moments1, true);

        try {
            if (!getSettings().getMergedList().contains(customEvent)) {
                ErrorReporter.info(TAG, StringFog.decrypt("", "") + customEvent);
                Session currentSession = requestQueue;
                RequestHandler handler = networkMonitor;
                NetworkReceiver networkChecker = handler.receiver;
                boolean connected;
                synchronized (networkChecker) {
                    connected = networkChecker.connected;
                }

                currentSession.sendEvent(customEvent, moments1, clicks, connected, new app.callbacks.Callback(7, this, customEventListener));
            } else {
                ErrorReporter.info(TAG, StringFog.decrypt("", "") + customEvent + StringFog.decrypt("", ""));
            }
        } catch (Exception exception1) {
            AdUtils.reportError(TAG, StringFog.decrypt("", ""), exception1, false, false, true);
        }
    }

    /**
     * false posts a FlushTask for the event store on the PreferenceStore handler; true drops all
     * queued work on this manager's handler and posts an immediate SessionTask.
     */
    public synchronized void scheduleFlush(boolean batches) {
        if (!batches) {
            EventStore store = dataStore;
            FlushTask flashTask = new FlushTask(this);
            PreferenceStore.getHandler().post(new DispatchHelper(18, store, flashTask));
        } else {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new SessionTask(this, 2), 0L);
        }
    }

    public synchronized void markPending() {
        pending = true;
    }

    public synchronized boolean isPending() {
        return pending;
    }

    /**
     * Static form that takes the same monitor as the synchronized instance methods.
     */
    public static void resetPending(AdSessionManager manager) {
        synchronized (manager) {
            manager.pending = false;
        }
    }

    /**
     * Starts a load only when enabled, the session's auth token is non-empty and nothing is
     * pending; pending is set first, so a second call before resetPending does nothing. Up to the
     * configured event limit is read on the PreferenceStore handler and handed to
     * SessionEventCallback. isEnabled and isPending re-enter the monitor already held, which Java
     * allows.
     */
    public static void loadPendingBatch(AdSessionManager manager) {
        synchronized (manager) {
            if (manager.isEnabled() && !TextUtils.isEmpty(manager.requestQueue.auth.getToken()) && !manager.isPending()) {
                manager.markPending();
                ErrorReporter.info(TAG, StringFog.decrypt("", ""));
                EventStore store = manager.dataStore;
                int limit = manager.getSettings().getEventLimit();
                SessionEventCallback callback = new SessionEventCallback(manager);
                PreferenceStore.getHandler().post(new StoreLoadTask(store, limit, callback));
            }
        }
    }

    /**
     * Builds one JSON array from the queued events and posts it to the Session's handler together
     * with current availability; BatchResultTask gets the original events, the manager and the
     * batch to handle the outcome.
     */
    public static void processBatch(AdSessionManager manager, ArrayList events, DelegateAdapter delegate) {
        JSONArray batch = new JSONArray();
        for (Object item : events) {
            QueuedEvent event = (QueuedEvent) item;
            JSONObject payload;
            // The payload is read under the event's lock; the edits below change that same object,
            // so the batch carries them.
            synchronized (event) {
                payload = event.record.payload;
            }
            // An absent key is filled from the event timestamp, or 0 when the timestamp is
            // missing, since optLong returns 0.
            if (!payload.has(StringFog.decrypt("", ""))) {
                try {
                    payload.put(StringFog.decrypt("", ""), payload.optLong(EventKeys.TIMESTAMP));
                } catch (JSONException e) {
                    // the value is left out
                }
            }
            // When adjust returns true, the record is written back to the store before its payload
            // joins the batch.
            if (manager.throttler.adjust(payload)) {
                manager.dataStore.save(event.record, null);
            }
            batch.put(payload);
        }
        Session session = manager.requestQueue;
        boolean available = manager.networkMonitor.receiver.isAvailable();
        app.tasks.BatchResultTask resultTask = new app.tasks.BatchResultTask(20, events, manager, batch, delegate);
        session.handler.post(new SendBatchTask(session, available, batch, resultTask));
    }

    /**
     * Removes every key named in two lists: the remote array stored under the snapshot's
     * ignoreKey, and a local array read from the tracker's a field under its lock. A missing array
     * on either side adds nothing, and names not present in data1 are skipped by remove.
     */
    public void removeIgnoredKeys(JSONObject data1) {
        jy tracker = getSettings();
        ConfigSnapshot remoteData = (ConfigSnapshot) tracker.b;
        JSONObject remoteObj = remoteData.values;
        String ignoreKeys = remoteData.ignoreKey;
        ArrayList exclusions = new ArrayList();
        String jsonTag = JsonUtils.TAG;
        JSONArray remote = remoteObj.optJSONArray(ignoreKeys);
        if (remote != null) {
            exclusions = JsonUtils.toList(remote);
        }

        JSONObject trackExceptions;
        synchronized (tracker) {
            trackExceptions = (JSONObject) tracker.a;
        }

        String exceptionKey = StringFog.decrypt("", "");
        ArrayList local = new ArrayList();
        JSONArray localArray = trackExceptions.optJSONArray(exceptionKey);
        if (localArray != null) {
            local = JsonUtils.toList(localArray);
        }

        exclusions.addAll(local);
        for (Object excluded : exclusions) {
            data1.remove((String) excluded);
        }
    }

}
