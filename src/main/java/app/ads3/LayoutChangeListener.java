/*
 * Forwards each layout change of a view to a Dispatcher. The listener itself, the view and the
 * eight new and old edge coordinates are merged with the stored argument list by
 * ParentView.collectArguments. When synchronous is set, dispatch happens on the layout callback's
 * own thread; otherwise the collected arguments are posted through TaskRunner. Any Throwable is
 * reported with the handler's tag and the dispatcher name instead of reaching the view system.
 */
package app.ads3;

import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final ParentView host;
    public final List arguments;
    public final boolean synchronous;
    public final Dispatcher callback;
    public final AdContext config;
    public final AdQualityEventHandler logger;

    public LayoutChangeListener(ParentView host, Dispatcher asyncTracker, AdQualityEventHandler listener, AdContext config, List arguments, boolean synchronous) {
        this.host = host;
        this.arguments = arguments;
        this.synchronous = synchronous;
        callback = asyncTracker;
        this.config = config;
        this.logger = listener;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        AdQualityEventHandler initializer = logger;
        Dispatcher syncTracker = callback;
        try {
            ArrayList syncArgs = ParentView.collectArguments(host, arguments, new Object[] {
                    LayoutChangeListener.this, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom
            });
            // The synchronous path dispatches straight to the config's own target with the
            // collected arguments.
            if (synchronous) {
                AdContext syncConfig = config;
                syncTracker.dispatch(syncConfig, syncConfig.target, initializer, syncArgs);
            } else {
                TaskRunner.post(new DispatchHelper(14, this, syncArgs));
            }
        } catch (Throwable t) {
            AdUtils.reportThrowable(t, initializer.getTag(), false, StringFog.decrypt("", "") + syncTracker.name);
        }
    }

}
