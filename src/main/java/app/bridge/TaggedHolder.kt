/*
 * Funnels many unrelated callback and helper interfaces through one class, where the integer kind
 * decides what object instance holds and each method casts instance to the type it needs. A method
 * used on a holder of another kind fails at that cast. Constructors set kind and instance
 * together: the kind-only constructor builds a latch, a two-int buffer, a LoadCallback, a state
 * cell or a platform object, and the others wrap a TextView, ContentInfo, job or deep-link
 * handler. The session methods share the SessionTracker owner's prefs: checkSessionTimeout and
 * refreshSession set startNewSession, and startSession clears it after logging the session event.
 */
package app.bridge

import adlog.AdErrorLogger
import adtypes.LoadedAd
import android.app.ActivityManager
import android.content.ClipData
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.r0_2
import androidx.fragment.app.z_2
import app.ads.internal.AdRequestBuilder
import app.ads2.AdLogger
import app.ads2.EventPostTask
import app.ads2.LogComponent
import app.ads2.MeasurementApp
import app.ads2.SessionTracker
import app.ads3.AdEventListener
import app.ads3.AdSettings3
import app.ads3.ExpressionParser
import app.ads3.ListTransformer
import app.ads3.LoadCallback
import app.ads4.AdsDelegate
import async.DefaultContext
import async.DefaultKey
import async.JobHandle
import async.SuspendedCall
import boundary.BoundaryUtil
import checks.Checks
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.android.gms.ads.internal.client.hsdp.HsdpDeepLinkServiceWrapper
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.cb_2
import com.google.android.gms.internal.ads.db
import com.google.android.gms.internal.ads.gy
import com.google.android.gms.internal.ads.ns
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import deeplink.DeepLinkHandler
import di.ServiceModule
import fallback.FallbackImpl
import flow.StateCell
import flow.StateCells
import geometry.ViewBounds
import inject.Provider
import java.lang.reflect.InvocationHandler
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import listeners.AdLoadListener
import listeners.AdMetadata
import loading.AdCache
import loading.LoadRequest
import media.MediaContentHolder
import mediacontent.AdMedia
import menu.MenuCallback
import menu.MenuModel
import menu.PresenterCallback
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONObject
import panel.PanelState
import panel.PlacementType
import platform.PlatformImpl
import results.ResultFailures
import services.ServiceClient
import state.Done
import state.IdleState
import state.Indexed
import state.Pending
import state.UiState
import supply.InstanceSupplier
import text.TextViewHelper
import viewcompat.ContentInfoSource
import webmessage.WebMessage
import webmessage.WebMessageListener

/**
 * Multi-role holder: [mKind] selects the role, [instance] holds the object that role works on.
 */
