/*
 * Holds an index and two untyped arguments. When run, it casts both arguments to the types that
 * index expects and performs one deferred action. Depending on the index, it publishes a pending
 * result into a holder, tears down a banner or native ad, builds and shows a native open ad, or
 * runs a task with a chosen thread priority and StrictMode policy. It can also dispatch an ad
 * event, load a rewarded ad, or forward the pair to a static helper of an ad SDK. If the arguments
 * do not match what the index expects, the casts throw.
 */
package app.activity

import support.ResponseInfoHolder
import ads.WaterfallBannerAdManager
import ads.WaterfallClickListener
import ads.NativeAdLoadState
import ad.waterfall.AdEntry
import ad.waterfall.AdIdObject
import ad.waterfall.AdapterVersionScanner
import ad.waterfall.RewardState
import ad.waterfall.RewardedAdLoadListener
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.p2_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.blockpuzzle.jigsaw.puzzles.brain.offline.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.mbridge.msdk.config.component.wei.WeiCpt
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeOpenNewStyleView
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeOpenView
import com.bravebex.gamesdk.core.firebase.FirebaseManager
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.InitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.core.properties.SdkProperties
import components.ResultHolder
import components.SlotHolder
import providers.PendingResult
import concurrent.PriorityTask
import events.AdEventDispatcher
import events.AdEventPayload

