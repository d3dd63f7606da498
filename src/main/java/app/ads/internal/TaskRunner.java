/*
 * Bundles many unrelated deferred jobs into one Runnable. run() switches on kind and casts payload
 * to the type that branch needs, so each kind must be paired with a payload of the matching type
 * or run throws ClassCastException. Kinds 3 and 15 delegate to the private helpers flushPending
 * and refreshConfig. Kind 14 posts itself again after a delay, forming a repeating poll, while the
 * other kinds do one pass. Any kind outside 0 to 28 falls to the default branch, which treats
 * payload as r1_2.
 */
package app.ads.internal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.IInterface;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.work.CoroutineWorker;
import androidx.work.Worker;

import com.applovin.impl.x9;
import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.bytedance.sdk.openadsdk.core.wk.moa.yo;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.au0;
import com.google.android.gms.internal.ads.c6_2;
import com.google.android.gms.internal.ads.hi;
import com.google.android.gms.internal.ads.mm;
import com.google.android.gms.internal.ads.sv1;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.mbridge.msdk.nativex.view.RollingBCView;

import hd.p1_2;

import app.ads2.a4_2;
import app.ads2.c3;
import app.ads2.d3_2;
import app.ads2.e3_2;
import app.ads2.g3_2;
import app.ads2.g4_2;
import app.ads2.h1_2;
import app.ads2.i1_2;
import app.ads2.i4_2;
import app.ads2.j3_2;
import app.ads2.k2_2;
import app.ads2.k3_2;
import app.ads2.l3_2;
import app.ads2.q3;
import app.ads2.x1_2;
import app.ads2.z2;

import java.util.ArrayDeque;
import java.util.Date;
import java.util.Iterator;

import app.dispatch.r1_2;

import app.ads3.le;
import app.ads3.mp;

