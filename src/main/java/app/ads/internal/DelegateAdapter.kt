/*
 * Wraps one untyped delegate object and implements many unrelated callback and provider
 * interfaces, where each method casts the delegate to the one type it needs and forwards the call
 * to it. The constructor used decides what the delegate holds: null, a Transform, an sdid string
 * read from JSON, a ConnectionStore or HashMap picked by an int, or a SettingState picked from a
 * one-character string. A method called on an instance whose delegate has a different runtime type
 * fails with ClassCastException, so each instance works only through the interfaces matching how
 * it was built. The largest method lays out a margin view and a status-bar guard view from window
 * insets and decides which top inset to pass on.
 */
package app.ads.internal

import android.content.ContentProviderClient
import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64
import android.util.JsonWriter
import android.util.Log
import android.util.Pair
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R
import com.google.android.gms.internal.ads.d91
import com.google.android.gms.internal.ads.dx1
import com.google.android.gms.internal.ads.hz
import com.google.android.gms.internal.ads.mw
import com.google.android.gms.internal.ads.y00
import com.google.common.util.concurrent.ListenableFuture
import com.ironsource.adqualitysdk.sdk.StringFog

import app.ads2.ConnectionStore
import app.ads2.ReportUploader
import app.ads2.RequestCallback
import app.ads2.ServiceHub
import app.ads2.SettingState
import app.ads2.SettingStates

import concurrency.ExecutorSupport
import decor.WindowDecorController
import files.ChannelSource
import fn.Transform
import inject.ValueProvider
import insets.InsetsListener
import insets.InsetsSnapshot
import insets.RootInsetsLookup
import insets.ViewSupport
import mediation.AdRequestBridge
import menu.MenuCallback
import menu.MenuModel
import module.ModuleHolder
import netlog.AdConfigHolder
import netlog.JsonBodyWriter
import provider.ProviderQuery
import sdk.SdkLogger
import sdk.TextUtil
import service.ProvidedService
import store.RecoveryHandler
import store.StoreFailure
import support.Checks
import support.Logs
import tasks.TaskScheduler
import toolbar.ToolbarMenuListener
import widget.FitSystemWindows
import widget.FitSystemWindowsApi29

import java.lang.reflect.Method
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ExecutorService

import net.premiumads.sdk.admob.PremiumRewardedAd

import org.json.JSONException
import org.json.JSONObject

import app.ads3.AdSessionManager
import app.ads3.ConfigData
import app.ads3.ExpressionParser
import app.ads3.JsonReceiver
import app.ads3.ParseException
import app.ads3.SessionCallback
import app.ads3.SessionListener
import app.ads3.Token
import app.ads3.TokenType
import app.ads3.ValueResolver

/**
 * The delegate is mutable and public to Java callers; the JSONObject constructor reassigns it
 * after delegation.
 */
