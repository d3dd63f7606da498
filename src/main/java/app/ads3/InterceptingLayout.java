/*
 * RelativeLayout that passes every intercepted touch event to the OverlayManager. The return value
 * comes only from the default RelativeLayout interception behaviour.
 */
package app.ads3;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public final class InterceptingLayout extends RelativeLayout {
    public final OverlayManager interceptor;

    public InterceptingLayout(OverlayManager overlayManager, Context context) {
        super(context);
        this.interceptor = overlayManager;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        OverlayManager.dispatchTouch(this.interceptor, motionEvent);
        return super.onInterceptTouchEvent(motionEvent);
    }
}
