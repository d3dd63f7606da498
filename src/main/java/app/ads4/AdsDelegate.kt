/*
 * Acts as one adapter object for many unrelated callback, builder and provider interfaces, with
 * each instance serving the single role set by its kind and the object in delegate. Nearly every
 * member casts delegate to the type its role expects and forwards the call to it, so calling a
 * member meant for another role fails at that cast. The kind-only constructor seeds delegate with
 * a counter, an ordered set, an int pair or a concurrent map; the last three back removeRoute,
 * createViewportJson and getEntryOneBytes. onResponse and onError answer network results by
 * scheduling tasks instead of doing the work inline.
 */
package app.ads4

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView

import androidx.work.impl.WorkDatabase

import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.mw
import com.google.android.gms.internal.ads.uv1
import com.google.android.gms.internal.ads.y00
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType
import com.ironsource.adqualitysdk.sdk.StringFog

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import adquality.AdQualityConfig
import adquality.BridgeHandler
import adquality.DispatchCallback
import app.ads3.DispatchTask
import app.ads3.DispatchTask2
import app.ads3.ErrorReporter
import adquality.EventQueue
import adquality.KeyEntry
import adquality.MeListener
import adquality.QueuedEvent
import app.ads3.ResultListenerTask
import adquality.Session2Holder
import adquality.TaskExecutor
import app.ads3.TaskRunner
import app.ads3.ViewListener
import app.ads3.WebViewListener
import admob.InitializationRunner
import admob.ReadyAdapterStatus
import common.ValueHolder
import compat.BuilderCallback
import compat.ContentInfoApi
import compat.ContentPayload
import content.ContentInfoWrapper
import device.DeviceInfo
import devicestate.OutputStates
import di.Checks
import dispatch.DispatchListener
import dynamic.WrappedObject
import enums.EnumOrdinals
import events.EventListener
import http.ConnectionRoute
import inject.Provider
import listeners.ViewportListener
import loaders.LoaderRegistry
import loaders.LoaderState
import loading.AdLoadListener
import loading.AdRequestKey
import logging.AdLog
import measurement.AnalyticsRuntime
import measurement.MeasurementFlags
import ads.scar.InterstitialAdLoader
import ads.scar.RewardedAdHolder
import menu.ClientCallbacks
import menu.MenuBuilder
import model.PreferenceEntry
import nativeads.NativeAdMapper
import app.iap.ApiStatus
import omid.OmidJson
import omid.OutputStatusSwitch
import storage.EventStoreOpenHelper
import support.ParameterStore
import support.PlacementType
import text.EditTextHelper
import utils.ServiceComponent
import viewport.ViewportJson

/**
 * Shared callback implementation; [kind] selects which object [delegate] holds
 * and which behaviour the kind-dependent members use.
 */
