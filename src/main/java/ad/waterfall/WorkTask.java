/*
 * Runnable whose kind selects one of three jobs on owner, payload, index and callback. Kind 0, the
 * only kind the typed constructor makes, loads one waterfall entry by index for a click preload.
 * Kind 1 forwards its fields to an AppLovin SDK helper. Any other kind runs a network-aware step
 * on a d_2 target and always runs the Runnable callback at the end.
 */
package ad.waterfall;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Objects;

import app.ads.internal.ClickPreloadTask;
import app.ads3.le;

public final class WorkTask implements Runnable {
    public final int kind;

    public final Object owner;
    public final Object payload;
    public final int index;
    public final Object callback;

    public WorkTask(WaterfallHelper owner, ClickPreloadTask payload,
            AdIdObject callback, int index) {
        this.kind = 0;
        this.owner = owner;
        this.payload = payload;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                WaterfallHelper helper = (WaterfallHelper) owner;
                ClickPreloadTask task = (ClickPreloadTask) payload;
                AdIdObject adCallback = (AdIdObject) callback;
                try {
                    // Any Exception from the load becomes task.onFailure with the same index, so
                    // the failure still reaches the preload callback instead of escaping the
                    // worker thread.
                    helper.loadAdByTypeWithCallback(task, adCallback, index);
                } catch (Exception e) {
                    Log.w("AdSdk-WaterFall-Helper",
                            "loadFullAdByIndex: unexpected failure at index=" + index, e);
                    task.onFailure(index, e.getMessage());
                }
                return;
            }
            case 1:
                com.applovin.impl.sdk.m_2.b(
                        (com.applovin.impl.sdk.m_2) owner,
                        (String) payload, index, (String) callback);
                return;
            default: {
                com.google.android.gms.internal.consent_sdk.d_2 target =
                        (com.google.android.gms.internal.consent_sdk.d_2) owner;
                f4.i_2 item = (f4.i_2) payload;
                int attempt = index;
                Runnable done = (Runnable) callback;
                n4.c_2 runner = (n4.c_2) target.f;
                try {
                    m4.d_2 store = (m4.d_2) target.c;
                    Objects.requireNonNull(store);
                    b8.a_2 prepareTask = new b8.a_2(store, 14);
                    ((m4.i_2) runner).l(prepareTask);
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) target.a)
                            .getSystemService("connectivity")).getActiveNetworkInfo();
                    // With an active, connected network, the item is handled at once through
                    // target.j; otherwise an l4.d_2 task for it is handed to the same runner.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        target.j(item, attempt);
                        return;
                    }
                    l4.d_2 offlineTask = new l4.d_2(target, item, attempt);
                    ((m4.i_2) runner).l(offlineTask);
                } catch (n4.a_2 ex) {
                    le retryHandler = (le) target.d;
                    // On n4.a_2, the attempt is passed on one higher; for example, attempt 2
                    // becomes r(item, 3, false).
                    attempt++;
                    retryHandler.r(item, attempt, false);
                } finally {
                    // Runs on every path, including the early return and the caught exception.
                    done.run();
                }
                return;
            }
        }
    }

    public WorkTask(Object owner, Object payload, int index,
            Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.index = index;
        this.callback = callback;
    }
}
