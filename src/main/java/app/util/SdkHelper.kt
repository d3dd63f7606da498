/*
 * Collects unrelated static helpers, exposed to Java through @JvmStatic, inside an abstract
 * StateCallback whose start and stop hooks are empty and whose enabling, caps, transformation and
 * filter handling are left to subclasses. Most helpers stand alone: each takes its inputs, works
 * with the platform (preferences, files, content resolver, reflection, logging) and returns a
 * value. The focus helpers form one group: isBetterFocusCandidate calls isOverlappingInDirection
 * and getDistanceInDirection, and every focus helper accepts only the direction codes 17, 33, 66
 * and 130, throwing IllegalArgumentException otherwise. The stream helpers form another:
 * copyRawResourceToFile feeds copyStreamToFile, and closing goes through closeQuietly. The only
 * shared state is the mutable static sharedStrings.
 */
package app.util

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.os.StrictMode
import android.preference.PreferenceManager
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.util.Log
import android.view.View
import android.webkit.WebView

import app.ads.internal.DebugConstants

import async.AdLogger

import callback.StateCallback

import channels.EventChannel
import channels.FailedResult

import com.google.android.gms.internal.ads.hf
import com.google.android.gms.internal.ads.ql
import com.google.android.gms.internal.ads.t31
import com.google.android.gms.internal.ads.xx0
import com.google.android.gms.internal.ads.yx0
import com.google.android.gms.internal.ads.zx0
import com.google.android.gms.internal.play_billing.o2_2
import com.google.android.gms.internal.play_billing.s3_2
import com.google.android.gms.internal.play_billing.t1_2
import com.google.android.gms.internal.play_billing.x_2
import com.bravebex.gamesdk.core.base.BaseSdk
import com.unity3d.ads.core.data.datasource.VolumeSettingsChange

import config.FlagRegistry

import coroutine.EmptyContext

import logging.AdErrorLogger

import obb.ObbArchive

import org.cocos2dx.lib.Cocos2dxActivity
import org.json.JSONArray
import org.json.JSONException

import tasks.SendTask

import tls.TlsProtocol

import v4.AdServices

import java.io.BufferedInputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.security.MessageDigest
import java.util.HashMap
import java.util.Vector

/**
 * Subclasses supply the enable flag, the all-caps setting, and the wrapping of transformation
 * methods and input filters; only the StateCallback lifecycle hooks get empty defaults here.
 */
abstract class SdkHelper : StateCallback {
    override fun onStart() {}

    override fun onStop() {}
    abstract fun isEnabled(): Boolean

    abstract fun setAllCaps(allCaps: Boolean)

    abstract fun setEnabled(enabled: Boolean)

    /**
     * Both the argument and the result are nullable, so callers must cope with a null
     * transformation method coming back.
     */
    abstract fun wrapTransformationMethod(transformationMethod: TransformationMethod?): TransformationMethod?