public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run(). It is fixed at construction, either by the typed constructors
     * or by the caller of the general one.
     */
    public final int kind;
    /**
     * Held as Object and cast in run() to the type its kind expects. A mismatch fails only when
     * the task runs, not when it is constructed.
     */
    public final Object payload;

    /**
     * Fixes kind 11 and keeps only the second argument as payload.
     */
    public TaskRunner(com.google.android.gms.common.api.internal.o_2 payload, b5.g_2 payload2) {
        this.kind = 11;
        this.payload = payload2;
    }

    /**
     * Fixes kind 22, whose branch builds and wires all of the clock's components in sequence.
     */
    public TaskRunner(a4_2 clock, mp callback) {
        this.kind = 22;
        this.payload = clock;
    }

    /**
     * Fixes kind 18, whose branch reads the payload's d field as an a4_2 and calls N on it.
     */
    public TaskRunner(i6.x0_2 seconds, boolean flag) {
        this.kind = 18;
        this.payload = seconds;
    }

    /**
     * The caller is responsible for passing an obj of the type that branch i casts to.
     */
    public TaskRunner(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    private final void flushPending() {
        Object obj;
        // f is read and reset to the static k while holding the lock a. d then runs after the lock
        // is released, using exactly the value that was present at the swap.
        synchronized (((androidx.lifecycle.c0_2) this.payload).a) {
            obj = ((androidx.lifecycle.c0_2) this.payload).f;
            ((androidx.lifecycle.c0_2) this.payload).f = androidx.lifecycle.c0_2.k;
        }
        ((androidx.lifecycle.c0_2) this.payload).d(obj);
    }

    private final void refreshConfig() {
        h9.j_2 fetcher = (h9.j_2) this.payload;
        boolean shouldFetch;
        // The a() check and the j(true) call share one monitor, so two concurrent runs cannot both
        // pass the check before either sets the flag.
        synchronized (fetcher) {
            shouldFetch = fetcher.a();
            if (shouldFetch) {
                fetcher.j(true);
            }
        }
        if (!shouldFetch) {
            return;
        }
        h9.k_2 configuration = fetcher.q.c();
        fetcher.p.getClass();
        // When configuration.b still lies ahead of the current time, fetcher.i() runs instead of a
        // fetch. For example, if b is 10 seconds from now, no tasks start.
        if (new Date(System.currentTimeMillis()).before(configuration.b)) {
            fetcher.i();
            return;
        }
        n8.c_2 idProvider = (n8.c_2) fetcher.k;
        Task firstTask = idProvider.f();
        Task secondTask = idProvider.d();
        // whenAllComplete finishes even when f or d fails, so the x9 continuation on executor h
        // always runs. Both tasks are passed to it so it can inspect each outcome.
        Task continueWithTask = Tasks.whenAllComplete(firstTask, secondTask).continueWithTask(fetcher.h, new x9(7, fetcher, firstTask, secondTask));
        // A second whenAllComplete waits for the chained task whatever its outcome, then hands it
        // to the e_2 continuation on the same executor.
        Tasks.whenAllComplete(continueWithTask).continueWith(fetcher.h, new com.applovin.impl.sdk.ad.e_2(7, fetcher, continueWithTask));
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BackgroundTask localPost = (BackgroundTask) this.payload;
                Thread.currentThread();
                // getClass() throws NullPointerException on a null payload before execute is
                // reached.
                localPost.getClass();
                localPost.execute();
                return;
            case 1:
                FetchState moe = (FetchState) this.payload;
                // A fetch starts only when fetching is enabled, the content is missing or out of
                // date, and the mm.b flag is on.
                if (moe.contentFetchEnabled && (!moe.isContentLoaded() || !moe.isContentCurrent()) && ((Boolean) mm.b.u()).booleanValue()) {
                    synchronized (moe.lock) {
                        if (Looper.getMainLooper() != null) {
                            // The hi instance is created lazily under moe.lock, so concurrent runs
                            // share one instance.
                            if (moe.contentFetcher == null) {
                                moe.contentFetcher = new hi();
                            }
                            moe.contentFetcher.a();
                            int logLevel = DebugConstants.logLevel;
                            b5.l_2.e("start fetching content...");
                        }
                    }
                    return;
                }
                return;
            case 2:
                cc.c_2 adLoader = (cc.c_2) this.payload;
                adLoader.a(null);
                return;
            case 3:
                flushPending();
                return;
            case 4:
                RollingBCView bc = (RollingBCView) this.payload;
                bc.setScrollState(0);
                bc.populate();
                return;
            case 5:
                c6.e_2 loader = (c6.e_2) this.payload;
                Context context = (Context) loader.b;
                // The deadline is 33696000000 ms after the stored last-use time. A missing entry
                // reads -1 and disables the check. For example, a last use at 1000000000000 gives
                // 1033696000000.
                long aaid = c6.e_2.B(context).getLong("app_set_id_last_used_time", -1L);
                long oaid = aaid != -1L ? aaid + 33696000000L : -1L;
                // Nothing is cleared when no time is stored or the deadline has not yet passed.
                if (oaid == -1L || System.currentTimeMillis() <= oaid) {
                    return;
                }

                // commit() returns false when the write fails. Each failure is only logged with
                // the package name, and the second removal still runs.
                if (!c6.e_2.B(context).edit().remove("app_set_id").commit()) {
                    String readlnOrNull = String.valueOf(context.getPackageName());
                    Log.e((String) "AppSet",
                            (String) ((readlnOrNull.length() != 0 ? "Failed to clear app set ID generated for App ".concat(readlnOrNull) : new String("Failed to clear app set ID generated for App "))));
                }
                if (!context.getSharedPreferences("app_set_id_storage", (int) 0).edit().remove("app_set_id_last_used_time").commit()) {
                    String readlnOrNull2 = String.valueOf(context.getPackageName());
                    Log.e((String) "AppSet",
                            (String) ((readlnOrNull2.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(readlnOrNull2) : new String("Failed to clear app set ID last used time for App "))));
                }
                return;
            case 6:
                b1.a_2 loader2 = ((ca.b_2) this.payload).e;
                c6.e_2 updater = (c6.e_2) loader2.c;
                da.a_2 parser = new da.b_2(loader2);
                // The new entry is linked to updater and queued in updater.c. g() is called only
                // when updater.d is null; otherwise the entry stays queued.
                parser.a = updater;
                ((ArrayDeque) updater.c).add(parser);
                if ((da.a_2) updater.d == null) {
                    updater.g();
                    return;
                }
                return;
            case 7:
                MediaView adView = (MediaView) this.payload;
                // The old views and API are dropped before a fresh media API is created from the
                // constructor context. The new API is attached before it is initialized with the
                // same constructor parameters.
                adView.removeAllViews();
                adView.mAdComponentViewApi = null;
                adView.mMediaViewApi = DynamicLoaderFactory.makeLoader(adView.mConstructorParams.getContext()).createMediaViewApi();
                adView.attachAdComponentViewApi(adView.mMediaViewApi);
                adView.mMediaViewApi.initialize(adView.mConstructorParams, adView);
                return;
            case 8:
                ((com.google.android.gms.common.api.internal.s_2) this.payload).f();
                return;
            case 9:
                f9.c_2 holder = (f9.c_2) this.payload;
                com.google.android.gms.common.api.internal.s_2 connection = (com.google.android.gms.common.api.internal.s_2) holder.b;
                r5.c_2 handler = connection.b;
                // The message starts with the handler's class name; a class com.x.Y yields
                // "com.x.Y disconnecting because it was signed out."
                String readArrayElement = handler.getClass().getName();
                handler.a(readArrayElement.concat(" disconnecting because it was signed out."));
                return;
            case 10:
                com.google.android.gms.common.api.internal.e0_2 pool = (com.google.android.gms.common.api.internal.e0_2) this.payload;
                pool.h.b(new ConnectionResult(4, null, null));
                return;
            case 11:
                throw null;
            case 12:
                CoroutineWorker worker = (CoroutineWorker) this.payload;
                // a(null) is called on the job only when the future's field a holds an r2.a_2
                // instance.
                if (worker.getFuture$work_runtime_ktx_release().a instanceof r2.a_2) {
                    p1_2 pacman = (p1_2) worker.getJob$work_runtime_ktx_release();
                    pacman.a(null);
                    return;
                }
                return;
            case 13:
                Worker blockingWorker = (Worker) this.payload;
                // Either the result of doWork or the Throwable it raised is handed to the worker's
                // a field, so no exception leaves run.
                try {
                    g2.o_2 doWork = blockingWorker.doWork();
                    blockingWorker.a.j(doWork);
                } catch (Throwable exception) {
                    blockingWorker.a.k(exception);
                }
                return;
            case 14:
                yo clock = (yo) this.payload;
                // The whole poll step is skipped, without rescheduling, when uef(clock) returns
                // null.
                if (g3.d_2.uef(clock) != null) {
                    long remainderStartTime = clock.sy();
                    // The comparison runs only for a positive sy(), a true ivm() and an oa(clock)
                    // other than Long.MIN_VALUE.
                    if (remainderStartTime > 0L && clock.ivm()) {
                        long startTime = g3.d_2.oa(clock);
                        if (startTime != Long.MIN_VALUE) {
                            try {
                                // When sy() equals oa(clock), the 701 call is made only while
                                // yo(clock) is false and moa(clock) is at least 400, and moa plus
                                // lw is then passed to uef. When the values differ, the 702 path
                                // runs only if yo(clock) was true, and the count and flag are then
                                // reset.
                                if (g3.d_2.oa(clock) == remainderStartTime) {
                                    if (!g3.d_2.yo(clock) && g3.d_2.moa(clock) >= 400L) {
                                        g3.d_2.uef(clock, 701, 800);
                                        g3.d_2.uef(clock, true);
                                    }
                                    g3.d_2.uef(clock, g3.d_2.moa(clock) + g3.d_2.lw(clock));
                                } else {
                                    if (g3.d_2.yo(clock)) {
                                        g3.d_2.oa(clock, g3.d_2.ivm(clock) + g3.d_2.moa(clock));
                                        g3.d_2.uef(clock, 702, 800);
                                        g3.d_2.ivm(clock);
                                        g3.d_2.xs(clock);
                                    }
                                    g3.d_2.uef(clock, 0L);
                                    g3.d_2.uef(clock, false);
                                }
                            } catch (Throwable readArrayElement2) {
                                // Any error in this block is swallowed, so the bs() update and
                                // rescheduling below still happen.
                                readArrayElement2.getMessage();
                            }
                        }
                    }
                    // With a positive bs(), uef is called with the new sy() only when it differs
                    // from oa(clock), and sy() is then stored through yo(clock, long).
                    if (clock.bs() > 0L) {
                        if (g3.d_2.oa(clock) != remainderStartTime) {
                            g3.d_2.uef(clock, remainderStartTime, clock.bs());
                        }
                        g3.d_2.yo(clock, remainderStartTime);
                    }
                    // While oa() is false, this same runnable is posted again after lw(clock) on
                    // bcc(clock). The repeat stops once oa() is true or bcc(clock) is null.
                    if (!clock.oa()) {
                        if (g3.d_2.bcc(clock) != null) {
                            g3.d_2.bcc(clock).postDelayed(this, g3.d_2.lw(clock));
                        }
                    } else {
                        g3.d_2.uef(clock, clock.bs(), clock.bs());
                    }
                }
                return;
            case 15:
                refreshConfig();
                return;
            case 16:
                i.e_2 drawable = (i.e_2) this.payload;
                // a(true) is applied first so that invalidateSelf redraws with the new state.
                drawable.a(true);
                drawable.invalidateSelf();
                return;
            case 17:
                i6.m_2 event = (i6.m_2) this.payload;
                try {
                    SQLiteDatabase readableDatabase = event.p0();
                    ContentValues database = new ContentValues();
                    database.put("elapsed_time", Long.valueOf(0L));
                    // The null where-clause resets elapsed_time to 0 on every row of raw_events.
                    // An SQLiteException is logged and not rethrown.
                    readableDatabase.update("raw_events", database, null, null);
                } catch (SQLiteException e) {
                    i6.s0_2 logger = ((i1_2) event.a).f;
                    i1_2.l(logger);
                    logger.f.f(e, "Failed to remove elapsed times from raw events table");
                }
                return;
            case 18:
                ((a4_2) ((i6.x0_2) this.payload).d).N();
                return;
            case 19:
                d3_2 state = (d3_2) this.payload;
                e3_2 component = state.c;
                Context call = ((i1_2) component.a).a;
                // The component name is built from the context held in component.a.
                component.G(new ComponentName(call, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            case 20:
                e3_2 log = ((d3_2) ((sv1) this.payload).c).c;
                i1_2 broadcast = ((i1_2) log.a);
                h1_2 receiver = broadcast.g;
                // Throughout these branches, each component passes through i1_2.l, j, k or i
                // before its first use; new uses here keep that pairing.
                i1_2.l(receiver);
                receiver.E(new c3(log, 0));
                return;
            case 21:
                j3_2 state2 = (j3_2) this.payload;
                l3_2 channel = (l3_2) state2.c.c;
                channel.t();
                i1_2 listener = (i1_2) channel.a;
                i6.s0_2 sender = listener.f;
                i1_2.l(sender);
                sender.m.e("Application going to the background");
                i6.a1_2 dispatcher = listener.e;
                i1_2.j(dispatcher);
                dispatcher.s.b(true);
                channel.t();
                // The d flag is set only after the background log entry and dispatcher.s.b(true).
                channel.d = true;
                i6.g_2 configMap = listener.d;
                // value first carries state2.b into handler2.b when L() is false. If the O0 flag
                // is on, value is later overwritten with the upload latency.
                long value = 0;
                boolean present = configMap.L();
                if (!present) {
                    value = state2.b;
                    c6_2 handler2 = channel.f;
                    handler2.b(value, false, false);
                    k3_2 objects = (k3_2) handler2.c;
                    objects.c();
                }
                long lastTime = state2.a;
                i1_2.l(sender);
                sender.l.f(lastTime, "Application backgrounded at: timestamp_millis");
                k2_2 invoker = listener.m;
                i1_2.k(invoker);
                invoker.t();
                i1_2 target2 = (i1_2) invoker.a;
                invoker.w();
                e3_2 article = target2.o();
                article.t();
                article.w();
                // articleUtils is looked up only when C() holds. The short-circuit below therefore
                // never calls j0 on null.
                boolean choose = article.C();
                g4_2 articleUtils = null;
                if (choose) {
                    articleUtils = ((i1_2) article.a).i;
                    i1_2.j(articleUtils);
                }
                // skipped only when the check holds and the reported version is below 242600
                if (!choose || articleUtils.j0() >= 242600) {
                    e3_2 charSeq = target2.o();
                    charSeq.t();
                    charSeq.w();
                    i4_2 json = charSeq.M(true);
                    charSeq.K(new z2(charSeq, json, 0));
                }
                i6.c0_2 model = i6.d0_2.O0;
                boolean choice = configMap.G(null, model);
                if (choice) {
                    g4_2 serializable = listener.i;
                    i1_2.j(serializable);
                    Context bundle = listener.a;
                    String policy = bundle.getPackageName();
                    // The latency is 1000 ms when d0 accepts the package, otherwise the
                    // per-package value read from configMap for E.
                    boolean arrayList = serializable.d0(policy, configMap.c);
                    if (arrayList) {
                        value = 1000L;
                    } else {
                        value = configMap.D(bundle.getPackageName(), i6.d0_2.E);
                    }
                    i1_2.l(sender);
                    sender.n.f(value, "[sgtm] Scheduling batch upload with minimum latency in millis");
                    i1_2.i(listener.u);
                    listener.u.z(value);
                    return;
                }
                return;
            case 22:
                a4_2 clock2 = (a4_2) this.payload;
                // Components are created in a fixed order, and each except the x0_2 has x() called
                // before it is stored on clock2. config.d receives headers only after
                // s5.y_2.h(headers).
                clock2.c().t();
                clock2.k = new mp(clock2);
                i6.m_2 log2 = new i6.m_2(clock2);
                log2.x();
                clock2.c = log2;
                i6.d1_2 headers = clock2.a;
                i6.g_2 config = clock2.e0();
                s5.y_2.h(headers);
                config.d = headers;
                g3_2 call2 = new g3_2(clock2);
                call2.x();
                clock2.i = call2;
                i6.c_2 cryptoProvider = new i6.c_2(clock2);
                cryptoProvider.x();
                clock2.f = cryptoProvider;
                i6.v0 json2 = new i6.v0(clock2, 1);
                json2.x();
                clock2.h_2 = json2;
                q3 dispatcher2 = new q3(clock2);
                dispatcher2.x();
                clock2.e = dispatcher2;
                i6.x0_2 provider = new i6.x0_2(clock2);
                clock2.d = provider;
                // A mismatch between r and s is only logged; initialization still completes and m
                // is set to true.
                if (clock2.r != clock2.s) {
                    clock2.b().f.g(clock2.r, clock2.s, "Not all upload components initialized");
                }
                clock2.m.set(true);
                clock2.b().n.e("UploadController is now fully initialized");
                clock2.c().t();
                i6.m_2 cmp = clock2.c;
                a4_2.T(cmp);
                cmp.F();
                i6.m_2 szCmp = clock2.c;
                a4_2.T(szCmp);
                szCmp.t();
                szCmp.w();
                if (szCmp.j0()) {
                    i6.c0_2 key = i6.d0_2.v0;
                    long top = ((Long) key.a(null)).longValue();
                    // A v0 value of 0 disables the cleanup.
                    if (top != 0) {
                        SQLiteDatabase bottom = szCmp.p0();
                        i1_2 start = (i1_2) szCmp.a;
                        start.k.getClass();
                        long right = System.currentTimeMillis();
                        String content = String.valueOf(key.a(null));
                        // abs() removes rows too far in either direction. With now at
                        // 1000000000000 and a v0 of 86400000, rows before 999913600000 or after
                        // 1000086400000 are deleted. The limit is bound as a string and cast back
                        // to integer in SQL.
                        int offset = bottom.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(right), content});
                        if (offset > 0) {
                            i6.s0_2 logger3 = start.f;
                            i1_2.l(logger3);
                            logger3.n.f(offset, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                g3_2 cnt = clock2.i;
                i6.z0_2 left2 = cnt.h;
                long prefValue = left2.a();
                // A stored value of 0 is treated as unset and replaced by the current time, so an
                // existing value is never overwritten here.
                if (prefValue == 0) {
                    g3_2 caller = clock2.i;
                    i6.z0_2 method = caller.h;
                    clock2.e().getClass();
                    long currentTimeMillis3 = System.currentTimeMillis();
                    method.b(currentTimeMillis3);
                }
                clock2.N();
                return;
            case 23:
                QueuedAd queuedAd = (QueuedAd) this.payload;
                i1_2 measurement = (i1_2) queuedAd.target;
                i1_2.i(measurement.u);
                // The delay passed to z is the value of d0_2.D.
                measurement.u.z((Long) i6.d0_2.D.a(null));
                return;
            case 24:
                i1_2 sender2 = (i1_2) this.payload;
                g4_2 utils = sender2.i;
                k2_2 invoker2 = sender2.m;
                i1_2.j(utils);
                utils.t();
                long appAttr = utils.U();
                // Only a U() value of exactly 1 proceeds. Any other value, such as 0 or 2, just
                // logs that the app is not eligible.
                if (appAttr == 1) {
                    i1_2.k(invoker2);
                    invoker2.t();
                    i6.n_2 pending = invoker2.l;
                    if (pending != null) {
                        pending.c();
                    }
                    i1_2.k(invoker2);
                    // The x1_2 job runs on a new thread after any pending invoker2.l has been
                    // passed to c().
                    new Thread(new x1_2(invoker2, 3)).start();
                    return;
                } else {
                    i6.s0_2 logger2 = sender2.f;
                    i1_2.l(logger2);
                    logger2.i.e("registerTrigger called but app not eligible");
                    return;
                }
            case 25:
                c6.e_2 loadingPanel = (c6.e_2) this.payload;
                Activity activity = (Activity) loadingPanel.b;
                View view = (View) loadingPanel.d;
                if (view == null) {
                    return;
                }
                // On SDK 24 and newer, au0.B(activity) decides whether z() runs instead of the
                // resize. Below 24, B is never called.
                if (Build.VERSION.SDK_INT < 24 || !au0.B(activity)) {
                    try {
                        ViewGroup.LayoutParams adapt = view.getLayoutParams();
                        // A layout parameter object of another type throws ClassCastException,
                        // which is caught below along with any error from updateViewLayout.
                        WindowManager.LayoutParams host = (WindowManager.LayoutParams) adapt;
                        if (host == null) {
                            return;
                        }
                        // The height is the smaller of the dimension resource and 60% of
                        // C(activity); a 700 px resource with C giving 1000 yields min(700, 600) =
                        // 600.
                        host.height = Math.min(activity.getResources().getDimensionPixelSize(R.dimen.sdk_hsdp_loading_ui_height), (int) (y5.a_2.C(activity) * 0.6f));
                        Configuration loadClass = activity.getResources().getConfiguration();
                        // Screens wider than 640 dp get B(activity, 640) as width; otherwise -1
                        // makes the panel match the parent's width.
                        if (loadClass.screenWidthDp > 640) {
                            host.width = y5.a_2.B(activity, 640);
                        } else {
                            host.width = -1;
                        }

                        WindowManager windowManager = (WindowManager) loadingPanel.c;
                        windowManager.updateViewLayout(view, host);
                        Log.i("HsdpLoadingPanel", "updateLoadingView: updated window size.");
                    } catch (RuntimeException e3) {
                        Log.e("HsdpLoadingPanel", "updateLoadingView: error updating window size.", e3);
                    }
                    return;
                } else {
                    loadingPanel.z();
                    return;
                }
            case 26: {
                j7.o_2 checker = (j7.o_2) this.payload;
                j7.p_2 connectionConfigurationService = (j7.p_2) checker.b;
                if (connectionConfigurationService.k != null) {
                    // Level 4 is Log.INFO, so this line appears only when info logging is enabled
                    // for the tag.
                    if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                        Log.i("ServiceConnMgrImpl", "unlinkToDeath");
                    }
                    IInterface service = connectionConfigurationService.k;
                    service.getClass();
                    ((IInterface) service).asBinder().unlinkToDeath(connectionConfigurationService.i, 0);
                    // k is cleared before b() runs. f is reset even when no binder was held.
                    connectionConfigurationService.k = null;
                    Log.i("ServiceConnMgrImpl", "notifyOnDisconnected in onServiceDisconnected()");
                    connectionConfigurationService.b();
                }
                connectionConfigurationService.f = false;
                return;
            }

            case 27: {
                j7.e_2 clientManager = (j7.e_2) this.payload;
                // Removing through the iterator avoids ConcurrentModificationException. Each entry
                // receives a(4) before removal, so the map ends empty, as the log states.
                Iterator iterator2 = clientManager.c.values().iterator();
                while (iterator2.hasNext()) {
                    j7.k_2 next = (j7.k_2) iterator2.next();
                    next.a(4);
                    iterator2.remove();
                }
                Log.d("HsdpClientImpl", "HSDP overlays: empty");
                return;
            }
            case 28: {
                ma.a_2 loaded = (ma.a_2) this.payload;
                l7.f_2 adapter = loaded.e;
                le wrapper = (le) adapter.c;
                // Follows the same queue step as kind 6: the task is linked to wrapper, queued in
                // wrapper.c, and wrapper.a() runs only when wrapper.d is null.
                na.a_2 task = new na.b_2(adapter);
                task.a = wrapper;
                ((ArrayDeque) wrapper.c).add(task);
                if ((na.a_2) wrapper.d == null) {
                    wrapper.a();
                    return;
                }
                return;
            }
            default:
                r1_2 layout2 = (r1_2) this.payload;
                // l is cleared before drawableStateChanged, so the state refresh runs without it.
                layout2.l = null;
                layout2.drawableStateChanged();
                return;
        }
    }
}
