/*
 * Callback for a touch event on a view, given its ViewContext; returns a boolean result.
 */
package app.ads3;

import android.view.MotionEvent;
import android.view.View;

public interface TouchInterceptor {
   boolean onTouch(ViewContext context, View view, MotionEvent event);
}
