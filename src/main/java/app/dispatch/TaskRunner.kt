/*
 * Bundles many unrelated deferred jobs into one Runnable: the constructor fixes an untyped target
 * and an integer trigger, and run picks one private method by that trigger, which casts target to
 * the type that job expects. The branches share no state of their own, so a trigger paired with
 * the wrong kind of target fails at run time with a cast exception. Some branches keep themselves
 * going: the scroll step re-posts this same instance, and queue draining resubmits it after a
 * failure. sendEvents builds m7_2 jobs that carry this runner and trigger 6, and deleteEvent later
 * reaches the event store back through that runner's target.
 */
package app.dispatch

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.appcompat.widget.Toolbar
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.android.gms.internal.ads.jw
import com.google.android.gms.internal.ads.lw1
import com.google.android.gms.internal.ads.y00
import com.google.android.gms.internal.consent_sdk.m7_2
import com.google.firebase.perf.metrics.AppStartTrace
import com.loopj.android.http.RequestHandle
import org.cocos2dx.lib.Cocos2dxDownloader
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Collections
import java.util.HashSet
import java.util.LinkedList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * target is nullable, but only triggers 4 and 17 cast it to a nullable type and check for null.
 * Every other branch uses a non-null cast, so a null target throws there.
 */
class TaskRunner(val target: Any?, val trigger: Int) : Runnable {

    // Runs the task selected by trigger against target.
    override fun run() {
        // Values 0 through 22 each select one branch. Every other value, negatives included, falls
        // to showSoftInput, which only needs target to be a View.
        when(trigger) {
            0-> showPendingSoftInput()
            1-> collapseActionView()
            2-> request()
            3-> decrementCount()
            4-> onSdidAccessorTimeoutExpire()
            5-> sendHttpRequest()
            6-> deleteEvent()
            7-> sendEvents()
            8-> shutdownSDK()
            9-> sendInternal()
            10-> runnable()
            11-> refreshInvalidation()
            12-> animSpinner()
            13-> delegateToWorker()
            14-> onAdFailedToLoad1()
            15-> onAdFailedToLoad()
            16-> onPaidEvent()
            17-> onAdFailedToLoad2()
            18->logEvent()
            19->drainWorkQueue()
            20-> recordAppStart()
            21-> onBackPressed()
            22-> removeSplashScreenAd()
            else-> showSoftInput()
        }
    }


    /**
     * Shows the keyboard for the search field only while its f flag is true, then sets f to false,
     * so further posts do nothing until f is set again.
     */
    private fun showPendingSoftInput()
    {
        with(target as SearchAutoComplete)
        {
            if (f) {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Flags 0 passes neither SHOW_IMPLICIT nor SHOW_FORCED, unlike the fallback branch
                // below.
                imm.showSoftInput(this, 0)
                f = false
            }
        }
    }

