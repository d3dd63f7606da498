/*
 * Defers one of 30 small jobs (kinds 0 to 28, plus a default branch for every other value) behind
 * a single Runnable, so any executor or handler can run it. The constructor stores an integer kind
 * and two untyped arguments. run() switches on kind, casts the arguments to the types that branch
 * expects and forwards them to ad, measurement, media, view-tracking or RecyclerView objects.
 * Because the casts only happen inside run(), a wrong argument type surfaces as a
 * ClassCastException when the task runs, not when it is built. toString() gives extra detail only
 * for kind 0.
 */
package app.ads.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.metrics.NetworkEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.security.NetworkSecurityPolicy;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.m1_2;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.ab_2;
import com.google.android.gms.internal.ads.bi0;
import com.google.android.gms.internal.ads.c30;
import com.google.android.gms.internal.ads.c40;
import com.google.android.gms.internal.ads.ci0;
import com.google.android.gms.internal.ads.cp0;
import com.google.android.gms.internal.ads.dw0;
import com.google.android.gms.internal.ads.f10;
import com.google.android.gms.internal.ads.fu0;
import com.google.android.gms.internal.ads.fy;
import com.google.android.gms.internal.ads.fz;
import com.google.android.gms.internal.ads.gy;
import com.google.android.gms.internal.ads.h41;
import com.google.android.gms.internal.ads.hf;
import com.google.android.gms.internal.ads.hu0;
import com.google.android.gms.internal.ads.ju0;
import com.google.android.gms.internal.ads.lf0;
import com.google.android.gms.internal.ads.lh;
import com.google.android.gms.internal.ads.mt0;
import com.google.android.gms.internal.ads.nh;
import com.google.android.gms.internal.ads.nm;
import com.google.android.gms.internal.ads.nq0;
import com.google.android.gms.internal.ads.nr;
import com.google.android.gms.internal.ads.oj0;
import com.google.android.gms.internal.ads.p91;
import com.google.android.gms.internal.ads.pt0;
import com.google.android.gms.internal.ads.py;
import com.google.android.gms.internal.ads.q31;
import com.google.android.gms.internal.ads.qe0;
import com.google.android.gms.internal.ads.ql;
import com.google.android.gms.internal.ads.r00;
import com.google.android.gms.internal.ads.r11;
import com.google.android.gms.internal.ads.r1_2;
import com.google.android.gms.internal.ads.sa;
import com.google.android.gms.internal.ads.sh;
import com.google.android.gms.internal.ads.t30;
import com.google.android.gms.internal.ads.t61;
import com.google.android.gms.internal.ads.tg0;
import com.google.android.gms.internal.ads.th;
import com.google.android.gms.internal.ads.tr0;
import com.google.android.gms.internal.ads.tt1;
import com.google.android.gms.internal.ads.uh;
import com.google.android.gms.internal.ads.uq;
import com.google.android.gms.internal.ads.ut1;
import com.google.android.gms.internal.ads.uy;
import com.google.android.gms.internal.ads.vk0;
import com.google.android.gms.internal.ads.vu;
import com.google.android.gms.internal.ads.vv1;
import com.google.android.gms.internal.ads.vx;
import com.google.android.gms.internal.ads.vx0;
import com.google.android.gms.internal.ads.wo0;
import com.google.android.gms.internal.ads.wp0;
import com.google.android.gms.internal.ads.wr0;
import com.google.android.gms.internal.ads.x60;
import com.google.android.gms.internal.ads.xa1;
import com.google.android.gms.internal.ads.yo;
import com.google.android.gms.internal.ads.yq;
import com.google.android.gms.internal.ads.z90;
import com.google.android.gms.internal.ads.za0;
import com.google.android.gms.internal.ads.zn1;
import com.google.android.gms.internal.ads.zzbym;
import com.google.android.gms.internal.play_billing.z0_2;
import com.google.common.util.concurrent.ListenableFuture;

