/*
 * Holds four untyped fields whose meaning depends on which constructor filled them, and each
 * method casts them to the types it expects, so the casts fail when a field holds another type. In
 * the preload role, onSuccess and onFailure race on an AtomicBoolean so only the first callback
 * updates the ClickPreloader and releases a CountDownLatch. getLooper lazily starts a
 * HandlerThread under a lock and counts its callers. call chains async transforms over done
 * futures, and onError reports a billing-override failure and then runs a Runnable.
 */
package app.ads.internal;

import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import ad.waterfall.ClickPreloader;

import app.ads.tasks.AsyncSupplier;
import app.ads.tasks.FutureUtils;
import app.ads.tasks.SameThreadExecutor;

import checks.PlacementType;

import com.android.billingclient.api.p_2;
import com.android.billingclient.api.q_2;
import com.google.android.gms.internal.ads.r00;
import com.google.android.gms.internal.ads.tw0;
import com.google.android.gms.internal.measurement.ac_2;
import com.google.android.gms.internal.measurement.l0_2;
import com.google.android.gms.internal.measurement.pg;
import com.google.android.gms.internal.measurement.vd_2;
import com.google.android.gms.internal.play_billing.m4_2;
import com.google.android.gms.internal.play_billing.x_2;
import com.google.common.util.concurrent.ListenableFuture;

import connection.ConnectionFailedHandler;

import handler.HandlerTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import messaging.MethodCallMessenger;

import overlay.OverlayException;

public final class ClickPreloadTask implements AsyncSupplier {
    public int lastIndex;

    public Object listener;
    public Object handled;
    public Object completion;

    /**
     * Unlike onFailure, success always clears isPreloading whatever the index, but only after the
     * latch is released, so a thread woken by the latch may still briefly read isPreloading as
     * true.
     */
    public void onSuccess(int index) {

        // Only the first callback, success or failure, takes effect, and later ones just log.
        // succeeded and cancelReason are set before the latch is released, so threads
        // waiting on it see them.
        if (((AtomicBoolean) handled).compareAndSet(false, true)) {
            if (ClickPreloader.DEBUG_LOG) {
                Log.d("AdSdk-ClickPreloader",
                      String.format("Preload success at index %d. Setting isPreloading=false", index));
            }
            ((ClickPreloader) listener).succeeded.set(true);
            ((ClickPreloader) listener).cancelReason = 2;
            ((CountDownLatch) completion).countDown();
            ((ClickPreloader) listener).isPreloading.set(false);

        } else {

            if (ClickPreloader.DEBUG_LOG) {
                Log.d("AdSdk-ClickPreloader",
                      String.format("Preload success callback already handled for index %d", index));
            }
        }


    }

    /**
     * A failure below lastIndex only releases the latch and leaves cancelReason and isPreloading
     * untouched; at or past lastIndex it also sets cancelReason to 3 and clears isPreloading. For
     * example, with lastIndex 2 a failure at index 1 just counts down, while one at index 2 ends
     * preloading. succeeded is never set here.
     */
    public void onFailure(int index, String err) {
        if (((AtomicBoolean) handled).compareAndSet(false, true)) {
            final boolean isLastIndex = index >= lastIndex;

            if (ClickPreloader.DEBUG_LOG) {
                Log.d("AdSdk-ClickPreloader",
                      String.format("Preload failed at index %d, err=%s, isLastIndex=%b", index, err, isLastIndex));
            }

            if (isLastIndex) {
                ((ClickPreloader) listener).cancelReason = 3;
                ((ClickPreloader) listener).isPreloading.set(false);
                if (ClickPreloader.DEBUG_LOG) {
                    Log.d("AdSdk-ClickPreloader",
                          "runSequentialPreload: last index failed, setting isPreloading=false");
                }
            }
            ((CountDownLatch) completion).countDown();
        } else {

            if (ClickPreloader.DEBUG_LOG) {
                Log.d("AdSdk-ClickPreloader",
                      String.format("Preload failure callback already handled for index %d", index));
            }

        }

    }

    public ClickPreloadTask(int index, String url, ArrayList preloadingUrls, ArrayList mIsPreloading) {
        // In this role lastIndex is the final index that onFailure compares against.
        lastIndex = index;
        listener = url;
        handled = preloadingUrls;
        completion = mIsPreloading;
    }