    /**
     * Fallback for any unmatched trigger: asks the input method to show the keyboard for target
     * with SHOW_IMPLICIT, which marks the request as not made directly by the user.
     */
    private fun showSoftInput()
    {
        with(target as View)
        {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Both lookups are null-safe: a toolbar whose a_4 is null, or a menu view whose t is null,
     * leaves nothing to call, and no exception is raised.
     */
    private fun collapseActionView()
    {
        val menuView: ActionMenuView? = (target as Toolbar).a_4
        if (menuView != null) {
            menuView.t?.l()
        }
    }

    /**
     * Cancels every download in the downloader's _taskMap. Each entry is cast to s_2, and its
     * RequestHandle a, when present, is cancelled with mayInterruptIfRunning set to true. Entries
     * are not removed from the map here.
     */
    private fun request()
    {
        with(target as Cocos2dxDownloader)
        {
            for ((_, downloadTask) in _taskMap)
            {
                val handle: RequestHandle? = (downloadTask as org.cocos2dx.lib.s_2).a
                handle?.cancel(true)
            }
        }
    }

    /**
     * Counts the latch down once. Threads blocked in await resume only when the count reaches
     * zero.
     */
    private fun decrementCount()
        {
            (target as CountDownLatch).countDown()
        }

    /**
     * Every branch here only logs a message to qb.d_2.b and invokes no handler. The surrounding
     * try also catches a failed cast of a non-null target of another type and logs it through
     * qb.m0_2.c.
     */
    private fun onSdidAccessorTimeoutExpire()
    {
        try {
            val singularInstance = target as qb.g0_2?
            if (singularInstance == null) {
                qb.d_2.b.a("can't invoke sdid handlers - singular instance is null")
            } else if (singularInstance.d == null) {
                qb.d_2.b.a("can't invoke sdid handlers - singular config is null")
            } else {
                qb.d_2.b.a("can't invoke sdid handlers - SDID accessor handler is null")
            }
        } catch (t: Throwable) {
            qb.d_2.b.a("invoking sdid accessor handlers handlers failed with error: ${(qb.m0_2.c(t))}")
        }
    }

    /**
     * Handles at most one queued event per run. It requires initialisation and a connected
     * network, then reads an entry and converts it to an event with qb.l_2.b. After a successful
     * l() call it clears that event's retry counter and calls b.b() and c().
     */
    private fun sendHttpRequest()
    {
        // Returns before target is even cast when the shared qb.g0_2.q reports l as false.
        if (!qb.g0_2.q.l) {
            qb.i_2.e.a("Singular is not initialized!")
            return
        }

        with(target as qb.i_2)
        {
            val context = a
            val activeNetworkInfo: NetworkInfo? =
                (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                    .activeNetworkInfo

            // With no active network, or one that is not connected, the run ends before the queue
            // is read.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                qb.i_2.e.a("Oops, not connected to internet!")
                return
            }

            try {
                // b.a.r() is called under b's monitor, so it cannot interleave with other code
                // synchronized on b. A null result is treated as an empty queue.
                val eventJson = synchronized(b) {
                    b.a.r()
                }

                if (null == eventJson) {
                   qb.i_2.e.a("Queue is empty")
                    return
                }

                val apiEvent = qb.l_2.b(eventJson)
                qb.i_2.e.b("api = %s", apiEvent.javaClass.name)

                // Only a true result from l() for the shared instance leads to the cleanup below.
                // On false, nothing is removed here.
                if (apiEvent.l(qb.g0_2.q)) {
                    // Example: j() returning 42 gives the preference key rc-42 in the
                    // pref_retry_count file.
                    val sdid = java.lang.Long.toString(apiEvent.j())
                    val sp = context.getSharedPreferences("pref_retry_count", Context.MODE_PRIVATE)
                    // commit writes synchronously, so the counter is gone before b.b() runs.
                    sp.edit().remove("rc-$sdid").commit()
                    b.b()
                    c()
                }
            } catch (t: Throwable) {
                // Any Throwable, not only an IOException, ends the run here, and only its message
                // is logged.
                qb.i_2.e.g("IOException in processing an event: %s", t.message)
            }
        }
    }

    /**
     * Completion step for one send: it removes key c from the h map of the qb.m_2 reached through
     * f's runner, then removes it from storage i while holding i's monitor. The finally block
     * releases semaphore e even when removal throws, so the waiting sendEvents still counts this
     * event.
     */
    private fun deleteEvent()
    {
        try {
            val task = target as m7_2

            val keyChainManager = ((task.f as TaskRunner)
                .target as qb.m_2).h
            keyChainManager.remove(task.c as String?)

            val storageHelper = (((task.f as TaskRunner)
                .target as qb.m_2)).i
            val key = task.c as String?
            synchronized(storageHelper)
            {
                qb.o_2.c.a(
                    "deleteEvent: key: $key"
                )
                storageHelper.a.d(
                    key
                )
            }
        } catch (t: Throwable) {
            qb.m_2.j.c(qb.m0_2.c(t))
        } finally {
            ((target as m7_2).e as Semaphore).release()
        }
    }

    /**
     * Sends every stored event whose send_id is below a cutoff. It takes b, then a, reads the
     * cutoff d while holding a, and releases a. It then starts one m7_2 job per qualifying key and
     * waits up to 60 seconds for each job to release a permit before releasing b. Because b stays
     * held through the whole wait, a second sendEvents run blocks until the first one finishes or
     * times out.
     */
    private fun sendEvents()
    {
        with(target as qb.m_2)
        {
            val keyChainManager = h
            val eventDbMutex = b
            val keyChainMutex = a
            try
            {
                try {
                        // The locks are always taken in the order b then a. If taking a throws, b
                        // is released and the throwable is rethrown, so the catch below logs it
                        // and returns with neither lock held.
                        eventDbMutex.acquire()
                        try {
                            keyChainMutex.acquire()
                        } catch (t: Throwable) {
                            eventDbMutex.release()
                            throw t
                        }
                } catch (t: Throwable) {
                    qb.m_2.j.c(qb.m0_2.c(t))
                    return
                }
                try {
                    // a protects only this read of the cutoff and is released straight after, even
                    // if i.b() throws.
                    d = i.b()
                } finally {
                    keyChainMutex.release()
                }
                qb.m_2.j.a(
                    "sendEvents: total events to send " + keyChainManager.size
                )

                val taskExecutor = Executors.newSingleThreadExecutor()

                val keys = keyChainManager.keys
                val sendKeys: MutableList<String> = LinkedList()
                // Each key is itself JSON text that must contain a numeric send_id; anything else
                // throws JSONException into the outer catch.
                val keysArray = keys.map { it as String }.toTypedArray()
                for (index in keysArray.indices)
                {
                    val json = JSONObject(keysArray[index])
                     // Example: keys with send_id 3, 5 and 9 and a cutoff d of 6 select the first
                     // two keys, so two sends start and the wait below needs two permits.
                     if (json.getLong("send_id")<d)
                        sendKeys.add(keysArray[index])
                }
                val tempKeysArr = sendKeys.toTypedArray()
                val numberOfSendingEvents = tempKeysArr.size
                // The semaphore starts with zero permits and is fair. Each deleteEvent for this
                // batch releases one permit.
                val semaphore = Semaphore(0, true)
                for (key in tempKeysArr)
                {
                    val apiEvent = keyChainManager[key] as qb.l_2
                    qb.m_2.j.a(
                        "sendEvents: sending event with key: $key and body: $apiEvent"
                    )
                    try
                    {
                        // Each event gets its own single-thread executor. Calling shutdown right
                        // after execute still lets the submitted job run; it only refuses further
                        // submissions, so the thread ends once the job is done.
                        val sendExecutor = Executors.newSingleThreadExecutor()
                        sendExecutor
                            .execute(
                                m7_2(
                                    this@TaskRunner,
                                    apiEvent,
                                    key,
                                    taskExecutor,
                                    semaphore,
                                    6,
                                    false
                                )
                            )
                        sendExecutor.shutdown()
                    } catch (ex: Throwable) {
                        qb.m_2.j.c(qb.m0_2.c(ex))
                    }
                }
                try {
                    // Asks for all permits at once and waits at most 60 seconds. The boolean
                    // result is ignored, so a timeout continues exactly like success. With zero
                    // events, the request is for zero permits and returns at once.
                    semaphore.tryAcquire(
                        numberOfSendingEvents,
                        60L,
                        TimeUnit.SECONDS
                    )
                } catch (t: Throwable) {
                    qb.m_2.j.c(
                        qb.m0_2.c(
                            t
                        )
                    )
                } finally {
                    // b is released here whether the wait succeeded, timed out or was interrupted.
                    eventDbMutex.release()
                }
            } catch (t: Throwable) {
                qb.m_2.j.c(qb.m0_2.c(t))
            }
        }
    }

    /**
     * Reads b from the a5.l0_2 target as the shared qb.g0_2 instance and calls c() on that
     * instance's own b.
     */
    private fun shutdownSDK()
    {
        with(target as a5.l0_2)
        {
            val singularInstance = b as qb.g0_2
            singularInstance.b.c()
        }
    }

    /**
     * Builds event parameters n, e, t, s, seq and a, then lets params.f add data from the shared
     * instance, and copies everything into a qb.k_2 builder. If the builder's k() is true and
     * qb.m_2.b() is non-null, the event goes through a debug path. Otherwise the builder is handed
     * straight to the shared instance's b.
     */
    private fun sendInternal()
    {
        val iApiEvent = target as y00
        val eventTime = iApiEvent.b
        val iApiEventBuilder = qb.k_2(eventTime)
        val singularInstance = qb.g0_2.q
        val sessionStart = singularInstance.e.d
        val params = qb.c_2(2)
        params.a("n", iApiEvent.c as String?)
        var extra = iApiEvent.d as String?
        try {
            // When m0_2.i(extra) is true, extra becomes {"is_revenue_event":false}. Otherwise
            // extra is parsed, and the flag is written as false only when it is missing or already
            // false, so an existing true is kept. If extra is not valid JSON, the exception skips
            // adding "e" at all.
            if (qb.m0_2.i(extra)) {
                extra = JSONObject().put("is_revenue_event", false).toString()
            } else {
                val json = JSONObject(extra)
                if (!json.optBoolean("is_revenue_event", false)) {
                    extra = json.put("is_revenue_event", false).toString()
                }
            }
            params.a("e", extra)
        } catch (ex: JSONException) {
            qb.k_2.b.f("Error in JSON serialization", ex)
        }
        // The offset from session start is scaled by 0.001. Example: a difference of 1000 gives t
        // = "1.0".
        params.a("t", ((eventTime - sessionStart) * 0.001).toString())
        params.a("s", sessionStart.toString())
        // The counter is incremented before it is written, so a counter at 4 sends seq 5 and stays
        // at 5.
        singularInstance.e.f += 1L
        params.a("seq", singularInstance.e.f.toString())
        params.a("a", singularInstance.d.a)
        params.f(singularInstance)
        iApiEventBuilder.putAll(params)

        if (iApiEventBuilder.k() && qb.m_2.b() != null) {

            val debuggerManager = qb.m_2.b()

            val j = qb.m_2.j
            val log2 = qb.q_2.b().a
            // Each of the two flags comes from qb.q_2.b().a when that object is non-null;
            // otherwise it comes from qb.b0_2.a().
            val isOnline = (if (log2 != null) log2.d() else qb.b0_2.a().d())
            val log3 = qb.q_2.b().a
            val isDebugBuild = (if (log3 != null) log3.c() else qb.b0_2.a().c())

            // In the debug path, the built event also goes to the shared instance's b only when
            // both flags are true. IOException and other throwables are logged separately. The
            // debug job below runs in either case.
            if (isOnline && isDebugBuild && iApiEventBuilder.k()) {
                try {
                    val eventJson = iApiEventBuilder.m()
                    val event = qb.l_2.b(eventJson)
                    qb.g0_2.q.b.a(event)
                } catch (ex: IOException) {
                    j.f(
                        "IOExceptionException",
                        ex
                    )
                } catch (ex: Throwable) {
                    j.f("Throwable", ex)
                }
            }
            try {
                // A fresh single-thread executor runs one a5.l_2 job with the manager, the builder
                // and both flags, then shuts down once that job finishes.
                val debugExecutor = Executors.newSingleThreadExecutor()
                debugExecutor
                    .execute(
                        a5.l_2(
                            debuggerManager,
                            iApiEventBuilder,
                            isOnline,
                            isDebugBuild
                        )
                    )
                debugExecutor.shutdown()
            } catch (ex: Throwable) {
                j.c(
                    qb.m0_2.c(ex)
                )
            }
        } else {
            // Outside the debug path, the builder itself, not a parsed event, is passed to the
            // shared instance's b.
            qb.g0_2.q.b.a(iApiEventBuilder)
        }
    }

    /**
     * One animation frame of a scroll loop that runs only while o is true. On the first frame,
     * flagged by m, it stamps the scroller's start and last times with now, sets g to -1 and sets
     * h to 0.5. The loop stops, clearing o, once g is positive and now is past g + i, or once e()
     * returns false.
     */
    private fun runnable()
    {
        with(target as r0.d_2)
        {
            val view = c
            val mScroller = a
            if (o)
            {
                if (m)
                {
                    m = false
                    val time = AnimationUtils.currentAnimationTimeMillis()
                    mScroller.e = time
                    mScroller.g = -1L
                    mScroller.f = time
                    mScroller.h = 0.5f
                }
                val durationReached = mScroller.g > 0L &&
                        AnimationUtils.currentAnimationTimeMillis() >
                        mScroller.g + mScroller.i
                if (durationReached || !e())
                {
                    o = false
                    return
                }
                // A single ACTION_CANCEL is sent to view the first time through while n is set.
                // The pooled event is recycled after dispatch.
                if (n)
                {
                    n = false
                    val now = SystemClock.uptimeMillis()
                    val cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                    view.onTouchEvent(cancelEvent)
                    cancelEvent.recycle()
                }
                // f is the last-frame time set in the first-frame block; a zero value means that
                // block never ran.
                if (mScroller.f == 0L) {
                    throw RuntimeException(
                        "Cannot compute scroll delta before "
                                + "calling start()"
                    )
                }
                val t = AnimationUtils.currentAnimationTimeMillis()
                val value = mScroller.a(t)
                val elapsed = t - mScroller.f
                mScroller.f = t
                // The factor 4v - 4v² is 0 at v = 0 and v = 1 and peaks at 1 for v = 0.5. Example:
                // v = 0.5, 16 ms elapsed and d = 2 give a delta of 32; the result is truncated
                // toward zero.
                val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * mScroller.d).toInt()
                q.scrollListBy(delta)
                // Re-posting this same runner keeps the loop going frame by frame until the stop
                // check above clears o.
                view.postOnAnimation(this@TaskRunner)
            }
        }
    }

    /**
     * Holds c.h's read lock while deciding whether to look for invalidated tables. It gives up
     * when a() is false, when the pending flag d is already false, or while the writable database
     * is inside a transaction. Closed-database errors of the two caught kinds are logged, and the
     * lock is released in finally.
     */
    private fun refreshInvalidation()
    {
        with(target as s1.c_2) {
            val lock = c.h.readLock()
            var invalidatedIds: Set<Int?>? = null

            try {
                lock.lock()

                if (!a()) return

                // compareAndSet from true to false lets only one run act on each pending request;
                // other runs return without querying.
                if (!d.compareAndSet(true, false)) return

                if ((c.c.writableDatabase.b as SQLiteDatabase).inTransaction()) return

                // When c.f is true, collection runs between db.d() and db.l(), with db.r() called
                // only after it succeeds. Otherwise collection runs without that bracket.
                if (c.f) {
                    val db = c.c.writableDatabase
                    db.d()
                    try {
                        invalidatedIds = collectInvalidatedIds()
                        db.r()
                    } finally {
                        db.l()
                    }
                } else invalidatedIds = collectInvalidatedIds()
            } catch (ex: IllegalStateException) {
                Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex)
            } catch (ex: SQLiteException) {
                Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex)
            } finally {
                lock.unlock()
            }

            if (!invalidatedIds.isNullOrEmpty()) {
                synchronized(h) {
                    val iterator = h.iterator()
                    if (iterator.hasNext()) {
                        iterator.next()
                        throw NullPointerException()
                    }
                }
            }
        }

    }

    /**
     * Collects the first column of every row with invalidated = 1 into a set, so duplicate ids
     * collapse. The cursor is closed even when reading fails, and f.s() is called only when at
     * least one id was found.
     */
    fun collectInvalidatedIds(): HashSet<Int?> = HashSet<Int?>().let { invalidatedTables ->
        with(target as s1.c_2) {
                val cursor = c.g(
                    i5.j_2(
                        "SELECT * FROM room_table_modification_log WHERE invalidated = 1;",
                        false
                    )
                )
                try {
                    while (cursor.moveToNext()) {
                        invalidatedTables.add(cursor.getInt(0))
                    }
                } finally {
                    cursor.close()
                }
                if (invalidatedTables.isNotEmpty()) f.s()

        }
        invalidatedTables
    }

    /**
     * Calls n(0) on the t0.d_2 target.
     */
    private fun animSpinner()
    {
        val animator = target as t0.d_2
        animator.n(0)
    }

    /**
     * Sets the outcome of future d for this worker. A missing class name, a delegate that cannot
     * be created, or an unknown work spec completes d with g2.l_2(). Unmet constraints complete d
     * with g2.m_2(), logged as a retry request. Otherwise the delegate starts, and its future gets
     * an lw1 listener that runs on the background executor.
     */
    private fun delegateToWorker() {
        with(target as ConstraintTrackingWorker) {
            val className = inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
            val isEmpty: Boolean = TextUtils.isEmpty(className)
            if (isEmpty) {
                g2.p_2.f().e(
                    ConstraintTrackingWorker.f,
                    "No worker to delegate to."
                )
                d.j(g2.l_2())
                return
            }
            e = workerFactory.a(
                applicationContext,
                className,
                a
            )
            if (e == null) {
                g2.p_2.f().b(
                    ConstraintTrackingWorker.f,
                    "No worker to delegate to."
                )
                d.j(g2.l_2())
                return
            }
            val workDatabase = h2.l_2.c(applicationContext).c
            val workSpec = workDatabase.n().h(
                id.toString()
            )
            if (workSpec == null) {
                d.j(g2.l_2())
                return
            }

            val constraintsCallback =
                l2.c_2(
                    applicationContext,
                    taskExecutor,
                    this
                )
            // Constraints are tracked for just this one work spec and then checked by its id.
            constraintsCallback.c(
                Collections.singletonList(workSpec)
            )
            if (!constraintsCallback.a(id.toString())) {
                g2.p_2.f().b(
                    ConstraintTrackingWorker.f,
                    "Constraints not met for delegate $className. "
                            + "Requesting retry."
                )
                d.j(g2.m_2())
                return
            }
            g2.p_2.f().b(
                ConstraintTrackingWorker.f,
                "Constraints met for delegate $className"
            )
            try {
                val innerFuture = e.startWork()
                innerFuture.addListener(
                    lw1(
                        23,
                        this,
                        innerFuture,
                        false
                    ),
                    backgroundExecutor
                )
            } catch (throwable: Throwable) {
                g2.p_2.f().b(
                    ConstraintTrackingWorker.f,
                    "Delegated worker "
                            + className
                            + " threw exception in startWork.",
                    throwable
                )
                // Under b's monitor, c picks the outcome after a startWork failure: true gives the
                // retry outcome g2.m_2(), false gives g2.l_2().
                synchronized(b) {
                    if (c) {
                        g2.p_2.f().b(
                            ConstraintTrackingWorker.f,
                            "Constraints were unmet, Retrying."
                        )
                        d.j(g2.m_2())
                    } else {
                        d.j(g2.l_2())
                    }
                }
            }
        }
    }

    /**
     * Drains tasks until runner.c() returns null, taking each one under the runner's monitor and
     * running it with wd.c_2.a. Timing is logged only when FINE logging is enabled.
     */
    private fun drainWorkQueue() {
        while (true) {
            val runner = target as wd.c_2

            val task: wd.a_2? = synchronized(runner) {
                runner.c()
            }
            if (task == null) return

            // Each dequeued task must have a non-null c; the !! throws before anything is logged
            // otherwise.
            val queue = task.c!!
            val loggable = wd.c_2.j.isLoggable(Level.FINE)
            val startNs: Long
            // startNs stays -1 when FINE is off. It is read only under the same loggable check, so
            // the -1 never becomes a duration.
            if (loggable) {
                startNs = System.nanoTime()
                a.a_2.a(task, queue, "starting")
            } else {
                startNs = -1L
            }

            try {
                wd.c_2.a(runner, task)
            } catch (t: Throwable) {
                // Before the throwable escapes, this same runner is handed to runner.a.b so the
                // remaining tasks are drained on another thread. The throwable then ends this
                // loop, and the failure time is logged in finally. If execute itself throws, that
                // exception propagates instead of t.
                try {
                    (runner.a.b as ThreadPoolExecutor).execute(this)
                    throw t
                } finally {
                    if (loggable) {
                        a.a_2.a(task, queue, "failed a run in " + a.a_2.l(System.nanoTime() - startNs))
                    }
                }
            }
            if (loggable) {
                a.a_2.a(task, queue, "finished run in " + a.a_2.l(System.nanoTime() - startNs))
            }
        }
    }

    /**
     * Each run while i is still null replaces j with a fresh d9.i_2(). Once i is set, j is left
     * unchanged.
     */
    private fun recordAppStart() {
        with(target as AppStartTrace)
        {
            if (i == null) {
                j = d9.i_2()
            }
        }
    }

    /**
     * Finishes c only when h is true; otherwise the run does nothing.
     */
    private fun onBackPressed()
    {
        with(target as z4.b_2) {
            if (h)
                c.finish()
        }
    }

    /**
     * a must be non-null, while a.a may be null and then skips the call. Only RemoteException is
     * caught and logged; other exceptions propagate.
     */
    private fun onAdFailedToLoad1()
    {
        with(target as w4.p2_2) {
            try {
                a.a?.J1(1)
            } catch (e: RemoteException) {
                b5.l_2.g("Could not notify onAdFailedToLoad event.", e)
            }
        }
    }
    /**
     * Same notification as the branch above, but a itself is the nullable listener.
     */
    private fun onAdFailedToLoad()
    {
        with(target as w4.r2_2) {
            try {
                a?.J1(1)
            } catch (e: RemoteException) {
                b5.l_2.g("Could not notify onAdFailedToLoad event.", e)
            }
        }
    }
    /**
     * Passes an empty immutable list to o3. A RemoteException is logged under the onComplete
     * message.
     */
    private fun onPaidEvent()
    {
        with(target as w4.s2_2){
            try {
                a?.o3(Collections.EMPTY_LIST)
            } catch (e: RemoteException) {
                b5.l_2.g("Could not notify onComplete event.", e)
            }
        }
    }

    /**
     * A null target is tolerated here and simply skips the call.
     */
    private fun onAdFailedToLoad2()
    {
        val listener = target as jw?
        if (listener != null) {
            try {
                listener.K1(1)
            } catch (e: RemoteException) {
                b5.l_2.i("#007 Could not call remote method.", e)
            }
        }

    }

    /**
     * Calls a with a null argument on the yb.a_2 target.
     */
    private fun logEvent()
    {
        with(target as yb.a_2){
            a(null)
        }
    }

    /**
     * Calls x4 on the z4.d_2 target; any exception from it propagates out of run.
     */
    private fun removeSplashScreenAd()
    {
        with(target as z4.d_2) {
            x4()
        }
    }

}