class AdsDelegate : AdLoadListener, ViewportListener, ClientCallbacks, EventListener, DispatchListener,
BuilderCallback, MeListener, ISAdQualityAdListener, DispatchCallback, MediaViewListener, Provider,
InitializationStatus {
    /**
     * Untyped so one class can carry any role object; it is a var, and members cast it on each
     * call instead of keeping a typed copy.
     */
    var delegate: Any?
    val kind: Int

    /**
     * Leaves delegate null, without the per-kind default that the single-argument constructor
     * applies.
     */
    constructor(kind: Int, z: Boolean) {
        this.kind = kind
        this.delegate = null
    }

    /**
     * The kind given here must agree with the held object's type, because get and
     * createViewportJson choose their cast from kind alone.
     */
    constructor(o: Any?, kind: Int) {
        this.kind = kind
        this.delegate = o
    }

    /**
     * Kind 24 gets an AtomicInteger at zero, 28 an insertion-ordered set, 29 a two-element int
     * array, and every other kind a ConcurrentHashMap.
     */
    constructor(kind: Int) {
        this.delegate = null
        this.kind = kind

        if (kind == 24) {
            this.delegate = AtomicInteger(0)
        } else if (kind == 28) {
            this.delegate = LinkedHashSet<Any?>()
        } else if (kind != 29) {
            this.delegate = ConcurrentHashMap<Any?, Any?>()
        } else {
            // Two elements are what getLocationOnScreen fills, x then y, and every
            // createViewportJson call on this instance reuses the same array.
            this.delegate = IntArray(2)
        }
    }

    constructor(text: EditText) : this(EditTextHelper(text), 2)
    /**
     * Starts a ContentInfo builder from the clip and i as kind 16; setContentUri, setFlags,
     * setExtras and build then all act on that same builder.
     */
    constructor(data: ClipData, i: Int) : this(ContentInfoApi.createBuilder(data, i), 16)

    /**
     * Any selection change is treated as closing the placement's menu; the boolean is not
     * consulted.
     */
    override fun onMenuSelectionChanged(l: MenuBuilder, z: Boolean) {
        (this.delegate as PlacementType).onMenuClosed(l)
    }

    /**
     * Reaches the listener through the session's config; the ?. call skips forwarding when no
     * listener is set, and adDisplayed below takes the same path.
     */
    override fun adClosed(s: String, type: ISAdQualityAdType) {
        ((delegate as Session2Holder).config as AdQualityConfig).listener?.adClosed(s, type)
    }

    override fun adDisplayed(s: String, type: ISAdQualityAdType) {
        ((delegate as Session2Holder).config as AdQualityConfig).listener?.adDisplayed(s, type)
    }

    override fun setContentUri(uri: Uri) {
        ContentInfoApi.setUri(this.delegate as ContentInfo.Builder, uri)
    }

    /**
     * Each call builds a new ContentInfo from the builder's current state and wraps it first in
     * ContentInfoWrapper, then in ContentPayload.
     */
    override fun build(): ContentPayload {
        return ContentPayload(ContentInfoWrapper((this.delegate as ContentInfo.Builder).build()))
    }

    override fun setFlags(flags: Int) {
        uv1.w(this.delegate as ContentInfo.Builder, flags)
    }

    /**
     * The reward argument is not passed on; the holder's callback gets a notification with no
     * arguments.
     */
    override fun onUserEarnedReward(mw: mw) {
        (this.delegate as RewardedAdHolder).callback.onUserEarnedReward()
    }

    /**
     * The View and the trailing argument are cast to WebView and Activity before forwarding, so a
     * caller passing other types makes the cast throw; the other bridge callbacks below do the
     * same.
     */
    override fun onOpen(
        `object`: JSONObject,
        view: View,
        o: Any?,
    ) {
        (this.delegate as BridgeHandler).onOpen(`object`, view as WebView, o as Activity)
    }

    override fun onLoad(
        `object`: JSONObject,
        view: WebView,
        w: WebViewListener,
        o: Any?,
    ) {
        (this.delegate as BridgeHandler).onLoad(`object`, view, w, o as Activity)
    }

    /**
     * Forwards the menu to the window callback only if one is set, and returns true either way.
     */
    override fun onMenuOpened(menu: MenuBuilder): Boolean {
        val callback = (this.delegate as PlacementType).window.getCallback()


        if (callback != null) {
            callback.onMenuOpened(108, menu)
        }

        return true
    }

    /**
     * Kind 9 returns the held object itself; kind 14 builds a new EventStoreOpenHelper on every
     * call, using the context from the held provider and the current schema version.
     */
    override fun get(): Any? {
        when (this.kind) {
            9 -> {
                return this.delegate
            }

            14 -> {
                val context = (this.delegate as Provider).get() as Context
                val intValue = EventStoreOpenHelper.SCHEMA_VERSION
                return EventStoreOpenHelper(
                    context,
                    "com.google.android.datatransport.events",
                    intValue)
            }
        }

        // Every other kind reads a ServiceComponent from a ValueHolder and passes it through
        // Checks.requireProvided before returning it.
        val b = (this.delegate as ValueHolder).value as ServiceComponent?
        Checks.requireProvided(b)
        return b
    }

    /**
     * Returns a new map on every call with exactly one entry, a ReadyAdapterStatus under the
     * MobileAds class name; the held runner is checked for null but not otherwise used.
     */
    override fun getAdapterStatusMap(): Map<String, AdapterStatus> {
        val hashMap = HashMap<String, AdapterStatus>()

        Objects.requireNonNull(this.delegate as InitializationRunner)
        hashMap.put("com.google.android.gms.ads.MobileAds",
            ReadyAdapterStatus())

        return hashMap
    }

    override fun onHover(
        `object`: JSONObject,
        view: View,
        o: Any?,
    ) {
        (this.delegate as BridgeHandler).onHover(`object`, view as WebView, o as Activity)
    }

    /**
     * The status code picks the path. 200..299 (for example 204) handles success and returns
     * early. 403 schedules a task for each queue callback. Anything else, such as 500, is logged
     * with its message. The last two paths then schedule ResultListenerTask with 1.
     */
    override fun onResponse(y: y00) {
        val d = y.d as ApiStatus
        val a2 = d.code
        val b = d.message

        if (a2 in 200..299) {
            val s = StringFog.decrypt("", "")
            ErrorReporter.report(s,
                s,
                StringFog.decrypt("", ""),
                (this.delegate as ValueHolder).value as JSONArray?,
                true)
            // Posts each queued event's payload to the main thread as its own task for the queue's
            // dispatcher, in list order.
            for (queue2 in (this.delegate as ValueHolder).items as ArrayList<*>) {
                val dispatcher = ((this.delegate as ValueHolder).owner as EventQueue).dispatcher
                val payload = (queue2 as QueuedEvent).payload
                TaskRunner.mainHandler().post(DispatchTask2(17, dispatcher, payload))
            }


            // The follow-up task gets this delegate and the response, and the early return keeps
            // the result task at the end from also running.
            TaskExecutor.execute(DispatchTask2(15, this, y))
            return
        } else if (a2 == 403) {
            // Iterating under the queue's monitor serializes this loop with any other block that
            // locks the same queue object.
            synchronized((this.delegate as ValueHolder).owner as EventQueue) {
                for (yg1 in ((this.delegate as ValueHolder).owner as EventQueue).callbacks) {
                    TaskExecutor.execute(DispatchTask(yg1, 22))
                }
            }
        } else {
            ErrorReporter.error(StringFog.decrypt("", ""),
                StringFog.decrypt("", "") + a2 + " " + b)
        }

        TaskExecutor.execute(ResultListenerTask(this, 1))
    }

    override fun onJson(
        `object`: JSONObject,
        view: WebView,
        o: Any?,
    ) {
        (this.delegate as BridgeHandler).onJson(`object`, view, o as Activity)
    }

    override fun onRender(
        `object`: JSONObject,
        view: View,
        o: Any?,
    ) {
        (this.delegate as BridgeHandler).onRender(`object`, view as WebView, o as Activity)
    }

    /**
     * The error text is ignored; the result task is scheduled with 0, where a handled non-success
     * response uses 1.
     */
    override fun onError(y: y00, s: String) {
        TaskExecutor.execute(ResultListenerTask(this, 0))
    }

    override fun onTouch(
        `object`: JSONObject,
        view: View,
        s: ViewListener,
        o: Any?,
    ) {
        (this.delegate as BridgeHandler).onTouch(`object`, view as WebView, s, o as Activity)
    }

    override fun onRequest(
        `object`: JSONObject,
        view: View,
        w: WebViewListener,
        o: Any?,
    ) {
        (this.delegate as BridgeHandler).onRequest(`object`, view as WebView, w, o as Activity)
    }

    override fun onPlay(
        `object`: JSONObject,
        view: View,
        o: Any?,
    ) {
        (this.delegate as BridgeHandler).onPlay(`object`, view as WebView, o as Activity)
    }

    /**
     * Stores the held loader, which may be null, in the registry keyed by the request's id.
     */
    override fun onAdLoaded() {
        ((this.delegate as LoaderState).registry as LoaderRegistry).loaders.put(
            ((this.delegate as LoaderState).request as AdRequestKey).id,
            (this.delegate as LoaderState).loader as InterstitialAdLoader?)
    }

    /**
     * Only completion is forwarded, and only when the mapper has a callback; every other MediaView
     * event below is ignored.
     */
    override fun onComplete(view: MediaView) {
        (this.delegate as NativeAdMapper).callback?.onVideoComplete()
    }

    override fun onEnterFullscreen(view: MediaView) {
    }

    override fun onExitFullscreen(view: MediaView) {
    }

    override fun onFullscreenBackground(view: MediaView) {
    }

    override fun onFullscreenForeground(view: MediaView) {
    }

    override fun onPause(view: MediaView) {
    }

    override fun onPlay(view: MediaView) {
    }

    override fun onVolumeChange(view: MediaView, v: Float) {
    }

    /**
     * Kind 13 returns a zero-sized OMID viewport carrying a noOutputDevice flag. Every other kind
     * measures the view on screen with the held int pair, and a null view gives an all-zero
     * viewport.
     */
    fun createViewportJson(view: View?): JSONObject {
        when (this.kind) {
            13 -> {
                var isOutputDisabled = false
                val viewportOBJ = OmidJson.createViewport(0, 0, 0, 0)
                val k = DeviceInfo.uiModeManager

                val modeType = k?.currentModeType

                // Only a television mode type reports its own output state
                val outputDisabled = if (k != null && modeType != 1 && modeType == 4) {
                    OutputStates.outputEnabled
                } else {
                    // Without a UiModeManager, or in any other mode, the fixed state 2 is used
                    // instead.
                    2
                }

                // The state is mapped through its ordinal; only a mapped value of 1 sets the flag,
                // and every other value leaves it false.
                when (OutputStatusSwitch.mapping[EnumOrdinals.ordinal(outputDisabled)]) {
                    1 -> isOutputDisabled = true
                }

                // A JSONException is logged and swallowed, so the viewport is still returned, just
                // without the flag.
                try {
                    viewportOBJ.put("noOutputDevice",
                        isOutputDisabled)
                } catch (e: JSONException) {
                    Log.e("OMIDLIB",
                        "Error with setting output device status",
                        e)
                }

                return viewportOBJ
            }
        }

        val iArr = this.delegate as IntArray

        // Returns before measuring, so the int pair is left untouched for a null view.
        if (view == null) {
            return ViewportJson.create(0, 0, 0, 0)
        }

        val width = view.getWidth()
        val height = view.getHeight()

        // Fills the array with the view's screen x and y; a 300 by 250 view at x 40, y 120 yields
        // the viewport 40, 120, 300, 250.
        view.getLocationOnScreen(iArr)

        return ViewportJson.create(iArr[0], iArr[1], width, height)
    }

    /**
     * Synchronized on this instance, so concurrent removals do not interleave; removing a route
     * that is absent leaves the set unchanged.
     */
    @Synchronized
    fun removeRoute(route: ConnectionRoute) {
        (this.delegate as LinkedHashSet<Any?>).remove(route)
    }

    /**
     * Returns the stored id if it lies in 0..i and advances the store; otherwise it returns 0 and
     * resets the store to 1. With 5 stored and an i of 10, it stores 6 and returns 5. With 11
     * stored, it stores 12, then overwrites that with 1 and returns 0.
     */
    fun nextJobSchedulerId(i: Int): Int {
        var i2 = 0

        // Locks on the class, so calls from every instance are serialized, not just calls on this
        // one.
        synchronized(AdsDelegate::class.java) {
            (this.delegate as WorkDatabase).c()
            var i3 = 0
            // c() runs before the try, h() at its end and f() in the finally, so f() runs even
            // when the read or the write throws.
            try {
                val l = (this.delegate as WorkDatabase).j().e("next_job_scheduler_id")
                // A missing value counts as 0, so a fresh store hands out 0 and stores 1 when i is
                // not negative.
                i3 = if (l != null) l.toInt() else 0

                // Wraps to 0 instead of overflowing past Int.MAX_VALUE.
                val next = if (i3 == Int.MAX_VALUE) 0 else i3 + 1

                (this.delegate as WorkDatabase).j().g(PreferenceEntry("next_job_scheduler_id",
                    next))

                (this.delegate as WorkDatabase).h()
            } finally {
                (this.delegate as WorkDatabase).f()
            }

            // The reset to 1 happens after f() and outside the try, though still under the class
            // lock; a negative i leaves the range empty and always forces the reset.
            if (i3 in 0..i) {
                i2 = i3
            } else {
                (this.delegate as WorkDatabase).j()
                    .g(PreferenceEntry("next_job_scheduler_id", 1))
            }
        }

        return i2
    }

    /**
     * Prefixes every key with samsung_ and hands the new map to the store, so id=7 becomes
     * samsung_id=7. A null map passes null through, an empty map stores an empty map, and a null
     * key becomes samsung_null.
     */
    fun putSamsungKeys(map: Map<*, *>?) {
        val b = this.delegate as ParameterStore

        if (map == null) {
            b.setParameters(null)
            return
        }

        val hashMap = HashMap<String, Any?>()

        for (entry in map.entries) {
            hashMap.put("samsung_" + (entry.key as String?), entry.value)
        }

        b.setParameters(hashMap)
    }

    override fun setExtras(bundle: Bundle) {
        ContentInfoApi.setExtras(this.delegate as ContentInfo.Builder, bundle)
    }

    /**
     * Does nothing when b or the scale type is null; otherwise it wraps the type for c3 and only
     * logs a RemoteException.
     */
    fun setMediaViewScaleType(type: ImageView.ScaleType?) {
        val b = (this.delegate as NativeAdView).b

        if (b == null || type == null) {
            return
        }

        try {
            b.c3(WrappedObject(type))
        } catch (e: RemoteException) {
            AdLog.error("Unable to call setMediaViewImageScaleType on delegate", e)
        }
    }

    /**
     * Builds a URL with s as its path and each bundle entry as a query parameter, then stores it
     * with the current time as the last event; path open with a=1 yields open?a=1. A restricted
     * runtime or an empty bundle stores nothing.
     */
    fun recordEventUrl(bundle: Bundle, s: String?) {
        val state = this.delegate as AnalyticsRuntime

        val storage = state.scheduler

        val session = state.prefs

        AnalyticsRuntime.checkScheduler(storage)

        storage.ensureOnWorker()

        if (!state.isRestricted()) {
            val uri: String?

            if (bundle.isEmpty) {
                uri = null
            } else {
                val url = Uri.Builder()

                url.path(s)

                for (str in bundle.keySet()) {
                    url.appendQueryParameter(str, bundle.getString(str))
                }

                uri = url.build().toString()
            }

            // isEmpty covers both the null from an empty bundle and an empty built string.
            if (!TextUtils.isEmpty(uri)) {
                AnalyticsRuntime.checkPrefs(session)
                session.lastEventUrl.set(uri)

                val x = session.lastEventTime

                x.set(System.currentTimeMillis())
            }
        }
    }

    /**
     * True only when a record exists and the time since the last event exceeds the configured
     * expiry. A last event at 1,000, now at 5,000 and an expiry of 3,000 give 4,000 > 3,000, so
     * the record is expired; an elapsed time equal to the expiry is not.
     */
    fun isExpired(): Boolean {
        if (hasRecord()) {
            val state = this.delegate as AnalyticsRuntime

            val currentTimeMillis = System.currentTimeMillis()
            val session = state.prefs

            AnalyticsRuntime.checkPrefs(session)

            if (currentTimeMillis - session.lastEventTime.get() > state.config.getLong(null,
                    MeasurementFlags.recordExpiry
                )
            ) {
                return true
            }
        }
        return false
    }

    /**
     * A stored time of zero or less counts as no record.
     */
    fun hasRecord(): Boolean {
        val session = (this.delegate as AnalyticsRuntime).prefs
        AnalyticsRuntime.checkPrefs(session)

        return session.lastEventTime.get() > 0
    }

    /**
     * Returns a fresh copy of entry 1's bytes, so changing the result leaves the stored entry
     * intact. The key is the boxed Int 1, so an entry stored under a Long 1 is not found, and a
     * missing entry throws with 1 appended to the message.
     */
    fun getEntryOneBytes(): ByteArray {
        val ar1 = (this.delegate as ConcurrentHashMap<*, *>)[1] as KeyEntry?

        if (ar1 == null) {
            throw IllegalArgumentException(StringFog.decrypt("", "") + "1")
        }

        val bArr = ar1.bytes

        val copyOf = Arrays.copyOf(bArr, bArr.size)

        val bArr2 = ByteArray(copyOf.size)

        System.arraycopy(copyOf, 0, bArr2, 0, copyOf.size)

        return bArr2
    }

}