    /**
     * Records the web view's layout params, its L() value, its ViewGroup parent and the child
     * position of its I() view, then removes that view from the parent. A parent that is not a
     * ViewGroup throws OverlayException before anything is removed.
     */
    public ClickPreloadTask(r00 webView) throws OverlayException {
        this.handled = webView.getLayoutParams();
        final ViewParent parent = webView.getParent();
        this.listener = webView.L();

        if (!(parent instanceof ViewGroup)) {
            throw new OverlayException("Could not get the parent of the WebView for an overlay.");
        }

        this.completion = (ViewGroup) parent;
        // The position must be read before removeView, since afterwards indexOfChild would return
        // -1.
        this.lastIndex = ((ViewGroup) completion).indexOfChild(webView.I());
        ((ViewGroup) completion).removeView(webView.I());
        webView.E0(true);
    }

    public ClickPreloadTask() {
    }

    public ClickPreloadTask(int sharedPreloadedIndex,
                            ConnectionFailedHandler googleApiClientConnectionFailed,
                            HandlerTask handlerTask,
                            MethodCallMessenger methodCallMessenger) {

        this.handled = handlerTask;
        this.lastIndex = sharedPreloadedIndex;
        this.completion = googleApiClientConnectionFailed;
        this.listener = methodCallMessenger;
    }

    /**
     * Counts looper users in lastIndex under the lock on listener, which must be non-null. The
     * first user either starts the HandlerThread and keeps a tw0 wrapping its looper in
     * completion, or, if the thread already exists, wakes threads waiting on listener. For
     * example, the first call moves the count from 0 to 1 and starts the thread; a second call
     * sees 1 and only requires the thread to exist.
     */
    public Looper getLooper() {
        synchronized (listener) {
            if (lastIndex == 0) {
                if ((HandlerThread) handled == null) {
                    DebugConstants.debug("Starting the looper thread.");
                    handled = new HandlerThread(
                            "LooperProvider");
                    ((HandlerThread) handled).start();
                    completion = new tw0(((HandlerThread) handled).getLooper(), 0);
                    DebugConstants.debug("Looper thread started.");
                } else {
                    DebugConstants.debug("Resuming the looper thread");
                    listener.notifyAll();
                }
            } else {
                PlacementType.checkNotNull((HandlerThread) handled, "Invalid state: handlerThread should already been initialized.");
            }
            lastIndex++;
            // HandlerThread.getLooper blocks until the started thread has prepared its looper, so
            // callers never receive null here after start.
            return ((HandlerThread) handled).getLooper();
        }
    }

    @Override
    public ListenableFuture call() {
        vd_2 registry = (vd_2) handled;
        l0_2 initial = (l0_2) completion;
        int count = lastIndex;
        ArrayList futures = (ArrayList) listener;

        // The chain starts from an already-completed future holding completion's value.
        ListenableFuture listenableFuture = FutureUtils.immediate(initial);
        // Only the first lastIndex futures are examined, and each one whose getDone result is true
        // adds one transform step run on the calling thread. With count 3 and futures 0 and 2
        // true, the result is the initial value passed through two chained transforms.
        for (int i = 0; i < count; i++) {
            if ((Boolean) FutureUtils.getDone((Future) futures.get(i))) {
                if (((List) registry.b).get(i) != null) {
                    throw new ClassCastException();
                }

                listenableFuture = FutureUtils.transformAsync(listenableFuture,
                                            pg.b(new ac_2(1)),
                                            SameThreadExecutor.INSTANCE);
            }
        }
        return listenableFuture;
    }

    /**
     * Both branches report code 28 with q_2.F to the client and differ only in the reason: a
     * TimeoutException gives the timeout reason, and anything else gives the exception reason.
     * completion then runs as a Runnable in every case, after the report and log.
     */
    public void onError(Throwable throwable) {
        p_2 client = (p_2) listener;

        if (throwable instanceof TimeoutException) {
            m4_2 reason = m4_2.BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT;
            client.b0(28, q_2.F, reason);
            x_2.j("BillingClientTesting",
                     "Asynchronous call to Billing Override Service timed out.",
                     throwable);
        } else {
            m4_2 reason = m4_2.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION;
            client.b0(28, q_2.F, reason);
            x_2.j("BillingClientTesting",
                     "An error occurred while retrieving billing override.",
                     throwable);
        }

        ((Runnable) completion).run();
    }
}
