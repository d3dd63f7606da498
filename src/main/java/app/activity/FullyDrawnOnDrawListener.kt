/*
 * Runs a submitted runnable at the next draw of the activity's decor view and then unregisters
 * itself as a draw listener. Unregistering waits until the reporter's flag b reads true, or until
 * ten seconds pass with nothing pending. execute stores the runnable and requests a redraw.
 * attachListener registers the listener, and onDraw runs the stored work.
 */
package app.activity

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity
import androidx.lifecycle.f0_2

class FullyDrawnOnDrawListener(
    val activity: ComponentActivity
) : FullyDrawnExecutor, ViewTreeObserver.OnDrawListener, Runnable {
    // The draw listener is removed once this time passes without a pending runnable.
    val deadlineMillis = SystemClock.uptimeMillis() + 10_000
    var pendingRunnable: Runnable? = null
    var listenerAttached = false

    override fun execute(runnable: Runnable) {
        pendingRunnable = runnable
        val rootView: View = activity.window.decorView
        if (listenerAttached) {
            // invalidate is only for the UI thread, so other threads use postInvalidate. Either
            // call forces onDraw to pick up the runnable.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                rootView.invalidate()
            } else {
                rootView.postInvalidate()
            }
        } else {
            // When not yet attached, it posts f0_2(this, 1) for the next animation frame instead
            // of redrawing.
            rootView.postOnAnimation(f0_2(this, 1))
        }
    }

    fun attachListener(view: View) {
        if (!listenerAttached) {
            listenerAttached = true
            view.viewTreeObserver.addOnDrawListener(this)
        }
    }

    override fun onDraw() {
        val runnable: Runnable? = this.pendingRunnable
        if (runnable != null) {
            runnable.run()
            pendingRunnable = null
            val fullyDrawnReporter: FullyDrawnReporter = activity.getFullyDrawnReporter()
            // Reads the reporter's b while holding its lock a. Only a true value detaches the
            // listener after the runnable has run.
            val reported: Boolean = synchronized(fullyDrawnReporter.a) {
                fullyDrawnReporter.b
            }
            if (reported) {
                // Removal happens later in run(), posted to the decor view, and clearing the flag
                // lets a later attachListener register again.
                listenerAttached = false
                activity.window.decorView.post(this)
            }
        } else if (SystemClock.uptimeMillis() > deadlineMillis) {
            listenerAttached = false
            activity.window.decorView.post(this)
        }
    }

    override fun run() {
        activity.window.decorView.viewTreeObserver.removeOnDrawListener(this)
    }
}
