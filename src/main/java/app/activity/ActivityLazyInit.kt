/*
 * Returns a fresh object each time it is invoked, chosen by index. Index 0 builds a
 * SavedStateViewModelFactory from the activity's application and intent extras. Index 1 calls
 * reportFullyDrawn. Index 2 builds a FullyDrawnReporter. Any other index builds an
 * OnBackPressedDispatcher.
 */
package app.activity

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateViewModelFactory
import kotlin.jvm.internal.Lambda

// Creates the lazily built activity component selected by index.
class ActivityLazyInit(
    val activity: ComponentActivity,
    val index: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (index) {
            // Passes null defaults when the activity has no intent or the intent has no extras.
            0 -> SavedStateViewModelFactory(
                activity.application,
                activity,
                activity.intent?.extras
            )

            1 -> activity.reportFullyDrawn()

            // The nested index-1 instance is the reporter's callback, so invoking it calls
            // reportFullyDrawn on this same activity.
            2 -> FullyDrawnReporter(
                activity.reportFullyDrawnExecutor,
                ActivityLazyInit(activity, 1)
            )

            else -> OnBackPressedDispatcher(ActivityCallback(activity, 1)).apply {
                // On API 33 and above, the dispatcher is hooked to the activity's back invoker on
                // the main looper. This happens directly when the current thread is already there,
                // and otherwise the hook is posted to the main looper through SwitchRunnable index
                // 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val dispatcher = this
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        ComponentActivity.`_access$addObserverForBackInvoker`(
                            activity,
                            dispatcher
                        )
                    } else {
                        Handler(Looper.getMainLooper()).post(
                            SwitchRunnable(
                                0,
                                activity,
                                dispatcher
                            )
                        )
                    }
                }
            }
        }
    }
}
