/*
 * Attaches transparent InterceptingLayout overlays to view containers and forwards copies of touch
 * events to a background executor. checkAndAttach decides for each container whether to attach. It
 * skips containers that hold only TextViews and, when a config flag is set, certain windows. It
 * then adds an overlay at once for a resumed activity or posts a deferred attach for a paused one.
 * Overlays are tracked in a weak map under the instance lock, and registerOverlays and
 * removeOverlays pair the OverlayListener registration with that map.
 */
package app.ads3;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.internal.ads.jy;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.WeakHashMap;

import org.json.JSONObject;

public final class TouchHandler {
    public static TouchHandler instance;

    public static final String TAG = StringFog.decrypt("", "");
    public OverlayListener listener;

    /**
     * Weak keys let overlays that are otherwise unreachable drop out of the map; the values are
     * plain Objects, and only the key set is used.
     */
    public final WeakHashMap overlays = new WeakHashMap<>();
    public OverlayState state = new OverlayState(-1L, -1, -1, -1L);

    /**
     * A lazy singleton, synchronized on the class so that concurrent first calls share one
     * instance.
     */
    public static synchronized TouchHandler getInstance() {
        if (instance == null) {
            instance = new TouchHandler();
        }
        return instance;
    }

    public static void dispatchTouch(TouchHandler touchHandler, MotionEvent event) {
        try {
            // The event is copied because the caller may recycle the original once it returns,
            // while the copy is handled later on the executor.
            MotionEvent copy = MotionEvent.obtain(event);
            TaskRunner.execute(new DispatchTask2(16, touchHandler, copy));
        } catch (Throwable e) {
            AdUtils.logException(e, TAG, false, StringFog.decrypt("", ""));
        }
    }

    public static void checkAndAttach(TouchHandler touchHandler, ViewGroup container, LayoutChangeHandler callback) {
        // Starts true so that a non-empty container whose children are all TextViews ends as true;
        // an empty container, or any failure while scanning, sets it false and lets attaching go
        // ahead.
        boolean hasTextOnly = true;
        try {
            if (container.getChildCount() == 0) {
                hasTextOnly = false;
            } else {
                for (int i = 0; i < container.getChildCount(); i++) {
                    if (!(container.getChildAt(i) instanceof TextView)) {
                        hasTextOnly = false;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            hasTextOnly = false;
            String str = TAG;
            ErrorReporter.report(str, str, StringFog.decrypt("", ""), e, null, false);
        }
        if (hasTextOnly) {
            return;
        }
        jy settings = SharedInstanceBase.getInstance();
        JSONObject config;
        synchronized (settings) {
            config = (JSONObject) settings.a;
        }
        if (config.optBoolean(StringFog.decrypt("", ""), false)) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            // Only window-level layout params are checked, so containers that are not window roots
            // pass this filter.
            if (params instanceof WindowManager.LayoutParams) {
                final WindowManager.LayoutParams lParams = (WindowManager.LayoutParams) params;
                final int type = lParams.type;
                // Skip untouchable windows and toast, system alert and application overlay windows
                if ((lParams.flags & 16) != 0 || type == 2005 || type == 2003 || type == 2038) {
                    return;
                }
            }
        }

        final Activity activity = ActivityResolver.findActivity(container);
        if (ActivityAdStateRegistry.getInstance().isResumedActivity(activity)) {
            // The fixed id marks an overlay already added under this container, so calling again
            // on the same container adds no second overlay.
            if (container.findViewById(160766228) == null) {
                touchHandler.addOverlay(container, callback);
            }
        } else if (ActivityAdStateRegistry.getInstance().isPausedActivity(activity)) {
            // For a paused activity, the attach is posted to the main looper with a
            // TouchListenerWrapper; if the activity is in neither state, nothing is attached.
            final TouchListenerWrapper wrapper = new TouchListenerWrapper(touchHandler, 1);
            new Handler(Looper.getMainLooper()).post(new DeferredAction2(touchHandler, container, wrapper, callback, 5, false));
        }
    }

    /**
     * Does nothing unless a listener is registered; otherwise it detaches every tracked overlay
     * from its parent, clears the map and unregisters the listener, so the next registerOverlays
     * starts fresh.
     */
    public final synchronized void removeOverlays() {
        if (this.listener != null) {
            for (Object key : this.overlays.keySet()) {
                View overlay = (ViewGroup) key;
                ViewParent parent = overlay.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup parentGroup = (ViewGroup) parent;
                    parentGroup.removeView(overlay);
                }
            }
            this.overlays.clear();
            ListenerRegistry.getInstance().unregister(this.listener);
            this.listener = null;
        }
    }

    /**
     * Calling this again while a listener exists registers nothing more.
     */
    public final synchronized void registerOverlays() {
        if (this.listener == null) {
            this.listener = new OverlayListener(this, 1);
            ListenerRegistry.getInstance().register(this.listener);
        }
    }

    public final synchronized OverlayState getState() {
        return this.state;
    }

    public final void addOverlay(ViewGroup target, LayoutChangeHandler callback) {
        InterceptingLayout overlayView = new InterceptingLayout(this, target.getContext());
        // Alpha 0 keeps the overlay invisible, while the view can still receive touch events.
        overlayView.setAlpha(0.0f);
        synchronized (this) {
            this.overlays.put(overlayView, new Object());
        }
        overlayView.setId(160766228);
        // The insertion into target runs later on the main thread, so the overlay is already in
        // the map before it is attached.
        new Handler(Looper.getMainLooper()).post(new WorkerRunnable(target, overlayView, callback));
    }
}
