/*
 * Routes a touch event by kind. Kind 0 queues a DeferredAction2 on TaskRunner and reports the
 * touch as not consumed. Other kinds pass it straight to the target and report it consumed.
 */
package app.ads3;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListenerWrapper implements TouchInterceptor {

    public final int kind;
    public final Object target;

    public TouchListenerWrapper(final Object value, int kind) {
        super();
        this.kind = kind;
        this.target = value;
    }

    @Override
    public final boolean onTouch(final ViewContext viewContext, final View view, final MotionEvent motionEvent) {

        switch (this.kind) {
            case 0: {
                TaskRunner.submit(new DeferredAction2(this, viewContext, view, motionEvent, 1, false));
                return false;
            }
            default: {
                // For any kind other than 0, target must be an OverlayManager, or this cast throws
                // ClassCastException.
                OverlayManager.dispatchTouch((OverlayManager) target, motionEvent);
                return true;
            }
        }
    }
}