// Runs one of several deferred actions, chosen by index, on its two arguments. Index 0 (an
// androidx.activity internal) and index 7 (through app.ads.internal.DelegateAdapter) are cut
// (README).
class SwitchRunnable(
    val index: Int,
    val argument1: Any?,
    val argument2: Any?,
) : Runnable {

    /**
     * Adds the pending result to a ResultHolder while holding the holder's monitor. While values
     * is still null, the PendingResult itself is queued in providers; otherwise its get() is
     * appended to values at once. Other threads locking the same holder cannot change values
     * between the check and the add.
     */
    private fun addResult() {
        val runnable: ResultHolder<Any?> = argument1 as ResultHolder<Any?>
        val argument: PendingResult<Any?> = argument2 as PendingResult<Any?>
        synchronized(runnable) {
            // Until the values are available, keep the pending result itself.
            if (runnable.values == null) {
                runnable.providers.add(argument)
            } else {
                // get() runs while the lock is held, so a slow get keeps every other user of this
                // holder waiting.
                runnable.values.add(argument.get())
            }
        }
    }

    override fun run() {
        when (index) {
            // Installs a PendingResult as a SlotHolder's delegate, and only once. Any delegate
            // that is not the EMPTY_DELEGATE instance, compared by identity, makes a second call
            // throw.
            1 -> {
                val runnable: SlotHolder<Any?> = argument1 as SlotHolder<Any?>
                val argument: PendingResult<Any?> = argument2 as PendingResult<Any?>
                if (runnable.delegate !== SlotHolder.EMPTY_DELEGATE) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                synchronized(runnable) {
                    // Clears slot and sets delegate in one locked step, so readers locking the
                    // holder see both changes together.
                    runnable.slot = null
                    runnable.delegate = argument
                }
            }

            2 -> addResult()

            // Removes the banner from its container and then destroys it. Each step has its own
            // try, so a failed detach still lets destroy run, and both failures are only logged. A
            // null container skips removal.
            3 -> {
                val manager: WaterfallBannerAdManager = argument1 as WaterfallBannerAdManager
                val adView: AdView = argument2 as AdView
                try {
                    val container: ViewGroup? = manager.container
                    container?.removeView(adView)
                } catch (e: Exception) {
                    Log.w(
                        "AdSdk-WaterFall-Banner",
                        "removeAndDestroyAdViewSafely: Failed to remove ad view",
                        e
                    )
                }
                try {
                    adView.destroy()
                } catch (e: Exception) {
                    Log.w(
                        "AdSdk-WaterFall-Banner",
                        "removeAndDestroyAdViewSafely: Failed to destroy ad view",
                        e
                    )
                }
            }

            // Only the NativeAd is used; any exception from destroy is logged, not rethrown.
            4 -> {
                val nativeAd: NativeAd = argument2 as NativeAd
                try {
                    nativeAd.destroy()
                } catch (e: Exception) {
                    Log.w(
                        "AdSdk-WaterFall-Banner",
                        "destroyNativeAdSafely: Failed to destroy native ad",
                        e
                    )
                }
            }

            // Inflates a native open ad into the load state's rootView and fills it in. The layout
            // comes from the open_ad_style remote-config string: exactly "new" picks
            // native_open_view_new_style. Any other value, a null result or a thrown error falls
            // back to native_open_view.
            5 -> {
                val runnable: NativeAdLoadState = argument1 as NativeAdLoadState
                val argument: AdEntry = argument2 as AdEntry
                val showLog: Boolean = NativeAdLoadState.showLog
                if (showLog) {
                    AdapterVersionScanner.appendAndLog(
                        argument.index,
                        "AdSdk-WaterFall-Open",
                        StringBuilder("Attempting to show Native Ad with index: ")
                    )
                }
                FirebaseManager.logAdEvent("ad_show_start", "Native")
                val stringRemoteConfig: String = try {
                    FirebaseManager.getStringRemoteConfig("open_ad_style").also {
                        if (showLog) {
                            Log.d("AdSdk-WaterFall-Open", "getOpenAdStyleFromRemoteConfig: $it")
                        }
                    } ?: ""
                } catch (e: Exception) {
                    if (showLog) {
                        Log.e(
                            "AdSdk-WaterFall-Open",
                            "Failed to get open ad style from remote config",
                            e
                        )
                    }
                    ""
                }
                val useNewStyle: Boolean = "new" == stringRemoteConfig
                if (showLog) {
                    Log.d("AdSdk-WaterFall-Open", "shouldUseNewOpenStyle: $useNewStyle")
                }
                // With attachToRoot false, inflate returns the new view itself, and the addView
                // below attaches it.
                val openView: View = runnable.activity.getLayoutInflater().inflate(
                    if (useNewStyle) R.layout.native_open_view_new_style else R.layout.native_open_view,
                    runnable.rootView,
                    false
                )
                runnable.rootView.addView(openView)
                val nativeAd = argument.nativeAd
                // rewardPending is cleared before any view is wired.
                runnable.rewardPending = false
                // The paid-event listener receives the adapter class name and response id. Both
                // stay null when the ad has no responseInfo.
                val responseInfoHolder = ResponseInfoHolder()
                responseInfoHolder.mediationId = nativeAd.responseInfo?.mediationAdapterClassName
                responseInfoHolder.responseId = nativeAd.responseInfo?.responseId
                nativeAd.setOnPaidEventListener(responseInfoHolder)
                // btn_back and app_icon must exist in the chosen layout or the non-null assertions
                // throw; close_button may be absent.
                val backButton: View = openView.findViewById<View>(R.id.btn_back)!!
                val closeButton: View? = openView.findViewById(R.id.close_button)
                val imageView = openView.findViewById<ImageView>(R.id.app_icon)!!
                // If the app's own package is not found, the icon view keeps what the layout set.
                val applicationIcon = try {
                    runnable.activity.getPackageManager().getApplicationIcon(runnable.activity.getPackageName())
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    null
                }
                if (applicationIcon != null) {
                    imageView.setImageDrawable(applicationIcon)
                }
                (openView.findViewById<View>(R.id.app_name) as TextView).text = try {
                    // Uses the label of the app's own package. A NameNotFoundException leaves the
                    // text as "App Name".
                    val packageManager = runnable.activity.getPackageManager()
                    packageManager.getApplicationLabel(packageManager.getApplicationInfo(
                        runnable.activity.getPackageName(),
                        0
                    )) as String
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    "App Name"
                }
                // Back and close share one listener instance, so both buttons trigger the same
                // handling.
                val waterfallClickListener = WaterfallClickListener(0, runnable, nativeAd, openView)
                backButton.setOnClickListener(waterfallClickListener)
                closeButton?.setOnClickListener(waterfallClickListener)
                val templateView: View? = openView.findViewById(R.id.template_view)
                // The ad is bound only if the template is one of the two supported view classes,
                // with the new-style check first. Otherwise the error is logged, and the open view
                // stays in rootView with no ad bound.
                when {
                    templateView is NativeOpenNewStyleView -> {
                        templateView.setNativeAd(nativeAd)
                    }

                    templateView is NativeOpenView -> {
                        templateView.setNativeAd(nativeAd)
                    }

                    else -> {
                        Log.e(
                            "AdSdk-WaterFall-Open",
                            "showOpenAd: template_view is not a supported view: $templateView"
                        )
                    }
                }
            }

            // Runs the task on the current thread after setting that thread's priority and, when
            // one is given, its StrictMode policy. Neither setting is restored afterwards, so
            // later work on the same thread inherits both.
            6 -> {
                val priorityTask: PriorityTask = argument1 as PriorityTask
                val task: Runnable = argument2 as Runnable
                Process.setThreadPriority(priorityTask.priority)
                val threadPolicy = priorityTask.policy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                task.run()
            }

            // Forwards the payload's first and second values, in that order, to the dispatcher.
            8 -> {
                val dispatcher: AdEventDispatcher = argument1 as AdEventDispatcher
                val argument: AdEventPayload = argument2 as AdEventPayload
                dispatcher.dispatchEvent(argument.first, argument.second)
            }

            // Starts loading a rewarded ad for the id carried in AdIdObject. The listener gets
            // profile, index, round (taken from adIdType) and priority before RewardedAd.load is
            // called, so these values are in place whenever a callback arrives.
            9 -> {
                val runnable: RewardState = argument1 as RewardState
                val argument: AdIdObject = argument2 as AdIdObject
                val adIndex: Int = argument.adIndex
                val logEnabled: Boolean = RewardState.logEnabled
                if (logEnabled) {
                    AdapterVersionScanner.appendAndLog(
                        adIndex,
                        "AdSdk-WaterFall-Reward",
                        StringBuilder("Starting to load Rewarded Ad. Ad index: ")
                    )
                }
                // Every load uses a default request built with no extras.
                val adRequest = AdRequest.Builder().build()
                if (logEnabled) {
                    AdapterVersionScanner.appendAndLog(
                        adIndex,
                        "AdSdk-WaterFall-Reward",
                        StringBuilder("Creating Ad Load Listener for Ad index: ")
                    )
                }
                val rewardedAdLoadListener = RewardedAdLoadListener(runnable)
                rewardedAdLoadListener.profile = argument.profile
                rewardedAdLoadListener.index = adIndex
                rewardedAdLoadListener.round = argument.adIdType
                rewardedAdLoadListener.priority = argument.priority
                RewardedAd.load(
                    runnable.activity,
                    argument.adId,
                    adRequest,
                    rewardedAdLoadListener
                )
            }

            // From here on, each index only casts the two arguments to nullable types and hands
            // them to a static helper of the AppLovin, mbridge or Unity Ads SDK. Null arguments
            // are passed through to those helpers as they are.
            10 -> AppLovinFullscreenActivity.e(
                argument1 as AppLovinFullscreenActivity?,
                argument2 as Long?
            )

            11 -> AppLovinFullscreenActivity.f(
                argument1 as AppLovinFullscreenActivity?,
                argument2 as p2_2?
            )

            12 -> com.applovin.impl.adview.a_2.a(
                argument1 as com.applovin.impl.adview.a_2?,
                argument2 as MotionEvent?
            )

            13 -> com.applovin.impl.adview.a_2.s(
                argument1 as com.applovin.impl.adview.a_2?,
                argument2 as WebView?
            )

            14 -> com.applovin.impl.adview.a_2.o(
                argument1 as com.applovin.impl.adview.a_2?,
                argument2 as AppLovinAd?
            )

            15 -> com.applovin.impl.sdk.nativeAd.b_2.e(
                argument1 as com.applovin.impl.sdk.nativeAd.b_2?,
                argument2 as AppLovinNativeAdImpl?
            )

            16 -> AppLovinAdapterAdViewListener.a(
                argument1 as AppLovinAdapterAdViewListener?,
                argument2 as AppLovinAd?
            )

            17 -> com.mbridge.msdk.config.component.info.provider.subprovider.a_2.a(
                argument1 as com.mbridge.msdk.config.component.info.provider.subprovider.a_2?,
                argument2 as com.mbridge.msdk.config.component.info.provider.listener.a_2?
            )

            // e_2 has two entries here: b takes a listener, and a, at index 19, takes a Context.
            18 -> com.mbridge.msdk.config.component.info.provider.subprovider.e_2.b(
                argument1 as com.mbridge.msdk.config.component.info.provider.subprovider.e_2?,
                argument2 as com.mbridge.msdk.config.component.info.provider.listener.a_2?
            )

            19 -> com.mbridge.msdk.config.component.info.provider.subprovider.e_2.a(
                argument1 as com.mbridge.msdk.config.component.info.provider.subprovider.e_2?,
                argument2 as Context?
            )

            20 -> WeiCpt.g(
                argument1 as WeiCpt?,
                argument2 as com.mbridge.msdk.config.component.wei.model.a_2?
            )

            // Here argument1 is an array of bitmaps rather than an object receiver.
            21 -> com.mbridge.msdk.config.dynamic.utils.image.b_2.b(
                argument1 as Array<Bitmap>?,
                argument2 as ImageView?
            )

            22 -> com.mbridge.msdk.config.dynamic.utils.image.b_2.i(
                argument1 as ImageView?,
                argument2 as com.mbridge.msdk.video.dynview.shape.a_2?
            )

            // The argument order is reversed for this helper: the String goes first and the
            // settings object second.
            23 -> {
                val settings = argument1 as com.mbridge.msdk.setting.i_2?
                com.mbridge.msdk.setting.i_2.a(argument2 as String?, settings)
            }

            24 -> UnityAdsImplementation.c(
                argument1 as IUnityAdsLoadListener?,
                argument2 as String?
            )

            // Indexes 25 and 26 share the BiddingBaseManager receiver but pass different
            // second-argument types.
            25 -> BiddingBaseManager.a(argument1 as BiddingBaseManager?, argument2 as BiddingSignals?)
            26 -> BiddingBaseManager.b(argument1 as BiddingBaseManager?, argument2 as String?)
            // Indexes 27 and 28 both act on a ShowOperationState, with a String or a completion
            // state as the second argument.
            27 -> ShowOperationState.b(argument1 as ShowOperationState?, argument2 as String?)
            28 -> ShowOperationState.d(
                argument1 as ShowOperationState?,
                argument2 as UnityAds.UnityAdsShowCompletionState?
            )

            else -> SdkProperties.c(
                argument1 as InitializationListener?,
                argument2 as String?
            )
        }
    }
}