    abstract fun getFilters(inputFilters: Array<InputFilter?>?): Array<InputFilter?>?
    companion object {
        // @JvmField exposes this to Java as a plain static field with no getter or setter; it
        // starts as null.
        @JvmField
        var sharedStrings: Array<String?>? = null

        // Each JSON entry names a bundle key (bk), a preference key (sk) and a type, and a valid
        // entry copies the matching stored preference into the result. Empty or unparsable input
        // returns the shared Bundle.EMPTY rather than the fresh bundle, so callers should not
        // write into the result.
        @JvmStatic
        fun readPreferencesBundle(context: Context, json: String?): Bundle {
            val bundle = Bundle()
            if (TextUtils.isEmpty(json)) {
                return Bundle.EMPTY
            }
            var jSONArray: JSONArray? = null
            try {
                jSONArray = JSONArray(json)
            } catch (e: JSONException) {
                val logLevel = DebugConstants.logLevel
                AdErrorLogger.error("JSON parsing error", e)
            }
            if (jSONArray == null) {
                return Bundle.EMPTY
            }
            //筛出有效的条目，然后读preference将数值放到bundle中
            for (i in 0 until jSONArray.length()) {
                val jSONObject = jSONArray.optJSONObject(i)
                val bundleKey = jSONObject.optString("bk")
                val prefKey = jSONObject.optString("sk")
                // Type codes 0, 1 and 2 shift to 1, 2 and 3, so 0 can mean unknown; a missing type
                // (-1) or any other code becomes 0 and the entry is skipped. For example, type 1
                // becomes 2 and later picks the numeric branch through valueType - 1 == 1.
                var valueType = jSONObject.optInt("type", -1)
                valueType = when (valueType) {
                    0 -> 1
                    1 -> 2
                    2 -> 3
                    else -> 0
                }
                // Entries missing either key are ignored without any log.
                if (!TextUtils.isEmpty(bundleKey) && !TextUtils.isEmpty(prefKey)) {
                    if (valueType != 0) {
                        // The preference key is turned into a list by the call below, and the
                        // list's size decides where the value is looked up.
                        val `objects`: List<*> =
                            hf.a(t31('/'))
                                .o(prefKey) as List<*>
                        val preferences: Any? =
                            if (`objects`.size > 2 || `objects`.isEmpty()) null else if (`objects`.size == 1) {
                                PreferenceManager.getDefaultSharedPreferences(context)
                                    .all[`objects`[0] as String?]
                            } else {
                                context.getSharedPreferences(`objects`[0] as String?, 0)
                                    .all[`objects`[1] as String?]
                            }
                        if (preferences != null) {
                            // valueType - 1 maps back to the JSON type: 0 accepts only a String, 1
                            // accepts Int, Long or Float (first match wins), and the else branch
                            // accepts only a Boolean. A stored value of another class, such as a
                            // String under type 1, is dropped without error.
                            when (valueType - 1) {
                                0 -> if (preferences is String) {
                                    bundle.putString(bundleKey, preferences)
                                }
                                1 -> if (preferences is Int) {
                                    bundle.putInt(
                                        bundleKey,
                                        preferences
                                    )
                                } else if (preferences is Long) {
                                    bundle.putLong(
                                        bundleKey,
                                        preferences
                                    )
                                } else if (preferences is Float) {
                                    bundle.putFloat(
                                        bundleKey,
                                        preferences
                                    )
                                }
                                else -> if (preferences is Boolean) {
                                    bundle.putBoolean(
                                        bundleKey,
                                        preferences
                                    )
                                }
                            }
                        }
                    }
                }
            }
            return bundle
        }

        // Deletes OfflineUpload.db only when the registry flag is true and a context is given,
        // then calls methods on three objects obtained from the context. An IOException from those
        // calls is reported under the name clearStorageOnIdlessMode and not rethrown.
        @JvmStatic
        fun clearStorage(context: Context?) {
            // The flag is read before the null check, so it is evaluated and cast to Boolean even
            // when context is null.
            if ((FlagRegistry.instance.flags.getValue(ql.n7) as Boolean)
                && context != null
            ) {
                context.deleteDatabase("OfflineUpload.db")
            }
            try {
                val primaryStorage = xx0.f(context)
                val secondaryStorage = yx0.f(context)
                val tertiaryStorage = zx0.g(context)
                primaryStorage.g()
                // The call runs while holding the monitor of the xx0 class object, so it is
                // serialized with any other code that locks the same class.
                synchronized(xx0::class.java)
                {
                    primaryStorage.c(true)
                }
                secondaryStorage.h()
                tertiaryStorage.l()
            } catch (e: IOException) {
                AdServices.instance.errorReporter.report("clearStorageOnIdlessMode", e)
            }
        }

        // Stores the byte arrays returned by b() under fixed keys; any reader must use the same
        // REQUEST_METADATA and REQUEST_PARAMS names.
        @JvmStatic
        fun buildRequestBundle(
            metadata: t1_2,
            params: s3_2
        ): Bundle {
            val bundle = Bundle()
            bundle.putByteArray("REQUEST_METADATA", metadata.b())
            bundle.putByteArray("REQUEST_PARAMS", params.b())
            return bundle
        }

        // Builds a t1_2 through its builder: each field write is preceded by builder.c() and then
        // applied to builder.b. The package name and str are always written, and the version code
        // only when the package lookup succeeds.
        @JvmStatic
        fun buildDelegationParams(
            context: Context,
            str: String?
        ): t1_2 {
            val builder: o2_2 = t1_2.r()
            builder.c()
            t1_2.v(builder.b as t1_2)
            builder.c()
            t1_2.w(builder.b as t1_2)
            val packageName = context.packageName
            builder.c()
            t1_2.t(builder.b as t1_2, packageName)
            builder.c()
            t1_2.u(builder.b as t1_2, str)
            // 获取包的版本号
            var versionCode = null as String?
            try {
                // The integer versionCode is stored as its decimal string, for example 42 becomes
                // "42".
                versionCode = context.packageManager.getPackageInfo(context.packageName, 0)
                    .versionCode.toString()
            } catch (unused: PackageManager.NameNotFoundException) {
                x_2.i("DelegationApiParamsBuilder", "No version code is found!")
            }
            // When the lookup fails the field is left unset rather than filled with a placeholder.
            if (versionCode != null) {
                builder.c()
                t1_2.s(builder.b as t1_2, versionCode)
            }
            return builder.a() as t1_2
        }

        // Returns a short reason the view is not showing, or null when it is attached, visible and
        // not fully transparent. The checks run in order and the first match wins, so a detached
        // view with alpha 0 reports notAttached.
        @JvmStatic
        fun getViewHiddenReason(view: View): String? {
            return if (!view.isAttachedToWindow) {
                "notAttached"
            } else {
                val visibility = view.visibility
                // 8, 4 and 0 are View.GONE, INVISIBLE and VISIBLE; any other value gets the
                // generic viewNotVisible. Only an alpha of exactly 0.0f counts as hidden, so 0.01f
                // passes as visible.
                if (visibility == 8) {
                    "viewGone"
                } else if (visibility == 4) {
                    "viewInvisible"
                } else if (visibility != 0) {
                    "viewNotVisible"
                } else if (view.alpha == 0.0f) {
                    "viewAlphaZero"
                } else {
                    null
                }
            }
        }

        @JvmStatic
        fun dispatchVolumeChange(channel: EventChannel, volumeSettingsChange: VolumeSettingsChange) {
            val result = channel.trySend(volumeSettingsChange)
            if (result !is FailedResult) {
                return
            }
            // The immediate send failed, so send again and block until it is done.
            AdLogger.runBlocking(EmptyContext.INSTANCE, SendTask(channel, volumeSettingsChange, null, 1))
        }

        // The log helpers print only when BaseSdk.isNeedShowLog() is true. The message is
        // force-unwrapped, so a null msg throws NullPointerException, but only while logging is
        // switched on.
        @JvmStatic
        fun logInfo(msg: String?) {
            if (BaseSdk.isNeedShowLog()) {
                Log.i("BillingLib", msg!!)
            }
        }

        @JvmStatic
        fun logError(tag: String?, msg: String?) {
            if (BaseSdk.isNeedShowLog()) {
                Log.e(tag, msg!!)
            }
        }

        // Uses the fixed BillingLib tag like logInfo, whereas logError and logDebug take the tag
        // from the caller.
        @JvmStatic
        fun logWarning(msg: String?) {
            if (BaseSdk.isNeedShowLog()) {
                Log.w("BillingLib", msg!!)
            }
        }

        @JvmStatic
        fun logDebug(tag: String?, msg: String?) {
            if (BaseSdk.isNeedShowLog()) {
                Log.d(tag, msg!!)
            }
        }

        // Passing the exception lets Log.e append its stack trace after the message.
        @JvmStatic
        fun logErrorWithException(tag: String?, msg: String?, exception: Exception?) {
            if (BaseSdk.isNeedShowLog()) {
                Log.e(tag, msg!!, exception)
            }
        }

        // Looks only for the main expansion file main.<mainVersion>.<package>.obb under
        // Android/obb/<package> on external storage; for version 3 and package p that is
        // .../Android/obb/p/main.3.p.obb. A null activity throws, and the result is null when
        // storage is not mounted, the folder or file is missing, or mainVersion is 0 or less.
        @JvmStatic
        @Throws(IOException::class)
        fun getObbFiles(activity: Cocos2dxActivity?, mainVersion: Int): ObbArchive? {
            val packageName = activity!!.packageName
            val vector: Vector<String> = Vector<String>()
            val externalStorageState = Environment.getExternalStorageState()
            if (externalStorageState == "mounted") {
                val obbFile =
                    File(Environment.getExternalStorageDirectory().toString() + "/Android/obb/" + packageName)
                if (obbFile.exists()) {
                    if (mainVersion > 0) {
                        val path =
                            obbFile.toString() + File.separator + "main." + mainVersion + "." + packageName + ".obb"
                        if (File(path).isFile) {
                            vector.add(path)
                        }
                    }
                }
            }
            // The first path creates the archive with an empty entries map and adds itself; any
            // later path would be added to that same archive, though the lookup above collects at
            // most one path.
            val paths: Array<String?> = vector.size.let { arrayOfNulls(it) }
            var obbArchive: ObbArchive? = null
            vector.toArray(paths)
            for (value: String? in paths) {
                if (obbArchive == null) {
                    val newArchive = ObbArchive()
                    newArchive.entries = HashMap()
                    HashMap<Any, Any>()
                    ByteBuffer.allocate(4)
                    newArchive.addFile(value)
                    obbArchive = newArchive
                } else {
                    obbArchive.addFile(value)
                }
            }
            return obbArchive
        }

        // Loads the class by name and reads one of its public fields from configuration by
        // reflection. A class that cannot be loaded yields null, while a missing field throws
        // NoSuchFieldException from getField. For a static field the configuration argument is
        // ignored.
        @JvmStatic
        @Throws(IllegalAccessException::class, NoSuchFieldException::class)
        fun readFieldByName(
            className: String?,
            fieldName: String?,
            configuration: Configuration?
        ): Any? {
            var cls: Class<*>? = null
            try {
                // Every Throwable thrown while loading the class, errors included, is swallowed
                // here.
                cls = Class.forName(className)
            } catch (unused: Throwable) {
            }
            return if (cls != null) {
                val field: Field = cls.getField(fieldName)
                if (field != null) {
                    field[configuration]
                } else null
            } else null
        }

        // Returns the MD5 of the file as 32 lowercase hex characters, or an empty string when the
        // path is not a regular file or reading fails.
        @JvmStatic
        fun md5OfFile(file: File): String {
            if (file.isFile) {
                val buffer = ByteArray(1024)
                var digest: MessageDigest? = null
                var bufferedInputStream: BufferedInputStream? = null
                try {
                    digest = MessageDigest.getInstance("MD5")
                    bufferedInputStream =
                        BufferedInputStream(FileInputStream(file))
                    while (true) {
                        // Reads in 1 KB chunks and feeds only the bytes actually read, so a short
                        // final chunk of 300 bytes adds exactly 300.
                        val read: Int = bufferedInputStream.read(buffer, 0, 1024)
                        if (read == -1) {
                            break
                        }
                        digest.update(buffer, 0, read)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        throw NullPointerException()
                    }
                    bufferedInputStream.close()
                } catch (unused: Exception) {
                    closeQuietly(bufferedInputStream)
                    return ""
                }
                val digestBytes = digest!!.digest()
                if (digestBytes != null && digestBytes.isNotEmpty()) {
                    val hexDigits = charArrayOf(
                        '0',
                        '1',
                        '2',
                        '3',
                        '4',
                        '5',
                        '6',
                        '7',
                        '8',
                        '9',
                        'a',
                        'b',
                        'c',
                        'd',
                        'e',
                        'f'
                    )
                    val hexChars = CharArray(digestBytes.size * 2)
                    var i = 0
                    var charIndex = 0
                    val length: Int = digestBytes.size
                    // Each byte becomes two chars, high nibble first, so 0x3f gives '3' then 'f'.
                    // Applying ushr(4) and then "and 15" removes the sign extension of negative
                    // bytes, so -1 gives 'f','f'.
                    while (i < length) {
                        val b = digestBytes[i]
                        val nextIndex = charIndex + 1
                        hexChars[charIndex] = hexDigits[b.toInt().ushr(4) and 15]
                        charIndex = nextIndex + 1
                        hexChars[nextIndex] = hexDigits[b.toInt() and 15]
                        i++
                    }
                    return String(hexChars)
                }
            }
            return ""
        }

        // Throws NullPointerException carrying the given message when obj is null and otherwise
        // does nothing; it returns no value, so callers still hold the nullable type.
        @JvmStatic
        fun requireNonNull(obj: Any?, message: String?) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }

