/*
 * Runs one background operation chosen by the type given at construction, casting target to
 * whatever that operation needs: a SessionClient for type 0, a WorkerRunnable whose owner is a
 * Manager for 1, an AdSessionManager for 2, a ConfigLoader for 3 and a ServerTimeAdjuster for any
 * other value. execute is the single entry point, and each branch reads shared state from
 * SharedInstanceBase.getInstance(). A target of the wrong class for its type fails with a
 * ClassCastException only when execute runs, not at construction.
 */
package app.ads3;

import android.text.TextUtils;

import app.ads.internal.DelegateAdapter;

import com.google.android.gms.internal.ads.jy;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single deferred action that can be submitted for later execution.
 *
 * <p>The {@code type} field selects which internal operation is performed:</p>
 * <ul>
 *   <li>0 — flush pending Runnable callbacks registered in {@link SessionClient}</li>
 *   <li>1 — process the sessions that are due and send their stored data</li>
 *   <li>2 — enable the session manager and schedule a flush</li>
 *   <li>3 — fetch the configuration and store it in {@link ConfigData}</li>
 *   <li>any other value — read the server time and update the time offsets</li>
 * </ul>
 */
public final class DeferredAction implements BackgroundTask {
    /**
     * Fixed at construction; execute switches on it every time it runs.
     */
    public final int type;
    /**
     * Its runtime class must match the cast used by the branch that type selects in execute.
     */
    public final Object target;

    public DeferredAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Copies and clears the client's list under the client's lock, then runs the copy outside it,
     * so callbacks added while these run wait for the next flush and never alter the list being
     * iterated.
     */
    private void flushPendingCallbacks() {
        ArrayList<Runnable> callbacks;
        synchronized (this.target) {
            callbacks = new ArrayList<Runnable>(((SessionClient) this.target).pendingCallbacks);
            ((SessionClient) this.target).pendingCallbacks.clear();
        }

        for (Runnable callback : callbacks) {
            callback.run();
        }

    }

    /**
     * Stamps lastSync with the shared instance's H() first, then sends stored data for every
     * session the owner reports as due.
     */
    private void sendPendingEvents() {
        Manager manager = (Manager) ((WorkerRunnable) target).owner;
        jy instance = SharedInstanceBase.getInstance();
        manager.lastSync = instance.H();
        ErrorReporter.logDebug(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        Manager owner = (Manager) ((WorkerRunnable) target).owner;
        ArrayList<SessionState> dueSessions = new ArrayList<SessionState>();
        ArrayList<SessionState> sessions;
        // A null sessions list is treated as empty, so nothing is sent.
        if (owner.sessions != null) {
            sessions = new ArrayList<SessionState>(owner.sessions);
        } else {
            sessions = new ArrayList<SessionState>();
        }

        // Due sessions are collected first and handled in a second pass, so removals from the
        // tracked set never touch the list being scanned.
        for (SessionState session : sessions) {
            if (owner.shouldFlush(session.info.id)) {
                dueSessions.add(session);
            }
        }

        for (SessionState session : dueSessions) {
            String tag = Manager.TAG;
            String prefix = StringFog.decrypt("", "");
            StringBuilder message = new StringBuilder().append(prefix).append(session.info.name);
            ErrorReporter.logMessage(tag, tag, AdUtils.concat(message, "", ""), true);
            String id = session.info.id;
            HashMap storedData;
            // Only the map reference is read under the owner's lock; the lookup below runs after
            // the lock is released.
            synchronized (owner) {
                storedData = owner.pendingData;
            }

            // HashMap.get returns null when nothing is stored for this id, and that null is passed
            // on to sendEvent.
            JSONObject data = (JSONObject) storedData.get(id);
            owner.sendEvent(id, data);
            // Each sent session gets a SessionStateTask with state 1 posted, then is dropped from
            // the tracked set so it is not sent again.
            TaskRunner.post(new SessionStateTask(session, 1));
            owner.getTracked().remove(session);
        }

    }

    private void finishLoading() {
        AdSessionManager sessionManager = (AdSessionManager) this.target;
        // Both steps run under the manager's lock, so code synchronized on the manager sees
        // enabled and the scheduled flush together.
        synchronized (sessionManager) {
            sessionManager.enabled = true;
            sessionManager.scheduleFlush(true);
        }
    }

    @Override
    public final void execute() {
        switch (this.type) {
            case 1:
                this.sendPendingEvents();
                return;
            case 2:
                this.finishLoading();
                return;
            case 3: {
                jy instance = SharedInstanceBase.getInstance();
                SessionClient client = ((Session2) ((ConfigLoader) this.target).session).client;
                ConfigData configData = (ConfigData) instance.b;
                String key = StringFog.decrypt("", "");
                String param = StringFog.decrypt("", "");
                DelegateAdapter adapter = new DelegateAdapter(configData);
                ConfigRequest request = new ConfigRequest(key, param);
                String response;
                // In override mode the request carries the override value; if that value is empty
                // no request is sent and response stays null.
                if (SharedInstanceBase.getInstance().B.r()) {
                    String override = SharedInstanceBase.getInstance().B.s(key);
                    if (TextUtils.isEmpty(override)) {
                        response = null;
                    } else {
                        request = new OverrideConfigRequest(key, param, override);
                        response = client.fetch(request, adapter);
                    }
                } else {
                    response = client.fetch(request, adapter);
                }

                // Only a non-empty response replaces config; on a JSONException the previous
                // config is kept, while a response of "{}" sets config to an empty object.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        configData.config = new JSONObject(response);
                    } catch (JSONException e) {
                    }
                }

                return;
            }
            default: {
                RemoteConfig2 remoteConfig = SharedInstanceBase.getInstance().A;
                long serverTime;
                JSONObject data;
                // Only the data reference is read under the remote config's lock.
                synchronized (remoteConfig) {
                    data = (JSONObject) remoteConfig.data;
                }

                // A missing key and an explicit 0 both disable the adjuster and fall back to the
                // last fetch time as the server time.
                serverTime = data.optLong(RemoteConfig2.keyEnabledFlag, 0L);
                if (serverTime == 0L) {
                    ((ServerTimeAdjuster) this.target).enabled = Boolean.FALSE;
                    serverTime = remoteConfig.getLastFetchTime();
                    AdUtils.trackEvent(null, StringFog.decrypt("", ""), false, StringFog.decrypt("", ""));
                } else {
                    ((ServerTimeAdjuster) this.target).enabled = Boolean.TRUE;
                }

                ((ServerTimeAdjuster) this.target).localBase = remoteConfig.getCacheExpiry();
                ((ServerTimeAdjuster) this.target).localNow = remoteConfig.getLastFetchTime();
                ServerTimeAdjuster adjuster = (ServerTimeAdjuster) this.target;
                // Both offsets are server time minus a local reading: with serverTime 1000,
                // localBase 400 and localNow 700, serverBase is 600 and serverStart is 300.
                adjuster.serverBase = serverTime - adjuster.localBase;
                adjuster.serverStart = serverTime - adjuster.localNow;
                return;
            }
            // Although it follows default, this label is still matched by value, so type 0 reaches
            // flushPendingCallbacks and only values other than 0 to 3 take default.
            case 0:
                this.flushPendingCallbacks();
        }
    }
}