import account.AccountLink;
import ads.AdServices;
import api.ServiceClient;
import client.AdClient;
import client.AdFailureInfo;
import core.Executor2;
import app.ads2.FlagProvider;
import core.MeasurementLogger;
import core.MeasurementService;
import core.PrefsSource;
import core.TriggerUriRegistrar;
import dynamite.ModuleLoader;
import app.ads3.LoadCallback;
import futures.FastFailureFuture;
import helper.HelperEntry;
import app.ads.internal.FetchState;
import internal.LogHelper;
import internal.QueuedAd;
import remote.ObjectHandle;
import util.AdErrorLogger;
import util.RemoteLoadException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several unrelated tasks, chosen by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); it is final, so one instance always performs the same job each
     * time it runs, and any value outside 0 to 28 lands in the default branch.
     */
    public final int kind;
    /**
     * Untyped; each branch casts it to its own type, so the caller must match the kind exactly or
     * run() fails with a ClassCastException.
     */
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Stores the arguments in the order given, unlike the four-argument constructor below, which
     * swaps them.
     */
    public DispatchRunnable(int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                ci0 callback = (ci0) this.secondArg;
                ListenableFuture listenableFuture = (ListenableFuture) this.firstArg;
                // When the future is already known to have failed, the failure is handed to
                // callback.v straight away, without asking the future for its result.
                if (listenableFuture instanceof FastFailureFuture) {
                    Throwable failure = ((FastFailureFuture) listenableFuture).failureOrNull();
                    if (failure != null) {
                        callback.v(failure);
                        return;
                    }
                }
                // Only a normal return from getResult leads to the success path below; every
                // failure path reports through callback.v and returns before any state is touched.
                try {
                    FutureResults.getResult(listenableFuture);
                } catch (ExecutionException e) {
                    // ExecutionException is unwrapped so callback.v receives the original cause
                    // rather than the wrapper.
                    callback.v(e.getCause());
                    return;
                } catch (Error | RuntimeException t) {
                    callback.v(t);
                    return;
                }
                // Success path: records the trigger URI's source and timestamp in storage, marks
                // the registrar idle and moves it on to the next pending item.
                TriggerUriRegistrar registrar = (TriggerUriRegistrar) callback.c;
                registrar.checkThread();
                MeasurementService service = (MeasurementService) registrar.owner;
                PrefsSource prefsSource = service.storage;
                MeasurementService.requireStorage(prefsSource);
                // The stored SparseArray's values must be Long objects, because the copy loop
                // below casts each one to Long.
                SparseArray sparseArray = prefsSource.readUriSources();
                Executor2 executor2 = (Executor2) callback.b;
                // SparseArray.put replaces any entry already held for the same source, so each
                // source keeps only its latest timestamp.
                sparseArray.put(executor2.source, executor2.timestamp);
                PrefsSource prefsSource2 = service.storage;
                MeasurementService.requireStorage(prefsSource2);
                // The map is flattened into two parallel arrays in SparseArray key order, which is
                // ascending, so index i pairs a source with its timestamp. For example, stored
                // {3→100} plus source 5 at 200 gives sources [3, 5] and timestamps [100, 200].
                int[] sources = new int[sparseArray.size()];
                long[] timestamps = new long[sparseArray.size()];
                for (int i = 0; i < sparseArray.size(); i++) {
                    sources[i] = sparseArray.keyAt(i);
                    timestamps[i] = ((Long) sparseArray.valueAt(i)).longValue();
                }
                // The whole updated map is written back in one Bundle under the two keys,
                // replacing what was read above.
                Bundle bundle = new Bundle();
                bundle.putIntArray("uriSources", sources);
                bundle.putLongArray("uriTimestamps", timestamps);
                prefsSource2.uriStore.A(bundle);
                // The registrar is marked done only after the write, so processNext() below starts
                // the next item from a settled state.
                registrar.registrationPending = false;
                registrar.registrationState = 1;
                MeasurementLogger measurementLogger = service.logger;
                MeasurementService.requireLogger(measurementLogger);
                measurementLogger.debug.f(executor2.uri, "Successfully registered trigger URI");
                registrar.processNext();
                return;
            case 1:
                FetchState fetchState = (FetchState) this.firstArg;
                Context context = (Context) this.secondArg;
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = context.getSharedPreferences("admob", 0);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                try {
                    // All fields are loaded under fetchState.lock, so code that takes the same
                    // lock sees either the old values or the complete new set, never a half-loaded
                    // mix.
                    Object obj = fetchState.lock;
                    synchronized (obj) {
                        fetchState.preferences = sharedPreferences;
                        fetchState.editor = edit;
                        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
                        // Each read passes the field's current value as the default, so a key
                        // absent from the file leaves the in-memory value unchanged.
                        fetchState.useHttps = fetchState.preferences.getBoolean("use_https", fetchState.useHttps);
                        fetchState.contentUrlOptedOut = fetchState.preferences.getBoolean("content_url_opted_out", fetchState.contentUrlOptedOut);
                        fetchState.contentUrlHashes = fetchState.preferences.getString("content_url_hashes", fetchState.contentUrlHashes);
                        fetchState.gadIdless = fetchState.preferences.getBoolean("gad_idless", fetchState.gadIdless);
                        fetchState.contentVerticalOptedOut = fetchState.preferences.getBoolean("content_vertical_opted_out", fetchState.contentVerticalOptedOut);
                        fetchState.contentVerticalHashes = fetchState.preferences.getString("content_vertical_hashes", fetchState.contentVerticalHashes);
                        fetchState.versionCode = fetchState.preferences.getInt("version_code", fetchState.versionCode);
                        // When both nm.g.u() and AdClient.instance.flags.j are true, the stored
                        // app settings are ignored and replaced by an empty string with timestamp
                        // 0. Otherwise the stored JSON and its last-update time are loaded,
                        // falling back to the current values.
                        if (((Boolean) nm.g.u()).booleanValue() && AdClient.instance.flags.j) {
                            fetchState.appSettings = new vx("", 0L);
                        } else {
                            String string = fetchState.preferences.getString("app_settings_json", fetchState.appSettings.e);
                            long j = fetchState.preferences.getLong("app_settings_last_update_ms", fetchState.appSettings.f);
                            fetchState.appSettings = new vx(string, j);
                        }
                        fetchState.appLastBackgroundTimeMs = fetchState.preferences.getLong("app_last_background_time_ms", fetchState.appLastBackgroundTimeMs);
                        fetchState.requestInSessionCount = fetchState.preferences.getInt("request_in_session_count", fetchState.requestInSessionCount);
                        fetchState.firstAdRequestTimeMs = fetchState.preferences.getLong("first_ad_req_time_ms", fetchState.firstAdRequestTimeMs);
                        fetchState.neverPoolSlots = fetchState.preferences.getStringSet("never_pool_slots", fetchState.neverPoolSlots);
                        fetchState.displayCutout = fetchState.preferences.getString("display_cutout", fetchState.displayCutout);
                        fetchState.appMeasurementNpa = fetchState.preferences.getInt("app_measurement_npa", fetchState.appMeasurementNpa);
                        fetchState.sdAppMeasureNpa = fetchState.preferences.getInt("sd_app_measure_npa", fetchState.sdAppMeasureNpa);
                        fetchState.sdAppMeasureNpaTs = fetchState.preferences.getLong("sd_app_measure_npa_ts", fetchState.sdAppMeasureNpaTs);
                        fetchState.inspectorInfo = fetchState.preferences.getString("inspector_info", fetchState.inspectorInfo);
                        fetchState.linkedDevice = fetchState.preferences.getBoolean("linked_device", fetchState.linkedDevice);
                        fetchState.linkedAdUnit = fetchState.preferences.getString("linked_ad_unit", fetchState.linkedAdUnit);
                        fetchState.inspectorUiStorage = fetchState.preferences.getString("inspector_ui_storage", fetchState.inspectorUiStorage);
                        fetchState.iabTcfTcString = fetchState.preferences.getString("IABTCF_TCString", fetchState.iabTcfTcString);
                        fetchState.gadHasConsentForCookies = fetchState.preferences.getInt("gad_has_consent_for_cookies", fetchState.gadHasConsentForCookies);
                        fetchState.installReferrerReported = fetchState.preferences.getBoolean("is_install_referrer_reported", fetchState.installReferrerReported);
                        fetchState.totalInflightAdLimit = fetchState.preferences.getInt("total_inflight_ad_limit", fetchState.totalInflightAdLimit);
                        fetchState.defaultQueueCapacity = fetchState.preferences.getInt("default_queue_capacity", fetchState.defaultQueueCapacity);
                        // The default "{}" parses to an empty object. A malformed stored value is
                        // logged as a warning and leaves nativeAdvancedSettings as it was before.
                        try {
                            fetchState.nativeAdvancedSettings = new JSONObject(fetchState.preferences.getString("native_advanced_settings", "{}"));
                        } catch (JSONException e2) {
                            int level = LogHelper.level;
                            AdErrorLogger.warn("Could not convert native advanced settings to json object", e2);
                        }
                        // Called only after every field has been loaded and while the lock is
                        // still held; if anything above throws, this call is skipped.
                        fetchState.onInitialized();
                    }
                    return;
                } catch (Throwable t2) {
                    AdServices.instance.errorReporter.f("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread", t2);
                    LogHelper.logError("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread, errorMessage = ", t2);
                    return;
                }
            case 2:
                androidx.recyclerview.widget.j_2 itemAnimator = (androidx.recyclerview.widget.j_2) this.secondArg;
                ArrayList<m1_2> additions = (ArrayList) this.firstArg;
                // Each holder is added to itemAnimator.o and then animated to full opacity over
                // itemAnimator.c milliseconds, with an e_2 listener that receives the animator,
                // holder and view.
                for (m1_2 holder : additions) {
                    itemAnimator.getClass();
                    View view = holder.itemView;
                    ViewPropertyAnimator animator = view.animate();
                    itemAnimator.o.add(holder);
                    animator.alpha(1.0f).setDuration(itemAnimator.c).setListener(new androidx.recyclerview.widget.e_2(itemAnimator, holder, view, animator)).start();
                }
                // After every animation has been started, the batch list is emptied and removed
                // from itemAnimator.l.
                additions.clear();
                itemAnimator.l.remove(additions);
                return;
            case 3:
                ConnectionResult connectionResult = (ConnectionResult) this.firstArg;
                com.google.android.gms.common.api.internal.u_2 connection = (com.google.android.gms.common.api.internal.u_2) this.secondArg;
                ServiceClient serviceClient = (ServiceClient) connection.b;
                com.google.android.gms.common.api.internal.s_2 apiConnection = (com.google.android.gms.common.api.internal.s_2) ((com.google.android.gms.common.api.internal.e_2) connection.f).j.get((com.google.android.gms.common.api.internal.b_2) connection.c);
                // When connection.f's map j has no entry for connection.c, the result is dropped
                // without further action.
                if (apiConnection != null) {
                    // Code 0 is ConnectionResult.SUCCESS. Any other result skips the connect
                    // attempt and goes straight to apiConnection.m below.
                    if (connectionResult.b == 0) {
                        connection.a = true;
                        // A client that needs sign-in connects only when connection.d holds an
                        // AccountLink, using the scopes in connection.e. With no AccountLink it
                        // returns without connecting or reporting.
                        if (serviceClient.needsSignIn()) {
                            if (!connection.a) {
                                return;
                            }
                            AccountLink accountLink = (AccountLink) connection.d;
                            if (accountLink != null) {
                                serviceClient.connectService(accountLink, (Set) connection.e);
                                return;
                            }
                            return;
                        }
                        // A client that does not need sign-in connects with no account and its own
                        // default scopes.
                        try {
                            serviceClient.connectService(null, serviceClient.defaultScopes());
                            return;
                        } catch (SecurityException e3) {
                            Log.e("GoogleApiManager", "Failed to get service from broker. ", e3);
                            serviceClient.disconnect("Failed to get service from broker.");
                            apiConnection.m(new ConnectionResult(10, null, null), null);
                            return;
                        }
                    }
                    // A failed result is passed on unchanged.
                    apiConnection.m(connectionResult, null);
                    return;
                }
                return;
            case 4:
                r1_2 runner = (r1_2) this.firstArg;
                nr payload = (nr) this.secondArg;
                String tag = nq0.a;
                ut1 wrapper = runner.b;
                wrapper.getClass();
                // The payload is wrapped in an h41 with argument 2 and queued through queue.c with
                // 25. queue.d() is then called after the item has been queued.
                h41 handler = new h41(payload, 2);
                tg0 queue = wrapper.a.n;
                queue.c(25, handler);
                queue.d();
                return;
            case 5:
                // put may block; if the thread is interrupted while waiting, the item is not
                // added.
                try {
                    ((sa) this.secondArg).b.put((ab_2) this.firstArg);
                    return;
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            case 6:
                hf clearcutHolder = (hf) this.firstArg;
                Context context2 = (Context) this.secondArg;
                // Nothing is loaded unless the ql.k6 flag is on; when it is off, clearcutHolder is
                // left untouched.
                if (((Boolean) AdClient.instance.flags.a(ql.k6)).booleanValue()) {
                    try {
                        uh clearcut = null;
                        try {
                            IBinder binder = (IBinder) ModuleLoader.forContext(context2).b("com.google.android.gms.ads.clearcut.DynamiteClearcutLogger");
                            int marker = th.a;
                            // A null binder leaves clearcut null. The A3 call below then throws a
                            // NullPointerException, which the outer catch turns into the debug
                            // log.
                            if (binder != null) {
                                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.clearcut.IClearcut");
                                // A local interface that already implements uh is used as is;
                                // otherwise the binder is wrapped in an sh proxy for the same
                                // descriptor.
                                clearcut = localInterface instanceof uh ? (uh) localInterface : new sh(binder, "com.google.android.gms.ads.clearcut.IClearcut", 0);
                            }
                        } catch (Exception e4) {
                            throw new RemoteLoadException(e4);
                        }
                        // clearcutHolder.b is assigned before the A3 call, so after a failure it
                        // may still hold the loaded object or null, while clearcutHolder.a stays
                        // unchanged.
                        clearcutHolder.b = clearcut;
                        ObjectHandle handle = new ObjectHandle(context2);
                        ((sh) (uh) clearcutHolder.b).A3(handle);
                        // Set only after A3 returns normally, so clearcutHolder.a becomes true
                        // only on a complete load.
                        clearcutHolder.a = true;
                        return;
                    } catch (RemoteException | NullPointerException | RemoteLoadException e5) {
                        AdErrorLogger.debug("Cannot dynamite load clearcut");
                        return;
                    }
                }
                return;
            case 7:
                yq webClient = (yq) this.firstArg;
                String url = (String) this.secondArg;
                r00 webView = webClient.a;
                // With no view attached, the URL is dropped silently.
                if (webView != null) {
                    webView.loadUrl(url);
                    return;
                }
                return;
            case 8:
                FlagProvider flagProvider = AdServices.instance.flagProvider;
                // Passes zzbym's a, the overlay parcel, true and null to the static
                // FlagProvider.show.
                FlagProvider.show(((zzbym) this.secondArg).a, (AdOverlayInfoParcel) this.firstArg, true, null);
                return;
            case 9:
                py playerView = (py) this.secondArg;
                MediaPlayer mediaPlayer = (MediaPlayer) this.firstArg;
                uq eventSink = playerView.c;
                // Metadata is gathered only when the ql.G2 flag is on and both the event sink and
                // the player exist. The listener call at the end of this branch runs either way.
                if (((Boolean) AdClient.instance.flags.a(ql.G2)).booleanValue() && eventSink != null && mediaPlayer != null) {
                    MediaPlayer.TrackInfo[] trackInfo = null;
                    // A RuntimeException from getTrackInfo is reported and leaves trackInfo null,
                    // so no metadata event is sent, but the listener below is still notified.
                    try {
                        trackInfo = mediaPlayer.getTrackInfo();
                    } catch (RuntimeException e6) {
                        AdServices.instance.errorReporter.f("AdMediaPlayerView.reportMetadata", e6);
                    }
                    if (trackInfo != null) {
                        HashMap hashMap = new HashMap();
                        for (MediaPlayer.TrackInfo track : trackInfo) {
                            if (track != null) {
                                int trackType = track.getTrackType();
                                // Track types follow MediaPlayer.TrackInfo: 1 is video and 2 is
                                // audio. Null tracks and any other type are ignored. When several
                                // tracks share a type, later ones overwrite the earlier keys.
                                if (trackType != 1) {
                                    if (trackType == 2) {
                                        MediaFormat format = track.getFormat();
                                        if (format != null) {
                                            if (format.containsKey("mime")) {
                                                hashMap.put("audioMime", format.getString("mime"));
                                            }
                                            if (Build.VERSION.SDK_INT >= 30 && format.containsKey("codecs-string")) {
                                                hashMap.put("audioCodec", format.getString("codecs-string"));
                                            }
                                        }
                                    }
                                } else {
                                    MediaFormat format2 = track.getFormat();
                                    if (format2 != null) {
                                        // The frame rate may be stored as a float or an int.
                                        // getFloat throws ClassCastException for an int, so the
                                        // value is read again with getInteger.
                                        if (format2.containsKey("frame-rate")) {
                                            try {
                                                hashMap.put("frameRate", String.valueOf(format2.getFloat("frame-rate")));
                                            } catch (ClassCastException e) {
                                                hashMap.put("frameRate", String.valueOf(format2.getInteger("frame-rate")));
                                            }
                                        }
                                        // The bitrate is also kept on playerView.s, so it is
                                        // available after this event has been sent.
                                        if (format2.containsKey("bitrate")) {
                                            playerView.s = Integer.valueOf(format2.getInteger("bitrate"));
                                            hashMap.put("bitRate", String.valueOf(playerView.s));
                                        }
                                        // Resolution is written only when both dimensions exist,
                                        // e.g. width 1280 and height 720 give "1280x720".
                                        if (format2.containsKey("width") && format2.containsKey("height")) {
                                            int integer = format2.getInteger("width");
                                            int integer2 = format2.getInteger("height");
                                            hashMap.put("resolution", integer + "x" + integer2);
                                        }
                                        if (format2.containsKey("mime")) {
                                            hashMap.put("videoMime", format2.getString("mime"));
                                        }
                                        // The "codecs-string" key is read only on API 30 and
                                        // above, the same guard used for audio tracks.
                                        if (Build.VERSION.SDK_INT >= 30 && format2.containsKey("codecs-string")) {
                                            hashMap.put("videoCodec", format2.getString("codecs-string"));
                                        }
                                    }
                                }
                            }
                        }
                        // An event is sent only when at least one key was collected.
                        if (!hashMap.isEmpty()) {
                            eventSink.b("onMetadataEvent", hashMap);
                        }
                    }
                }
                // playerView.q.e() is called whether or not metadata was gathered, as long as a
                // listener is set.
                uy playerListener = playerView.q;
                if (playerListener != null) {
                    playerListener.e();
                    return;
                }
                return;
            case 10:
                fz exoAdapter = (fz) this.firstArg;
                String extra = (String) this.secondArg;
                // The error is reported as alternating key/value arguments, "what" and "extra",
                // and only when a listener is set.
                uy adapterListener = exoAdapter.g;
                if (adapterListener != null) {
                    adapterListener.c("error", "what", "ExoPlayerAdapter error", "extra", extra);
                }
                return;
            case 11:
                ((f10) this.firstArg).z((String) this.secondArg);
                return;
            case 12:
                // The c30 and the runnable are packed into a p91 of kind 11 and executed on fy.f,
                // off the calling thread.
                fy.f.execute(new p91(11, (c30) this.firstArg, (Runnable) this.secondArg));
                return;
            case 13:
                t30 reporter = (t30) this.firstArg;
                Throwable error = (Throwable) this.secondArg;
                Context context3 = reporter.a;
                // The same error goes to one of two reporters, chosen by the ql.Ub flag: vu.e
                // under the plain tag when the flag is on, otherwise vu.a under the Sampled tag.
                if (((Boolean) AdClient.instance.flags.a(ql.Ub)).booleanValue()) {
                    vu.e(context3).b("AttributionReporting.getUpdatedUrlAndRegisterSource", error);
                    return;
                } else {
                    vu.a(context3).b("AttributionReportingSampled.getUpdatedUrlAndRegisterSource", error);
                    return;
                }
            case 14:
                z90 player = (z90) this.firstArg;
                Integer num = (Integer) this.secondArg;
                // The value is applied through player.g only while player.a_4 is 0; otherwise it
                // is discarded.
                if (player.a_4 == 0) {
                    player.g(num);
                    return;
                }
                return;
            case 15:
                z90 stateHolder = (z90) this.firstArg;
                // The function is applied to the current state and the result is stored before
                // anything is posted, so the new state is kept even if the update is never
                // delivered.
                Object newState = ((tt1) this.secondArg).apply(stateHolder.f);
                stateHolder.f = newState;
                z0_2 update = new z0_2(15, stateHolder, newState);
                wo0 looperHandler = (wo0) stateHolder.c;
                // The update is posted only while the handler's looper thread is still alive;
                // after that thread has died it is dropped.
                if (looperHandler.a.getLooper().getThread().isAlive()) {
                    looperHandler.e(update);
                    return;
                }
                return;
            case 16:
                t61 videoEvents = za0.J;
                ((r00) this.firstArg).c("onVideoEvent", (JSONObject) this.secondArg);
                return;
            case 17:
                ((qe0) this.firstArg).d.a((String) this.secondArg, null);
                return;
            case 18:
                lf0 loader = (lf0) this.firstArg;
                gy pending = (gy) this.secondArg;
                loader.i.execute(new c40(pending, 11));
                return;
            case 19:
                // The view is reported only when the ql.q6 flag is on and q31.k.b is set. A
                // tracker whose f is true is skipped.
                if (((Boolean) AdClient.instance.flags.a(ql.q6)).booleanValue() && q31.k.b) {
                    View view2 = (View) this.secondArg;
                    fu0 tracker = (fu0) this.firstArg;
                    hu0 visibility = hu0.NOT_VISIBLE;
                    if (tracker.f) {
                        return;
                    }
                    tracker.b.a(view2, visibility);
                    return;
                }
                return;
            case 20:
                ju0 trackerGroup = (ju0) this.firstArg;
                View view3 = (View) this.secondArg;
                hu0 hiddenState = hu0.NOT_VISIBLE;
                // Every member tracker whose f is false reports the view as NOT_VISIBLE.
                Iterator iterator = trackerGroup.d.values().iterator();
                while (iterator.hasNext()) {
                    fu0 member = (fu0) iterator.next();
                    if (!member.f) {
                        member.b.a(view3, hiddenState);
                    }
                }
                // trackerGroup.e receives the NOT_VISIBLE report after the members, whatever their
                // f values.
                trackerGroup.e.a(view3, hiddenState);
                return;
            case 21:
                vk0 networkMonitor = (vk0) ((QueuedAd) this.firstArg).target;
                Context context4 = (Context) this.secondArg;
                networkMonitor.getClass();
                ConnectivityManager connectivityManager = (ConnectivityManager) context4.getSystemService("connectivity");
                int networkType = 0;
                // networkType starts at 0. It stays 0 when there is no ConnectivityManager or the
                // query throws SecurityException. A network that is absent or not connected gives
                // 1.
                if (connectivityManager != null) {
                    try {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            int type = activeNetworkInfo.getType();
                            // Mobile connection types are classified by their subtype
                            if (type == 0 || type == 4 || type == 5) {
                                // The subtype values are TelephonyManager network types. For
                                // example, subtype 2 gives 3, subtype 8 gives 4 and subtype 13
                                // gives 5. Subtype 19 and any unlisted value give 6.
                                switch (activeNetworkInfo.getSubtype()) {
                                    case 1:
                                    case 2:
                                        networkType = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        networkType = 4;
                                        break;
                                    case 13:
                                        networkType = 5;
                                        break;
                                    case 18:
                                        networkType = 2;
                                        break;
                                    case 19:
                                    default:
                                        networkType = 6;
                                        break;
                                    // Subtype 20 gives 9 only on API 29 and above. On older
                                    // releases the break leaves networkType at 0.
                                    case 20:
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            networkType = 9;
                                            break;
                                        }
                                        break;
                                }
                            } else if (type != 1) {
                                if (type != 6) {
                                    networkType = type != 9 ? 8 : 7;
                                } else {
                                    networkType = 5;
                                }
                            } else {
                                networkType = 2;
                            }
                        } else {
                            networkType = 1;
                        }
                    } catch (SecurityException e) {
                        // the type stays unknown
                    }
                }
                // On API 31 and above, a result of 5 is not reported here. Instead a bi0 telephony
                // callback is registered with networkMonitor.a as its executor, and the report is
                // left to that callback.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context4.getSystemService("phone");
                        Objects.requireNonNull(telephonyManager);
                        bi0 telephonyCallback = new bi0(networkMonitor);
                        telephonyManager.registerTelephonyCallback(networkMonitor.a, telephonyCallback);
                        return;
                    } catch (RuntimeException e) {
                        networkMonitor.c(5);
                        return;
                    }
                }
                // Every other case reports the computed type, including 0 when it stayed unknown.
                networkMonitor.c(networkType);
                return;
            case 22:
                cp0 preloader = (cp0) this.firstArg;
                AdFailureInfo adFailure = (AdFailureInfo) this.secondArg;
                // Kinds 22 and 23 both hand the failure to a .d.v call; they differ only in how
                // they reach that object.
                preloader.d.v(adFailure);
                return;
            case 23:
                ((wp0) ((yo) this.firstArg).f).d.v((AdFailureInfo) this.secondArg);
                return;
            case 24:
                zn1 dispatcher = ((wr0) ((x60) this.firstArg).f).c;
                tr0 result = (tr0) this.secondArg;
                // The result is wrapped in a vx0 of kind 24 and handed to dispatcher.O1.
                dispatcher.O1(new vx0(result, 24));
                return;
            case 25:
                ((mt0) this.firstArg).o((pt0) this.secondArg, 1);
                return;
            case 26:
                pt0 preloadTask = (pt0) this.secondArg;
                AdFailureInfo preloadFailure = (AdFailureInfo) this.firstArg;
                lh preloadListener = preloadTask.i;
                // With no listener set, the failure is dropped.
                if (preloadListener != null) {
                    try {
                        String key = preloadTask.l;
                        // The parcel is filled in a fixed order, the task's key string and then
                        // the failure, which the receiving side must read back in the same order.
                        Parcel parcel = preloadListener.R0();
                        parcel.writeString(key);
                        nh.c(parcel, preloadFailure);
                        // Sent as transaction 3. A RemoteException is logged as an error and not
                        // rethrown.
                        preloadListener.C2(parcel, 3);
                        return;
                    } catch (RemoteException e) {
                        int level = LogHelper.level;
                        AdErrorLogger.error("Failed to call onAdFailedToPreload");
                        return;
                    }
                }
                return;
            case 27:
                r11 signalCollector = (r11) this.firstArg;
                dw0 signal = (dw0) this.secondArg;
                // When signalCollector.a accepts the signal, f is set to the fixed prefix followed
                // by signal.a.z() as a string, e.g. a value of 7 gives "2.904631200.7". When it is
                // rejected, a z_2(2) is thrown out of run().
                if (signalCollector.a.a(signal)) {
                    signalCollector.f.set("2.904631200.".concat(String.valueOf(signal.a.z())));
                    return;
                }
                throw new androidx.fragment.app.z_2(2);
            case 28:
                oj0 errorSink = (oj0) this.firstArg;
                Runnable runnable = (Runnable) this.secondArg;
                // Only RuntimeExceptions from the wrapped runnable are caught and reported with
                // the "error caused by " message; Errors still propagate to the caller.
                try {
                    runnable.run();
                    return;
                } catch (RuntimeException e7) {
                    ((xa1) errorSink.d).c("error caused by ", e7);
                    return;
                }
            // Any kind not listed above, negative values included, ends here and casts its
            // arguments as a metrics reporter and a NetworkEvent.
            default:
                vv1 metricsReporter = (vv1) this.firstArg;
                NetworkEvent networkEvent = (NetworkEvent) this.secondArg;
                metricsReporter.d.reportNetworkEvent(networkEvent);
                return;
        }
    }

    @Override
    public String toString() {
        // Every kind except 0 uses Object.toString().
        if (this.kind != 0) {
            return super.toString();
        }
        // Builds a linked description: a new HelperEntry holding the kind-0 callback is attached
        // to the tail of a LoadCallback named after this class, and that LoadCallback's text is
        // returned.
        LoadCallback loadCallback = new LoadCallback(DispatchRunnable.class.getSimpleName());
        ci0 callback = (ci0) this.secondArg;
        HelperEntry entry = new HelperEntry();
        ((HelperEntry) loadCallback.tail).next = entry;
        loadCallback.tail = entry;
        entry.value = callback;
        return loadCallback.toString();
    }

    /**
     * The boolean only selects this overload. obj is stored as secondArg and obj2 as firstArg, the
     * reverse of the three-argument constructor, so callers pass the arguments in that order.
     */
    public DispatchRunnable(int i, Object obj, Object obj2, boolean z) {
        int i2 = i;
        this.kind = i2;
        this.secondArg = obj;
        this.firstArg = obj2;
    }

    /**
     * Fixes the kind at 26, with the failure as firstArg and the task as secondArg, matching the
     * casts in that branch.
     */
    public DispatchRunnable(pt0 preloadTask, AdFailureInfo failure) {
        this.kind = 26;
        this.firstArg = failure;
        // A null task is rejected here, at construction, rather than when run() reaches kind 26.
        Objects.requireNonNull(preloadTask);
        this.secondArg = preloadTask;
    }
}
