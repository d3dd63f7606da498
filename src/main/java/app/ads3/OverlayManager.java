package app.ads3;

import android.view.MotionEvent;

/**
 * Takes the touches an InterceptingLayout sees over an ad, and keeps the last one.
 */
public final class OverlayManager {

    public MotionEvent lastTouch;

    public static void dispatchTouch(OverlayManager overlay, MotionEvent event) {
        synchronized (overlay) {
            // The system recycles the event after dispatch, so a copy is kept.
            overlay.lastTouch = MotionEvent.obtain(event);
        }
    }
}
