/*
 * Builds Handlers on a given Looper that post asynchronously where the platform allows, falling
 * back to an ordinary Handler. The companion's init tries to create one for the main looper when
 * the class loads, catching any throwable through ExceptionWrapper so a failure there does not
 * stop class loading.
 */
package id

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import java.lang.reflect.Constructor

import kc.AdFailure
import u7.ExceptionWrapper

abstract class MainThreadHandler {

    companion object {

        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // Any throwable from building the handler is turned into a wrapped value instead of
            // propagating.
            val emptyFailure: Any = try {
                ImmediateHandler(immediate(Looper.getMainLooper()), false)
            } catch (p1: Throwable) {
                ExceptionWrapper.wrap(p1)
            }

            val mainInstance = (if (emptyFailure is AdFailure) null else emptyFailure) as ImmediateHandler?
        }

        // Handler.createAsync exists from API 28; older releases use the hidden async constructor when present.
        @JvmStatic
        fun immediate(looper: Looper): Handler {
            if (Build.VERSION.SDK_INT >= 28) {
                // The method is looked up reflectively and invoked statically with a null
                // receiver.
                val invoke = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper)
                return invoke as Handler
            }

            val it: Constructor<Handler>
            try {
                it = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
            } catch (it1: NoSuchMethodException) {
                // With no hidden constructor present, a plain synchronous Handler on the same
                // looper is returned.
                return Handler(looper)
            }
            // The null callback and true flag request an asynchronous handler on the given looper.
            return it.newInstance(looper, null, true)
        }
    }
}