class TaggedHolder(
    initial: Any?,
    @JvmField val mKind: Int
) : WebMessageListenerBoundaryInterface, cb_2, AdLoadListener, AdViewParentApi, PresenterCallback,
    OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, MenuCallback, ContentInfoSource,
    ListTransformer, OnCompleteListener<Any?>, Provider, InstanceSupplier {

    /**
     * Only the constructors assign it here, but it is a public mutable field. Every method reads
     * it through a cast to the type that method expects.
     */
    @JvmField
    var instance: Any? = initial

    /**
     * Delegates with a null instance, then replaces it per kind. Kind 11 gets a one-count latch
     * released by onSuccess, onFailure or onCanceled; kind 15 gets the buffer viewToJson fills;
     * kind 20 gets the object configure reuses; kind 26 gets the cell behind getState and
     * updateState. Any other kind, such as 0, gets PlatformImpl on API 24 and later, otherwise
     * FallbackImpl(5).
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            11 -> instance = CountDownLatch(1)
            15 -> instance = IntArray(2)
            20 -> instance = LoadCallback(20)
            // Because the cell starts at IdleState, the first updateState call always replaces it.
            26 -> instance = StateCells.create(IdleState.INSTANCE)
            else -> instance = if (Build.VERSION.SDK_INT >= 24) PlatformImpl() else FallbackImpl(5)
        }
    }

    /**
     * Must run on the tracker's worker thread, which checkWorkerThread enforces before any prefs
     * are read.
     */
    fun checkSessionTimeout() {
        val tracker = instance as SessionTracker
        tracker.checkWorkerThread()
        val app = tracker.owner as MeasurementApp
        val session = app.prefs
        MeasurementApp.requireInitialized(session)
        // Expiry is tested against the current wall-clock time. Once expired, startNewSession is
        // set even when the app is not in the foreground, so a later refreshSession will start the
        // session.
        if (session.isSessionExpired(System.currentTimeMillis())) {
            val s2 = app.prefs
            MeasurementApp.requireInitialized(s2)
            s2.startNewSession.set(true)
            val appInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(appInfo)
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. Only a foreground process starts
            // the new session immediately.
            if (appInfo.importance == 100) {
                val s = app.log
                MeasurementApp.requireLog(s)
                s.verbose.e("Detected application was in foreground")
                val currentTimeMillis = System.currentTimeMillis()
                val j: Long
                // The realtime passed on is elapsedRealtime only when the useElapsedRealtime flag
                // is on. Otherwise it is 0, and startSession forwards it unchanged to both
                // logEvent calls.
                if (app.config.isFlagEnabled(null, AdLogger.useElapsedRealtime)) {
                    j = SystemClock.elapsedRealtime()
                } else {
                    j = 0
                }
                startSession(currentTimeMillis, j)
            }
        }
    }

    fun configure(
        adListener: AdEventListener,
        np: List<*>?,
        innerParam: Int
    ): LoadCallback {
        // Reuses and returns the same LoadCallback on every call, so a second configure overwrites
        // the listener and settings of the first.
        val tc = instance as LoadCallback
        tc.listener = adListener
        // Clearing pending here, and tertiaryClass below, discards values left from an earlier
        // configuration of the shared object.
        tc.pending = null
        val ac = tc.settings as AdSettings3
        ac.entries = np
        ac.minWidth = innerParam
        ac.secondaryClass = adListener.javaClass
        ac.tertiaryClass = null
        return tc
    }

    override fun dispatchMenuChange(menu: MenuModel) {
        val toolbar = instance as Toolbar
        val presenter = toolbar.a_4.t
        // When the toolbar's presenter exists and its check returns true, no entry is told about
        // the menu change.
        if (presenter != null && presenter.k()) {
            return
        }
        // Iterating a CopyOnWriteArrayList walks a snapshot, so entries added or removed during
        // dispatch do not affect this pass.
        for (d in toolbar.G.b as CopyOnWriteArrayList<*>) {
            (d as r0_2).a.s(menu)
        }
    }

    override fun d(data: db) {
        (instance as gy).d(data)
    }

    override fun get(): Any? {
        val h = (instance as ServiceModule).service as ServiceClient
        // Fails here rather than returning null when the module has no service.
        Checks.requireNonNull(h)
        return h
    }

    override fun getContentInfo(): ContentInfo = instance as ContentInfo

    override fun getSource2(): Int = (instance as ContentInfo).source

    override fun onAdLoaded() {
        // Stores the loaded ad in the cache under the metadata's placementId; all three parts come
        // from the same LoadRequest.
        val request = instance as LoadRequest
        (request.cache as AdCache).loadedAds[(request.metadata as AdMetadata).placementId] = request.ad as LoadedAd
    }

    /**
     * Canceled, failed and successful outcomes all count down the same one-count latch, so
     * whichever comes first releases any waiter.
     */
    override fun onCanceled() {
        (instance as CountDownLatch).countDown()
    }

    override fun onComplete(task: Task<Any?>) {
        val continuation = instance as SuspendedCall
        val exception = task.exception
        // An exception takes precedence over cancellation. Only a task with neither resumes with
        // its result.
        if (exception != null) {
            continuation.resumeWith(ResultFailures.create(exception))
        } else if (task.isCanceled()) {
            // Cancels the continuation instead of resuming it, passing no cause.
            continuation.cancel(null)
        } else {
            continuation.resumeWith(task.result)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        AdView.`access$001`(instance as AdView, newConfig)
    }

    override fun onFailure(exception: Exception) {
        (instance as CountDownLatch).countDown()
    }

    /**
     * Converts the boundary message into a WebMessage and hands it to the wrapped
     * WebMessageListener together with a reply proxy. Messages whose payload type is unrecognised
     * are dropped without calling the listener.
     */
    override fun onPostMessage(
        webView: WebView,
        message: InvocationHandler,
        uri: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        val wmbi = BoundaryUtil.castTo(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val ports = wmbi.getPorts()
        val jsPorts = arrayOfNulls<AdsDelegate>(ports.size)
        // Wraps each boundary port in an AdsDelegate of kind 6, so ports.size equals jsPorts.size.
        for (i in ports.indices) {
            val portBi = ports[i]
            jsPorts[i] = AdsDelegate(6, false).apply {
                delegate = BoundaryUtil.castTo(
                    WebMessagePortBoundaryInterface::class.java,
                    portBi
                ) as WebMessagePortBoundaryInterface
            }
        }
        // When the payload feature is supported, the typed payload is read: type 0 becomes a
        // string message, type 1 an array-buffer message, and any other type gives null. Otherwise
        // the plain data string is used.
        val array = if (Features.messagePayload.isSupported()) {
            val webMessagePayloadBi = BoundaryUtil.castTo(
                WebMessagePayloadBoundaryInterface::class.java,
                wmbi.messagePayload
            ) as WebMessagePayloadBoundaryInterface
            when (webMessagePayloadBi.type) {
                0 -> WebMessage(webMessagePayloadBi.asString)
                1 -> WebMessage(webMessagePayloadBi.asArrayBuffer)
                else -> null
            }
        } else {
            WebMessage(wmbi.data)
        }
        if (array != null) {
            val iobi: IsomorphicObjectBoundaryInterface =
                BoundaryUtil.castTo(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            // getOrCreatePeer returns the peer already attached to this reply proxy, calling
            // ReplyProxyFactory only when none exists. Repeated messages on one proxy therefore
            // share one ReplyProxy.
            val peerReplyProxy = iobi.getOrCreatePeer(
                ReplyProxyFactory(iobi, 0)
            ) as ReplyProxy
            (instance as WebMessageListener).onPostMessage(webView, array, uri, isMainFrame, peerReplyProxy)
        }
    }

    override fun onSuccess(ignoredResult: Any?) {
        (instance as CountDownLatch).countDown()
    }

    fun postAsync(
        eventCollection: Int,
        appId: String?,
        eventName: String?
    ) {
        // Starts a new thread for every call, with this holder passed to the task along with the
        // arguments.
        Thread(EventPostTask(this, eventCollection, appId, eventName)).start()
    }

    fun setMediaContent(mediaContent: AdMedia?) {
        // Without a delegate on the view, the call does nothing.
        val delegate = (instance as NativeAdView).b ?: return
        try {
            // Only a MediaContentHolder's content or null reaches the delegate. Any other AdMedia
            // is rejected with a warning and the delegate keeps its previous content.
            if (mediaContent is MediaContentHolder) {
                delegate.v1(mediaContent.content)
                return
            }
            if (mediaContent == null) {
                delegate.v1(null)
                return
            }
            AdErrorLogger.warn("Use MediaContent provided by NativeAd.getMediaContent")
        } catch (e: RemoteException) {
            AdErrorLogger.error(
                "Unable to call setMediaContent on delegate",
                e
            )
        }
    }

    /**
     * Does nothing unless the measurement app is enabled. When it runs, it records the activity
     * time, sets the session id and logs the session start.
     */
    fun startSession(timestamp: Long, realtime: Long) {
        val tracker = instance as SessionTracker
        tracker.checkWorkerThread()
        val app = tracker.owner as MeasurementApp
        if (app.isEnabled()) {
            val session = app.prefs
            MeasurementApp.requireInitialized(session)
            session.lastActivityTime.set(timestamp)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val s = app.log
            MeasurementApp.requireLog(s)
            s.verbose.f(elapsedRealtime, "Session started, time")
            // The session id is the start time in whole seconds, truncated: a timestamp of 5250 ms
            // gives id 5.
            val newSessionId = timestamp / 1000L
            val mbus = app.events
            MeasurementApp.requireComponent(mbus)
            mbus.setUserProperty(timestamp, newSessionId, "auto", "_sid")
            MeasurementApp.requireInitialized(session)
            session.sessionId.set(newSessionId)
            // Clearing the flag after the id is stored means refreshSession will not start another
            // session until expiry sets it again.
            session.startNewSession.set(false)
            val temp = Bundle()
            temp.putLong("_sid", newSessionId)
            MeasurementApp.requireComponent(mbus)
            mbus.logEvent(timestamp, realtime, temp, "auto", "_s")
            val stringById = session.referrer.get()
            // The _ssr event is logged only when a referrer is stored, so an empty or null
            // referrer yields just the _s event.
            if (!TextUtils.isEmpty(stringById)) {
                val temp2 = Bundle()
                temp2.putString("_ffr", stringById)
                MeasurementApp.requireComponent(mbus)
                mbus.logEvent(timestamp, realtime, temp2, "auto", "_ssr")
            }
        }
    }

    /**
     * Only kind 18, the ContentInfo wrapper, gets a custom string. Every other kind uses
     * Any.toString.
     */
    override fun toString(): String = when (mKind) {
        18 -> "ContentInfoCompat{${instance as ContentInfo}}"
        else -> super.toString()
    }

    override fun getClip2(): ClipData = (instance as ContentInfo).clip

    override fun getFlags2(): Int = (instance as ContentInfo).flags

    /**
     * Advertises the same two features regardless of kind.
     */
    override fun getSupportedFeatures(): Array<String> = arrayOf<String>(
        "WEB_MESSAGE_LISTENER",
        "WEB_MESSAGE_ARRAY_BUFFER"
    )

    /**
     * Always reports the selection as unhandled.
     */
    override fun onMenuItemSelected(
        menu: MenuModel,
        item: MenuItem
    ): Boolean = false

    override fun onMenuOpened(featureId: MenuModel): Boolean {
        val delegate = instance as PlacementType
        // Only the root menu is reported, and only after the decor is ready. The window callback
        // must exist and the delegate must not be destroyed. The method returns true whether or
        // not the callback ran.
        if (featureId === featureId.getRootMenu() && delegate.decorReady) {
            val callback = delegate.window.callback
            if (callback != null && !delegate.destroyed) {
                callback.onMenuOpened(108, featureId)
            }
        }
        return true
    }

    override fun onMenuSelectionChanged(
        menu: MenuModel,
        flag: Boolean
    ) {
        val delegate = instance as PlacementType
        val root = menu.getRootMenu()
        // A submenu is matched by its root, because panels are found by the root menu they hold.
        val child = root !== menu
        val target = if (child) root else menu
        val adButtonArray = delegate.panels
        var adButton2: PanelState? = null
        if (adButtonArray != null) {
            for (btn in adButtonArray) {
                if (btn != null && btn.menu === target) {
                    adButton2 = btn
                    break
                }
            }
        }
        // If no panel holds the target menu, nothing is closed. For a submenu, the panel closure
        // is dispatched with the root and the panel is closed with true. For the root, the flag is
        // passed on to closePanel.
        if (adButton2 != null) {
            if (child) {
                delegate.dispatchPanelClosed(adButton2.featureId, adButton2, root)
                delegate.closePanel(adButton2, true)
            } else {
                delegate.closePanel(adButton2, flag)
            }
        }
    }

    fun refreshSession(
        timestamp: Long,
        realtime: Long
    ) {
        // Requires the worker thread and an initialized tracker before reading prefs.
        val tracker = instance as SessionTracker
        tracker.checkWorkerThread()
        tracker.checkInitialized()
        val app = tracker.owner as MeasurementApp
        val session = app.prefs
        MeasurementApp.requireInitialized(session)
        // An expired session both flags a new session and resets the ids through idManager before
        // the activity time moves to timestamp.
        if (session.isSessionExpired(timestamp)) {
            MeasurementApp.requireInitialized(session)
            session.startNewSession.set(true)
            app.idManager().resetIds()
        }
        MeasurementApp.requireInitialized(session)
        session.lastActivityTime.set(timestamp)
        // Reads the flag whether or not this call set it, so a flag left by checkSessionTimeout
        // also starts the session here.
        if (session.startNewSession.get()) {
            startSession(timestamp, realtime)
        }
    }

    override fun transformList(list: ArrayList<*>): Any? {
        return (instance as ExpressionParser).parseConditional(list)
    }

    /**
     * Works only on kind 26, whose cell always holds a UiState.
     */
    fun getState(): UiState {
        return (instance as StateCell).value as UiState
    }

    fun updateState(newState: UiState) {
        val cell = instance as StateCell
        var obj: Any?
        var value: UiState
        // Pending and idle states are always replaced, indexed ones only by a higher level, done ones never.
        do {
            obj = cell.value
            value = obj as UiState
            // A continue jumps to the while test with value still equal to obj. That compareAndSet
            // writes the same Done or Indexed value back and ends the loop unless another thread
            // changed the cell. A state that is none of the four kinds throws.
            if (value !is Pending && value != IdleState.INSTANCE) {
                if (value !is Indexed) {
                    if (value !is Done) {
                        throw z_2(0.toByte(), 13)
                    }
                    continue
                }
                // An Indexed state at level 3 is kept for a new state of level 3 or below and
                // replaced by one of level 4.
                if (newState.level <= value.level) {
                    continue
                }
            }
            value = newState
        } while (!cell.compareAndSet(obj, value))
    }

    fun viewToJson(imp: View?): JSONObject {
        // Reuses the two-element array from kind 15 as the output of getLocationOnScreen, so index
        // 0 holds x and index 1 holds y.
        val json = instance as IntArray
        // A null view gives all-zero bounds instead of failing.
        if (imp == null) {
            return ViewBounds.toJson(0, 0, 0, 0)
        }
        val w = imp.width
        val h = imp.height
        imp.getLocationOnScreen(json)
        return ViewBounds.toJson(json[0], json[1], w, h)
    }

    fun logEvent(
        featureSet: Int,
        label: String?,
        auxData: List<*>,
        hasA: Boolean,
        hasB: Boolean
    ) {
        val projectProvider: AdRequestBuilder = instance as LogComponent
        // featureSet picks the log channel: 1 gives debug and 4 gives verbose. 2 gives error when
        // hasA is set, else errorService when hasB is set, else errorMonitored, and 5 follows the
        // same rule for warnings. Any other value, including 3, gives info.
        val logger: ns = when (featureSet - 1) {
            0 -> {
                val app = projectProvider.owner as MeasurementApp
                MeasurementApp.requireLog(app.log)
                app.log.debug
            }
            1 -> {
                if (hasA) {
                    val app = projectProvider.owner as MeasurementApp
                    MeasurementApp.requireLog(app.log)
                    app.log.error
                } else {
                    if (!hasB) {
                        val app = projectProvider.owner as MeasurementApp
                        MeasurementApp.requireLog(app.log)
                        app.log.errorMonitored
                    } else {
                        val app = projectProvider.owner as MeasurementApp
                        MeasurementApp.requireLog(app.log)
                        app.log.errorService
                    }
                }
            }
            3 -> {
                val app = projectProvider.owner as MeasurementApp
                MeasurementApp.requireLog(app.log)
                app.log.verbose
            }
            4 -> {
                if (hasA) {
                    val app = projectProvider.owner as MeasurementApp
                    MeasurementApp.requireLog(app.log)
                    app.log.warning
                } else {
                    if (!hasB) {
                        val app = projectProvider.owner as MeasurementApp
                        MeasurementApp.requireLog(app.log)
                        app.log.warningMonitored
                    } else {
                        val app = projectProvider.owner as MeasurementApp
                        MeasurementApp.requireLog(app.log)
                        app.log.warningService
                    }
                }
            }
            else -> {
                val app = projectProvider.owner as MeasurementApp
                MeasurementApp.requireLog(app.log)
                app.log.info
            }
        }

        // One to three aux values go to the matching overload. An empty list, or one with more
        // than three items, logs only the label.
        when (auxData.size) {
            1 -> logger.f(auxData[0], label)
            2 -> logger.g(auxData[0], auxData[1], label)
            3 -> logger.h(label, auxData[0], auxData[1], auxData[2])
            else -> logger.e(label)
        }
    }

    /**
     * The flag is ignored, and instance stays null.
     */
    constructor(kind: Int, flag: Boolean) : this(null, kind)

    /**
     * Only the handler is kept, as kind 29; the wrapper is ignored.
     */
    constructor(wrapper: HsdpDeepLinkServiceWrapper?, handler: DeepLinkHandler?) : this(handler, 29)

    /**
     * Kind 3 holds a TextViewHelper built from the view, which may be null.
     */
    constructor(view: TextView?) : this(TextViewHelper(view), 3)

    /**
     * Kind 21 holds the job. The default key and context are read but not stored.
     */
    constructor(job: JobHandle?) : this(job, 21) {
        val defaultKey = DefaultKey.INSTANCE
        val defaultContext = DefaultContext.INSTANCE
    }

    /**
     * Kind 18 wraps a ContentInfo, which the ContentInfoSource getters and toString read.
     */
    constructor(info: ContentInfo) : this(info, 18)
}
