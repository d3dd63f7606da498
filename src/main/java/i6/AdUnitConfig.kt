/*
 * Supplies settings, preference summaries, component wrappers and ad click handling through one
 * class whose integer kind decides which flag value() reads; the companion holds preset instances
 * for those kinds. launchInAppIntentLauncherOverlayInternal either takes the payload's ready
 * intent or builds a VIEW intent from its URL, MIME type, package, component and flags, then hands
 * it to launchInAppIntentInternal. That method either opens the intent's data URI through
 * AdServices or starts the intent as an activity, and reports the outcome to the click and result
 * listeners. The multipleAdsEnabled flag is shared state: updateMultipleAdsFlag must run before
 * isMultipleAdsAllowed for a bundle setting to count.
 */
package i6

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Bundle
import android.net.Uri
import android.text.TextUtils

import androidx.preference.EditTextPreference
import androidx.preference.Preference

import app.ads.internal.AdLogger
import app.ads.internal.IntentLauncher
import b5.AdErrorLogger
import b8.ComponentInfo
import b8.InstanceFactory
import be.Checks
import com.applovin.impl.sdk.ad.e_2
import com.blockpuzzle.jigsaw.puzzles.brain.offline.R
import com.google.android.gms.internal.ads.me0
import com.google.android.gms.internal.ads.ql
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.a5_2
import com.google.android.gms.internal.measurement.b5_2
import com.google.android.gms.internal.measurement.c5_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.j4
import com.google.android.gms.internal.measurement.j5_2
import com.google.android.gms.internal.measurement.k4_2
import com.google.android.gms.internal.measurement.k5_2
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.gms.internal.measurement.l5_2
import com.google.android.gms.internal.measurement.m4_2
import com.google.android.gms.internal.measurement.m5_2
import com.google.android.gms.internal.measurement.n5_2
import com.google.android.gms.internal.measurement.o5
import com.google.android.gms.internal.measurement.u4_2
import com.google.android.gms.internal.measurement.w4_2
import com.google.android.gms.internal.measurement.y3_2
import com.google.android.gms.internal.measurement.z3_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.perf.config.RemoteConfigManager
import jc.InstanceSupplier
import k1.SummaryFormatter
import n2.DependencyContainer
import qb.AdResponse
import qb.StatusValidator
import v4.AdServices
import w4.AdSettings
import z4.AdClickListener
import z4.AdPayload2
import z4.AdResultListener

import java.lang.reflect.InvocationTargetException

/**
 * The kind is fixed when the instance is built and only value() reads it; every other override
 * behaves the same for all kinds.
 */
open class AdUnitConfig(@JvmField val kind: Int) : ValueSupplier, SummaryFormatter, StatusValidator, InstanceSupplier, InstanceFactory {

    /**
     * The container is ignored and kind 22 is used, which value() routes to its else branch.
     */
    constructor(container: DependencyContainer) : this(22)