class DelegateAdapter(@JvmField var delegate: Any?) :
    JsonBodyWriter,
    InsetsListener,
    d91,
    RequestCallback,
    ProviderQuery,
    MenuCallback,
    org.chromium.net.c_2,
    ValueResolver,
    JsonReceiver,
    SessionListener,
    ChannelSource,
    RecoveryHandler,
    ValueProvider {
    /**
     * The error message is ignored; only the SessionCallback delegate's session is handed to
     * AdSessionManager.
     */
    override fun onError(y: y00?, errorMessage: String?) {
        AdSessionManager.handle((delegate as SessionCallback).session)
    }

    /**
     * The session is handed to AdSessionManager first and only then marked inactive, so the
     * handler still sees it active.
     */
    override fun onRefresh(y: y00?) {
        val callback = delegate as SessionCallback
        AdSessionManager.handle(callback.session)
        callback.session.setActive(false)
    }
    /**
     * All five arguments pass unchanged to the ReportUploader delegate, which alone decides how
     * the response is treated.
     */
    override fun onRequestFailed(
        message: String?,
        responseCode: Int,
        error: Throwable?,
        body: ByteArray?,
        headers: MutableMap<String?, *>?
    ) {
        (delegate as ReportUploader).handleResponse(message, responseCode, error, body, headers)
    }


    /**
     * Copies every entry into the delegate map, boxing primitive arrays so the map holds only
     * scalars, strings and object arrays. For example, an IntArray [1, 2] is stored as Array<Int>
     * [1, 2], and a null value is stored as null.
     */
    fun boxArrays(values: HashMap<String?, Any?>) {
        for ((key, value) in values) {
            // The delegate must be the HashMap made by the int constructor; the cast is unchecked,
            // so a wrong map type surfaces only on later reads.
            val target = delegate as HashMap<String?, Any?>
            if (value == null) {
                target[key] = null
                continue
            }

            // Matching is on the exact runtime class, so a boxed Short, a Character or a List
            // reaches the else branch and throws. Entries copied before the throw stay in the
            // target, and HashMap iteration order decides which ones those are.
            when (value::class.java) {
                java.lang.Boolean::class.java,
                java.lang.Byte::class.java,
                java.lang.Integer::class.java,
                java.lang.Long::class.java,
                java.lang.Float::class.java,
                java.lang.Double::class.java,
                java.lang.String::class.java,
                Array<Boolean>::class.java,
                Array<Byte>::class.java,
                Array<Int>::class.java,
                Array<Long>::class.java,
                Array<Float>::class.java,
                Array<Double>::class.java,
                Array<String>::class.java -> target[key] = value

                BooleanArray::class.java -> target[key] = (value as BooleanArray).toTypedArray()
                ByteArray::class.java -> target[key] = (value as ByteArray).toTypedArray()
                IntArray::class.java -> target[key] = (value as IntArray).toTypedArray()
                LongArray::class.java -> target[key] = (value as LongArray).toTypedArray()
                FloatArray::class.java -> target[key] = (value as FloatArray).toTypedArray()
                DoubleArray::class.java -> target[key] = (value as DoubleArray).toTypedArray()

                else -> throw IllegalArgumentException("Key $key has invalid type ${value::class.java}")
            }
        }
    }

    /**
     * Chooses the first matching kind: an AutoCloseable is closed, an ExecutorService is shut
     * down, and anything else is released as a ContentProviderClient, throwing ClassCastException
     * if it is not one. A null delegate makes this a no-op.
     */
    override fun close() {
        val client = delegate
        if (client != null) {
            if (client is AutoCloseable) {
                client.close()
                return
            }
            if (client is ExecutorService) {
                ExecutorSupport.shutdown(client)
                return
            }
            (client as ContentProviderClient).release()
        }
    }

    /**
     * Leaves the delegate null, so close does nothing and query returns null.
     */
    constructor() : this(null as Any?)

    /**
     * Stores the Transform that apply invokes.
     */
    constructor(produceNewData: Transform) : this(produceNewData as Any?)

    /**
     * Only a present "sdid" key sets the delegate; any failure is logged and swallowed, leaving
     * the delegate null.
     */
    constructor(identifiers: JSONObject) : this(null as Any?) {
        try {
            if (identifiers.has("sdid")) {
                delegate = identifiers.getString("sdid");
            }
        } catch (e: Throwable) {
            SdkLogger.shared.error("failed parsing identifiers json with error: ${TextUtil.describe(e)}")
        }
    }

    /**
     * Mirrors the JSONObject constructor: an sdid that TextUtil.isEmpty accepts as non-empty is
     * written under "sdid", otherwise an empty object results. Any failure is logged and an empty
     * JSONObject is returned instead of throwing.
     */
    fun toJson(): JSONObject {
        val sdid = delegate as String?
        return try {
            val map = JSONObject()
            if (!TextUtil.isEmpty(sdid)) {
                map.put("sdid", sdid)
            }
            map
        } catch (e: Throwable) {
            SdkLogger.shared.error("failed to create json object with error: ${TextUtil.describe(e)}")
            JSONObject()
        }
    }

    /**
     * Only 26 builds a ConnectionStore on the shared TaskScheduler; every other value yields an
     * empty HashMap, the form boxArrays writes into.
     */
    constructor(i: Int) : this(if (i == 26) {
        ConnectionStore(
            TaskScheduler.shared
        )
    } else HashMap<String?, Any?>())

    /**
     * Does nothing when the ActionMenuView has no u callback set.
     */
    override fun setMenu(menu: MenuModel) {
        val callback = (delegate as ActionMenuView).u
        callback?.onMenuChanged(menu)
    }

    /**
     * Returns false when the ActionMenuView has no z listener; otherwise the result of G.a(item)
     * on the listener's toolbar decides.
     */
    override fun onMenuItemClick(menu: MenuModel, item: MenuItem): Boolean {
        val listener = (delegate as ActionMenuView).z
        return listener != null && ((listener as ToolbarMenuListener).toolbar as Toolbar).G.a(item)
    }

    /**
     * The StoreFailure goes straight to the Transform and its result is returned unchanged.
     */
    override fun apply(b: StoreFailure): Any? {
        return (delegate as Transform).invoke(b)
    }

    /**
     * A statSize of -1 means the descriptor is not a regular file; it is closed before throwing so
     * it does not leak. On success the stream owns the descriptor, so closing the channel closes
     * it.
     */
    override fun openChannel(): FileChannel {
        val pfd: ParcelFileDescriptor = delegate as ParcelFileDescriptor
        if (pfd.statSize == -1L) {
            pfd.close()
            throw IllegalArgumentException("Not a file: $pfd")
        }
        return ParcelFileDescriptor.AutoCloseInputStream(pfd).channel
    }

    /**
     * The selection is always "query = ?", so selectionArgs must supply exactly the value for that
     * placeholder.
     */
    override fun query(
        uri: Uri?,
        projection: Array<out String>?,
        selectionArgs: Array<out String>?
    ): Cursor? {
        // Without a client the result is null; with one, a null uri throws NullPointerException at
        // the !! below.
        val client = delegate as ContentProviderClient?
        return if (client != null) {
            try {
                client.query(
                    uri!!, projection,
                    "query = ?", selectionArgs,
                    null, null
                )
            } catch (e: RemoteException) {
                // A RemoteException is logged and turned into a null cursor, so callers must
                // handle null as "no result".
                Log.w("FontsProvider", "Unable to query the content provider", e)
                null
            }
        } else {
            null
        }
    }

    override fun get(): Any? {
        // The holder's value is cast to ProvidedService and checked non-null before it is
        // returned.
        val a = (delegate as ModuleHolder).value as ProvidedService?
        Checks.checkNotNull(a)
        return a
    }

    /**
     * Sets the margin view's top, left and right margins from the fitted insets, sizes a guard
     * view under the status bar, and consumes the top inset when the guard is shown outside
     * overlay mode.
     */
    override fun onApplyWindowInsets(v: View, insets: InsetsSnapshot): InsetsSnapshot {
        // The original top is kept so the end of the method can tell whether the insets need
        // replacing.
        val top = insets.top()
        val decor = delegate as WindowDecorController
        val context = decor.context
        var newTop = insets.top()
        val mTopInset = decor.marginView
        var isLayoutChanged: Boolean
        var showStatusGuard: Boolean
        // Without margin layout params nothing is measured and the guard is hidden at the end.
        if (mTopInset != null && mTopInset.layoutParams is ViewGroup.MarginLayoutParams) {
            val lp = decor.marginView!!.layoutParams as ViewGroup.MarginLayoutParams;
            if (decor.marginView!!.isShown) {
                // Both rects are created together once and reused on later passes.
                if (decor.insetsRect == null) {
                    decor.insetsRect = Rect()
                    decor.tempRect = Rect()
                }
                val mInsets = decor.insetsRect!!
                val mTempRect = decor.tempRect
                // mInsets is filled from the incoming insets and then adjusted in place by the fit
                // computation.
                mInsets.set(insets.left(), insets.top(), insets.right(), insets.bottom())
                val root = decor.decorRoot
                if (Build.VERSION.SDK_INT >= 29) {
                    FitSystemWindowsApi29.compute(root, mInsets, mTempRect)
                } else {
                    // Below API 29 View.computeFitSystemWindows is only reachable through reflection
                    if (!FitSystemWindows.initialized) {
                        // The flag is set before the lookup, so a failed lookup is not retried and
                        // later passes skip the call because method stays null.
                        FitSystemWindows.initialized = true
                        try {
                            val found = View::class.java.getDeclaredMethod(
                                "computeFitSystemWindows", Rect::class.java, Rect::class.java
                            )
                            FitSystemWindows.method = found
                            if (!found.isAccessible) {
                                found.isAccessible = true
                            }
                        } catch (e: NoSuchMethodException) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                        }
                    }
                    val method: Method? = FitSystemWindows.method
                    if (method != null) {
                        try {
                            method.invoke(root, mInsets, mTempRect)
                        } catch (e: Exception) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                        }
                    }
                }
                // Margins come from the rect after fitting, not from the raw insets.
                val newMargin = mInsets.top
                val newLeft = mInsets.left
                val newRight = mInsets.right
                val rootInsets =
                    RootInsetsLookup.get(decor.decorRoot)
                val newLocalLeft = rootInsets?.left() ?: 0
                val newLocalRight = rootInsets?.right() ?: 0
                // Params are written only when a value differs; isLayoutChanged then gates
                // reassigning them to the view below.
                if (lp.topMargin != newMargin || lp.leftMargin != newLeft || lp.rightMargin != newRight) {
                    isLayoutChanged = true;
                    lp.topMargin = newMargin;
                    lp.leftMargin = newLeft;
                    lp.rightMargin = newRight;
                } else {
                    isLayoutChanged = false
                }

                // The guard is created once, starting GONE; FrameLayout params -1 and 51 are
                // MATCH_PARENT and Gravity.TOP or LEFT, so a top margin of 63 gives a full-width
                // guard 63 pixels tall.
                if (newMargin > 0 && decor.statusGuard == null) {
                    val guard = View(context)
                    decor.statusGuard = guard
                    guard.visibility = View.GONE
                    val params = FrameLayout.LayoutParams(-1, lp.topMargin, 51)
                    params.leftMargin = newLocalLeft
                    params.rightMargin = newLocalRight
                    decor.decorRoot.addView(guard, -1, params)
                } else {
                    // This branch also runs when the margin drops to 0 with a guard present,
                    // shrinking the guard to height 0.
                    val guard = decor.statusGuard
                    if (guard != null) {
                        val lpp = guard.layoutParams as ViewGroup.MarginLayoutParams
                        if (lpp.height != lp.topMargin || lpp.leftMargin != newLocalLeft || lpp.rightMargin != newLocalRight) {
                            lpp.height = lp.topMargin
                            lpp.leftMargin = newLocalLeft
                            lpp.rightMargin = newLocalRight
                            decor.statusGuard!!.layoutParams = lpp
                        }
                    }
                }

                // The guard counts as shown whenever it exists, even with zero height.
                showStatusGuard = decor.statusGuard != null

                // The colour is picked only when the guard is not yet visible, by whether the
                // light status-bar flag is set.
                if (showStatusGuard && decor.statusGuard!!.visibility != View.VISIBLE) {
                    val guard = decor.statusGuard!!
                    guard.setBackgroundColor(
                        if ((guard.windowSystemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0)
                            context.getColor(R.color.abc_decor_view_status_guard_light)
                        else
                            context.getColor(R.color.abc_decor_view_status_guard)
                    )
                }

                // Outside overlay mode the guard covers the status bar, so the top inset is zeroed
                // for the views below it.
                if (!decor.overlayMode && showStatusGuard) {
                    newTop = 0
                }
            } else {
                // When the margin view is hidden only the top margin is reset; left and right keep
                // their last values.
                if (lp.topMargin != 0) {
                    isLayoutChanged = true;
                    lp.topMargin = 0;
                } else {
                    isLayoutChanged = false;
                }
                showStatusGuard = false;
            }
            if (isLayoutChanged) {
                decor.marginView!!.layoutParams = lp;
            }
        } else {
            showStatusGuard = false;
        }
        // Visibility is applied once here, after every branch has settled showStatusGuard.
        if (decor.statusGuard != null) {
            decor.statusGuard!!.visibility =
                if (showStatusGuard) View.VISIBLE else View.GONE
        }
        // New insets are built only when the top changed; for example a top of 63 with a shown
        // guard and no overlay is passed on as 0.
        return ViewSupport.dispatchApplyInsets(
            v,
            if (top != newTop) {
                insets.replace(
                    insets.left(), newTop, insets.right(), insets.bottom()
                )
            } else insets
        )
    }

    override fun setListener(listener: mw?) {
        // The listener is forwarded only when the rewarded ad's c is set; otherwise it is dropped.
        if ((delegate as PremiumRewardedAd).c != null) {
            (delegate as PremiumRewardedAd).c.d(listener)
        }
    }

    fun logSyncFailure(
        status: Int,
        message: String?
    ) {

        // The product id comes from the dx1 delegate's b field.
        Logs.info(
            "BillingLib",
            "handlePurchaseRemoteMode: Sync failed for productId=${(delegate as dx1).b as String?}, code=$status, message=$message"
        )
    }

    /**
     * Reads a NAME token, checks the following token with checkToken, then parses a conditional
     * expression and returns the name and value as a Pair.
     */
    override fun resolve(vars: ArrayList<Any>): Any {
        val parser = delegate as ExpressionParser
        val token: Token = parser.nextToken(vars)
        // A non-NAME first token throws ParseException carrying the parser's current line and the
        // token.
        if (token.key !== TokenType.NAME) {
            val message = StringFog.decrypt("", "") + token
            throw ParseException(parser.line,
                null, message)
        }
        val name: String = token.value
        val expected = StringFog.decrypt("", "")
        val description = StringFog.decrypt("",
            "")
        parser.checkToken(parser.nextToken(vars), expected, name, description)
        val value: Any? = parser.parseConditional(vars)
        return Pair(name, value)
    }

    override fun parseJson(json: String?) {
        val config = delegate as ConfigData
        // Null or empty input leaves data unchanged, and malformed JSON is ignored, so the
        // previous data is kept.
        if (!TextUtils.isEmpty(json)) {
            try {
                config.data = JSONObject(json)
            } catch (ignored: JSONException) { }
        }
    }

    /**
     * Writes a "params" object with either the Base64 body or its digest, plus the length.
     */
    override fun writeBody(writer: JsonWriter) {
        writer.name("params").beginObject()
        val data = delegate as ByteArray
        val byteLength = data.size
        val body = Base64.encodeToString(data, 0)
        // Below 10000 raw bytes the full Base64 text is written; a 12000-byte payload instead gets
        // only bodydigest and bodylength.
        if (byteLength < 10000) {
            writer.name("body").value(body)
        } else {
            // The MD5 is taken over the Base64 text, not the raw bytes; a null digest omits the
            // key entirely.
            val md5 =
                AdConfigHolder.digest(
                    body,
                    "MD5"
                )
            if (md5 != null) {
                writer.name("bodydigest").value(md5)
            }
        }
        // bodylength is the raw byte count, not the Base64 length.
        writer.name("bodylength").value(byteLength.toLong())
        writer.endObject()
    }

    override fun zza_4(): ListenableFuture<*> {
        val bridge = delegate as AdRequestBridge
        return try {
            // Builds a "BANNER" request from the bridge's source with an empty Bundle and returns
            // the future from its b.zzb().
            bridge.createRequest(
                bridge.source,
                null,
                "BANNER",
                null,
                null,
                Bundle()
            ).b.zzb() as ListenableFuture<*>
        } catch (e: NullPointerException) {
            // A NullPointerException while building is passed to hz.D, whose result is returned
            // instead.
            hz.D(e)
        }
    }
    fun isLoggable(): Boolean {
        val logger = (delegate as ServiceHub).logger
        // The logger is checked by checkReady before its tag is read, and the check uses the DEBUG
        // level.
        ServiceHub.checkReady(logger)
        return Log.isLoggable(logger.logTag(), Log.DEBUG)
    }
    companion object {
        @JvmStatic
        fun of(at: String?): DelegateAdapter {
            var c: SettingState = SettingState.UNINITIALIZED
            // Only a string of exactly one character is mapped by fromChar; null, empty or longer
            // strings such as "ab" stay UNINITIALIZED.
            if (!at.isNullOrEmpty()) {
                if (at.length == 1) {
                    c = SettingStates.fromChar(at[0])
                }
            }
            return DelegateAdapter(c)
        }
    }
}
