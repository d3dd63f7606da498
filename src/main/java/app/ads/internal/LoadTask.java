/*
 * Runs a load for one placement using a loader built from the context and a tag from v4.j_2.C.c.E.
 * TaskRunner kind 0 reaches execute() through BackgroundTask.
 */
package app.ads.internal;

import android.content.Context;

import com.google.android.gms.internal.ads.aa1;
import com.google.android.gms.internal.ads.fy;
import com.google.android.gms.internal.ads.yo;

public final class LoadTask extends BackgroundTask {
    public final b5.o_2 loader;
    public final String placement;
    public final q2.f_2 callback;

    public LoadTask(Context context, String unitId, String placement, q2.f_2 callback) {
        super(0);
        String logTag = v4.j_2.C.c.E(context, unitId);
        this.loader = new b5.o_2(context, logTag);
        this.placement = placement;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        String placement = this.placement;
        q2.f_2 callback = this.callback;
        // With a callback, the callback's listener, the loader and fy.e go into a new yo that is
        // given the placement. Without one, the loader is called directly with a null second
        // argument.
        if (callback != null) {
            b5.k_2 listener = (b5.k_2) callback.b;
            aa1 strategy = fy.e;
            b5.o_2 loader = this.loader;
            new yo(listener, loader, strategy, null, null, 9).c(placement);
        } else {
            this.loader.a(placement, null);
        }
    }
}