    companion object {
        @JvmField
        var primaryInstance: AdUnitConfig? = null

        @JvmField
        var secondaryInstance: AdUnitConfig? = null

        // updateMultipleAdsFlag only ever sets this to true, so a later bundle without the key
        // does not turn it back off.
        @JvmField
        var multipleAdsEnabled: Boolean = false

        // Each preset's kind matches a branch of value(); kinds 0 to 8 have their own branch, so
        // KIND_9 and KIND_27 both read the else branch.
        @JvmField
        val MIN_TIME_AFTER_BOOT = AdUnitConfig(0)

        @JvmField
        val NOTIFY_TRIGGER_URIS_ON_BACKGROUNDED = AdUnitConfig(1)

        @JvmField
        val MAX_BUNDLE_SIZE = AdUnitConfig(2)

        @JvmField
        val KIND_3 = AdUnitConfig(3)

        @JvmField
        val KIND_4 = AdUnitConfig(4)

        @JvmField
        val KIND_5 = AdUnitConfig(5)

        @JvmField
        val TRIGGER_REDACTION_ENABLED = AdUnitConfig(6)

        @JvmField
        val KIND_7 = AdUnitConfig(7)

        @JvmField
        val KIND_8 = AdUnitConfig(8)

        @JvmField
        val KIND_9 = AdUnitConfig(9)

        @JvmField
        val KIND_27 = AdUnitConfig(27)

        @JvmStatic
        fun updateMultipleAdsFlag(extras: Bundle) {
            // Both the key and the exact string "true" are needed; "TRUE", "1" or a value stored
            // as a non-string leave the flag unchanged.
            if (extras.containsKey("enable_multiple_ads_per_unit") &&
                extras.getString("enable_multiple_ads_per_unit") == "true") { multipleAdsEnabled = true }
        }

        // Reads the adapter restriction setting through reflection; failures count as not restricted.
        @JvmStatic
        fun isMultipleAdsAllowed(): Boolean {
            // Starts false so that any reflection failure caught below leaves the answer to
            // multipleAdsEnabled alone.
            var restricted = false
            try {
                val m = Class.forName("com.google.android.gms.ads.internal.adaptersettings.AdapterSettings").getDeclaredMethod("getInstance")
                m.isAccessible = true
                val invoke = m.invoke(null)
                val m0 = invoke.javaClass.getDeclaredMethod("getBoolean", String::class.java, Boolean::class.javaPrimitiveType)
                m0.isAccessible = true
                // FALSE is the default handed to getBoolean, so an absent setting reads as not
                // restricted.
                val value = m0.invoke(invoke, "adapter:mintegral_android_restrict_multiple_ads", java.lang.Boolean.FALSE)
                restricted = value as Boolean
            } catch (e: ClassNotFoundException) {
            } catch (e: NoSuchMethodException) {
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            } catch (e: NullPointerException) {
            }
            // True when either source says so: a restriction of false with multipleAdsEnabled true
            // still returns true.
            return restricted || multipleAdsEnabled
        }

        @JvmStatic
        fun launchInAppIntentInternal(context: Context, intent: Intent, i: AdClickListener?, provider: AdResultListener?, active: Boolean, activeAdSession: me0?,
                                      activeAdSessionToken: String?, bundle: Bundle?): Boolean {

            // In this branch only the intent's data URI is used; its action, package, component
            // and flags are not applied.
            if (active) {
                var code: Int
                val data = intent.data

                try {
                    code = AdServices.instance.utils.openUri(context, data, bundle)
                    // The click callback fires only after openUri returns without throwing.
                    i?.onAdClicked()
                } catch (e: ActivityNotFoundException) {
                    AdErrorLogger.error(e.message)
                    // A failed open still reports code 6 to the result listener, and the method
                    // returns true only when the code is 5.
                    code = 6
                }
                provider?.onResult(code)
                return code == 5
            }

            try {
                val uri = intent.toURI()
                // Capacity is the URI length plus 21, the length of the "Launching an intent: "
                // prefix.
                AdLogger.debug(StringBuilder(uri.length + 21).append("Launching an intent: ").append(uri).toString())
                // The flag selects a start that also passes the ad session and its token,
                // otherwise a plain activity start.
                if (AdSettings.instance.flags.get(ql.Te) as Boolean) {
                    IntentLauncher.startActivityWithSession(context, intent, activeAdSession, activeAdSessionToken)
                } else {
                    IntentLauncher.startActivitySimple(context, intent)
                }

                i?.onAdClicked()
                // The launch result is true only once the start call returned; only
                // ActivityNotFoundException is caught here, so other exceptions reach the caller.
                if (provider != null) provider.onLaunchResult(true)
                return true
            } catch (e: ActivityNotFoundException) {
                AdErrorLogger.error(e.message)
                provider?.onLaunchResult(false)
                return false
            }

        }

        @JvmStatic
        fun launchInAppIntentLauncherOverlayInternal(context: Context, payload: AdPayload2?, i: AdClickListener?, listener2: AdResultListener?, activeAdSession: me0?,
                                                     activeAdSessionToken: String?): Boolean {

            // A null payload is rejected before the context is touched or any intent is built.
            if (payload == null) {
                AdErrorLogger.error("No intent data for launcher overlay.")
                return false
            }

            ql.a(context)
            val intent = payload.intent
            // A ready intent bypasses all the URL-based building below, so the payload's URL, MIME
            // type, package and flag fields are not applied to it.
            if (intent != null) {
                return launchInAppIntentInternal(
                    context,
                    intent,
                    i,
                    listener2,
                    payload.useCustomLauncher,
                    activeAdSession,
                    activeAdSessionToken,
                    payload.extras,
                )
            }
            val intent1 = Intent()
            val url = payload.url

            // Without a ready intent a URL is required; null and empty both fail.
            if (TextUtils.isEmpty(url)) {
                AdErrorLogger.error("Open GMSG did not contain a URL.")
                return false
            }

            val type: String? = payload.mimeType
            // setDataAndType is used when a MIME type exists because setData alone clears any type
            // on the intent.
            if (!TextUtils.isEmpty(type)) { intent1.setDataAndType(Uri.parse(url), type) } else { intent1.setData(Uri.parse(url)) }
            intent1.action = Intent.ACTION_VIEW

            val pkg = payload.packageName
            if (!TextUtils.isEmpty(pkg)) { intent1.setPackage(pkg) }
            val component = payload.component

            if (!TextUtils.isEmpty(component)) {
                // The split happens at the first slash only: "pkg/cls" gives ["pkg", "cls"],
                // "a/b/c" gives ["a", "b/c"], and a string with no slash gives one part and is
                // rejected.
                val components = component!!.split("/", limit = 2)
                if (components.size < 2) {
                    AdErrorLogger.error("Could not parse component name from open GMSG: $component")
                    return false
                }
                intent1.setClassName(components[0], components[1])
            }

            val intentFlags = payload.intentFlags
            if (!TextUtils.isEmpty(intentFlags)) {
                var activityFlagInt = 0
                // Unparseable flags are logged and 0 is added, which leaves the intent's flags as
                // they were, and the launch goes on.
                try { activityFlagInt = intentFlags!!.toInt() } catch (e: NumberFormatException) { AdErrorLogger.error("Could not parse intent flags.") }
                intent1.addFlags(activityFlagInt)
            }

            val ins = AdSettings.instance
            // The first flag adds the new-task flag and the opt-out extra; only when it is off is
            // the second flag checked to start the intent as a custom tab.
            if (ins.flags.get(ql.F5) as Boolean) {
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                intent1.addFlags(268435456)
                intent1.putExtra("android.support.customtabs.extra.user_opt_out", true)
            } else {
                if (ins.flags.get(ql.E5) as Boolean) {
                    IntentLauncher.startActivityWithCustomTab(context, intent1)
                }
            }

            // Every path that builds its own intent ends here, using the payload's
            // useCustomLauncher to pick the branch and its extras as the open options.
            return launchInAppIntentInternal(context, intent1, i, listener2, payload.useCustomLauncher, activeAdSession, activeAdSessionToken, payload.extras)
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(packageName: String, manager: PackageManager): Array<Signature>? {
        val flags: Int = PackageManager.GET_SIGNATURES // 64
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and the
        // signatures field it returns may be null.
        return manager.getPackageInfo(packageName, flags).signatures
    }

    override fun create(container: DependencyContainer): Any {
        return AnalyticsConnectorRegistrar.zza(container)
    }

    /**
     * The preference must be an EditTextPreference or the cast throws; the "not set" text is
     * returned for null or empty text, null otherwise.
     */
    override fun provideSummary(preference: Preference): CharSequence? {
        val preference1: Preference = preference as EditTextPreference
        if (TextUtils.isEmpty((preference1 as EditTextPreference).text)) {
            return preference1.context.getString(R.string.not_set)
        }
        return null
    }

    // Wraps every named component so that its factory is replaced by a named one.
    fun processRegistrar(registrar: ComponentRegistrar): List<Any?> {
        val list = ArrayList<Any?>()
        // Output keeps the input order and length; components without a name are added as the same
        // object.
        for (component in registrar.components as List<ComponentInfo>) {
            var current = component
            val name = current.name
            if (name != null) {
                val factory = e_2(11, name, current)
                // Every field is copied over except the factory, which is replaced by one built
                // from the name and the original component.
                current = ComponentInfo(name, current.interfaces, current.dependencies, current.instantiation, current.type, factory, current.events)
            }
            list.add(current)
        }
        return list
    }

    override fun get(): Any {
        val r = RemoteConfigManager.getInstance()
        // The instance is passed through Checks.checkNotNull before it is returned.
        Checks.checkNotNull(r)
        return r
    }

    /**
     * Only exactly 200 counts as success, so 201 or 204 fail; the response and string are not
     * looked at.
     */
    override fun isSuccessStatus(response: AdResponse, status: Int, string: String): Boolean { return status == 200 }

    // The kind selects which measurement flag is read.
    override fun value(): Any {
        // Kinds 0 to 7 first touch FlagRegistry.flags and a holder object before reading; kind 8
        // and the else branch skip FlagRegistry.
        when (kind) {
            0 -> {
                FlagRegistry.flags
                f3_2.b.get()
                // Long flags are narrowed with toInt, so a stored 90L comes back as 90 and 65536L
                // as 65536, while values beyond Int range would wrap.
                return (h3_2.a.f(55, 90L, "measurement.rb.attribution.client.min_time_after_boot_seconds").get() as Long).toInt()
            }
            1 -> {
                FlagRegistry.flags
                f3_2.b.get()
                return h3_2.a.b(31, "measurement.config.notify_trigger_uris_on_backgrounded", true).get() as Boolean
            }
            2 -> {
                FlagRegistry.flags
                f3_2.b.get()
                return (h3_2.a.f(66, 65536L, "measurement.upload.max_bundle_size").get() as Long).toInt()
            }
            3 -> {
                FlagRegistry.flags
                k4_2.b.a.a as l4_2
                return m4_2.a.get() as Boolean
            }
            4 -> {
                FlagRegistry.flags
                y3_2.b.a.a as z3_2
                return a4_2.a.get() as Boolean
            }
            5 -> {
                FlagRegistry.flags
                m5_2.b.a.a as n5_2
                return o5.a.get() as Boolean
            }
            6 -> {
                FlagRegistry.flags
                u4_2.b.get()
                return w4_2.a.b(7, "measurement.rb.attribution.enable_trigger_redaction", true).get() as Boolean
            }
            7 -> {
                FlagRegistry.flags
                a5_2.b.a.a as b5_2
                return c5_2.b.get() as Boolean
            }
            8 -> {
                h4_2.b.a.a as i4_2
                return j4.a.get() as Boolean
            }
            else -> {
                j5_2.b.a.a as k5_2
                return l5_2.a.get() as Boolean
            }
        }
    }
}