        // Returns a read-only memory map of the whole content behind the URI, or null when the
        // resolver cannot open it or an IOException occurs while mapping or closing. Other
        // throwables are rethrown after the descriptor is closed, with any failure from that close
        // attached as suppressed.
        @JvmStatic
        fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            val contentResolver: ContentResolver = context.contentResolver
            val openFileDescriptor: ParcelFileDescriptor = try {
                // FileNotFoundException from the resolver is an IOException, so an unreachable URI
                // also ends here with null.
                contentResolver.openFileDescriptor(uri, "r", null)
            } catch (e: IOException) {
                return null
            } ?: return null

            // Maps the whole file read-only.
            val use = try {
                FileInputStream(openFileDescriptor.fileDescriptor).use { inputStream ->
                    val channel = inputStream.channel
                    val size = channel.size()
                    channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
                }
            } catch (e: Throwable) {
                try {
                    openFileDescriptor.close()
                } catch (e2: Throwable) {
                    e.addSuppressed(e2)
                }
                if (e is IOException) {
                    return null
                }
                throw e
            }
            // Closing after mapping is allowed because a mapped buffer stays valid after the
            // channel that created it is closed.
            try {
                openFileDescriptor.close()
            } catch (e: IOException) {
                return null
            }
            return use
        }

        // Finds a public method, inherited ones included, on the target's runtime class by name
        // and exact parameter types, then invokes it with args. A missing method throws
        // NoSuchMethodException, and an exception raised inside the method arrives wrapped in
        // InvocationTargetException.
        @JvmStatic
        @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
        fun invokeMethod(
            target: Any,
            methodName: String,
            parameterTypes: Array<Class<*>>,
            vararg args: Any?
        ): Any? {
            return target.javaClass.getMethod(methodName, *parameterTypes)?.invoke(target, *args)
        }

        // Tells whether dest lies in the direction from source by comparing edges; 17 compares
        // horizontal edges with dest to the left. Example for 17: source 100..200 and dest 0..150
        // gives true, but dest 50..250 gives false because it reaches past source's right edge and
        // does not lie wholly to its left. Codes 33, 66 and 130 mirror this for the other edges.
        @JvmStatic
        fun isFocusCandidateInDirection(
            direction: Int,
            source: Rect,
            dest: Rect
        ): Boolean {
            return when (direction) {
                17 -> (source.right > dest.right || source.left >= dest.right) && source.left > dest.left
                33 -> (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top
                66 -> (source.left < dest.left || source.right <= dest.left) && source.right < dest.right
                130 -> (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        // Returns true only when first overlaps source's beam and second does not. If second is
        // not wholly beyond source in that direction, first wins at once. For 33 and 130, first
        // also needs its gap to be less than second's far-edge distance (at least 1). Example for
        // 130: source bottom 100, first top 150 (gap 50), second bottom 180 (80) gives true; first
        // top 200 (gap 100) gives false.
        @JvmStatic
        fun isBetterFocusCandidate(direction: Int, source: Rect, first: Rect, second: Rect): Boolean {
            val firstInBeam =
                isOverlappingInDirection(direction, source, first)
            val secondInBeam =
                isOverlappingInDirection(direction, source, second)
            if (!secondInBeam && firstInBeam) {
                when (direction) {
                    17 -> if (source.left < second.right) return true
                    33 -> if (source.top < second.bottom) return true
                    66 -> if (source.right > second.left) return true
                    130 -> if (source.bottom > second.top) return true
                    else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
                if (direction != 17 && direction != 66) {
                    val distance = getDistanceInDirection(direction, source, first)
                    // Distance from the source to the far edge of the second rect.
                    val farEdgeDistance = when (direction) {
                        17 -> source.left - second.left
                        33 -> source.top - second.top
                        66 -> second.right - source.right
                        130 -> second.bottom - source.bottom
                        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    }
                    if (distance >= Math.max(1, farEdgeDistance)) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        // For 17 and 66 it checks that the vertical spans meet, and for 33 and 130 the horizontal
        // spans. Edges are inclusive, so a source top of 100 and a dest bottom of 100 count as
        // overlapping.
        @JvmStatic
        fun isOverlappingInDirection(
            direction: Int,
            source: Rect,
            dest: Rect
        ): Boolean {
            return when (direction) {
                17, 66 -> dest.bottom >= source.top && dest.top <= source.bottom
                33, 130 -> dest.right >= source.left && dest.left <= source.right
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        // Measures the gap between source's leading edge and dest's facing edge along the move,
        // floored at 0 so overlapping rects give 0. Example for 130: source bottom 100 and dest
        // top 140 give 40, while dest top 90 gives 0.
        @JvmStatic
        fun getDistanceInDirection(direction: Int, source: Rect, dest: Rect): Int {
            val edge: Int
            val otherEdge: Int
            val gap: Int
            when (direction) {
                17 -> {
                    edge = source.left
                    otherEdge = dest.right
                }
                33 -> {
                    edge = source.top
                    otherEdge = dest.bottom
                }
                66 -> {
                    edge = dest.left
                    otherEdge = source.right
                }
                130 -> {
                    edge = dest.top
                    otherEdge = source.bottom
                }
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            gap = edge - otherEdge
            return Math.max(0, gap)
        }

        // Measures the distance between centres on the axis across the move: vertical centres for
        // 17 and 66, horizontal ones for 33 and 130. Centres use integer halving, so top 10 with
        // height 5 gives 12.
        @JvmStatic
        fun getBeamDistance(direction: Int, source: Rect, dest: Rect): Int {
            val sourceCenter: Int
            val destCenter: Int
            when (direction) {
                17 -> {
                    sourceCenter = source.top + source.height() / 2
                    destCenter = dest.top + dest.height() / 2
                }
                33 -> {
                    sourceCenter = source.left + source.width() / 2
                    destCenter = dest.left + dest.width() / 2
                }
                66 -> {
                    sourceCenter = source.top + source.height() / 2
                    destCenter = dest.top + dest.height() / 2
                }
                130 -> {
                    sourceCenter = source.left + source.width() / 2
                    destCenter = dest.left + dest.width() / 2
                }
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            return Math.abs(sourceCenter - destCenter)
        }

        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        // Finds the class loader holding the installed WebView implementation, then reflectively
        // calls the static createWebViewProviderFactory on SupportLibReflectionUtil from that
        // loader and returns the result as an InvocationHandler.
        fun getWebViewProviderFactory(): InvocationHandler? {
            // Use Android 9 (or later) Public API to get the Factory class loader.
            val classLoader: ClassLoader?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                classLoader = WebView.getWebViewClassLoader()
            } else {
                // Below P, the hidden static WebView.getFactory is made accessible and invoked,
                // and any reflection failure there is wrapped in RuntimeException. Failures in the
                // final lookup below propagate as the declared checked exceptions instead.
                val webViewFactory = try {
                    val method: Method = WebView::class.java.getDeclaredMethod("getFactory")
                    method.setAccessible(true)
                    method.invoke(null)
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(e)
                }
                classLoader = webViewFactory!!.javaClass.classLoader
            }
            // Passing false to Class.forName defers the glue class's static initialization until
            // its method is invoked.
            return Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil",
                false,
                classLoader)
                .getDeclaredMethod("createWebViewProviderFactory")
                .invoke(null) as InvocationHandler?
        }

        // Opens the raw resource and copies it through copyStreamToFile, returning that method's
        // success flag. The finally closes the input even if copying throws, and a missing resId
        // throws Resources.NotFoundException from this method rather than returning false.
        @JvmStatic
        fun copyRawResourceToFile(file: File, resources: Resources, resId: Int): Boolean {
            var inputStream: InputStream? = null
            return try {
                inputStream = resources.openRawResource(resId)
                copyStreamToFile(file, inputStream)
            } finally {
                closeQuietly(inputStream)
            }
        }

        // Null is accepted and ignored. Only IOException is swallowed, so a runtime exception from
        // close still propagates.
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (unused: IOException) {
            }
        }

        // Truncates and overwrites the file (append is false) with the whole stream in 1 KB
        // chunks, and on IOException logs and returns false. StrictMode's disk-write check is
        // relaxed meanwhile, and the old policy is restored in finally after the output is closed.
        // The input stream is left open for the caller.
        @JvmStatic
        fun copyStreamToFile(file: File, inputStream: InputStream): Boolean {
            val threadPolicy: StrictMode.ThreadPolicy = StrictMode.allowThreadDiskWrites()
            var fileOutputStream = null as FileOutputStream?
            try {
                fileOutputStream = FileOutputStream(file, false)
                val buffer = ByteArray(1024)
                while (true) {
                    val read: Int = inputStream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    fileOutputStream.write(buffer, 0, read)
                }
                return true
            } catch (e: IOException) {
                Log.e("TypefaceCompatUtil",
                    "Error copying resource contents to temp file: " + e.message)
                return false
            } finally {
                closeQuietly(fileOutputStream)
                StrictMode.setThreadPolicy(threadPolicy)
            }
        }

        // Creates an empty, uniquely named file in the cache directory named .font<pid>-<tid>-<n>,
        // trying n from 0 to 99; for pid 1234 and tid 1240 the first name is .font1234-1240-0. The
        // first name that createNewFile claims is returned. The result is null when the cache dir
        // is null or all 100 attempts fail, and a null context throws.
        @JvmStatic
        fun createTempFontFile(context: Context?): File? {
            val cacheDir = context!!.cacheDir ?: return null
            val processIdentifier =
                "." + "font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-"
            for (i in 0..99) {
                val file = File(cacheDir, processIdentifier + i)
                try {
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (unused: IOException) {
                }
            }
            return null
        }

        // Maps a Java protocol name to TlsProtocol. The hashCode switch only narrows the choice
        // and the equality check on each branch confirms it, so another string with a colliding
        // hash still falls to null. Any unknown name, including a differently cased one such as
        // tlsv1.2, throws IllegalArgumentException.
        @JvmStatic
        fun tlsVersionFromJavaName(javaName: String): TlsProtocol {
            return when (javaName.hashCode()) {
                79201641 -> if (javaName == "SSLv3") {
                    TlsProtocol.SSL_3_0
                } else null
                79923350 -> if (javaName == "TLSv1") {
                    TlsProtocol.TLS_1_0
                } else null
                -503070503 -> if (javaName == "TLSv1.1") {
                    TlsProtocol.TLS_1_1
                } else null
                -503070502 -> if (javaName == "TLSv1.2") {
                    TlsProtocol.TLS_1_2
                } else null
                -503070501 -> if (javaName == "TLSv1.3") {
                    TlsProtocol.TLS_1_3
                } else null
                else -> null
            }
                ?: throw IllegalArgumentException("Unexpected TLS version: $javaName")
        }
    }
}
