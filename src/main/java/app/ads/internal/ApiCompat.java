/*
 * Static bridges to platform and java.util.Optional calls, so the rest of the code reaches them
 * through one class. Most methods forward their arguments and return the result unchanged. The
 * three shutdown methods differ. They stop an executor unless it is the ForkJoinPool common pool.
 * Two of them then block until the executor terminates, turn the first interrupt into one
 * shutdownNow call, and set the thread's interrupt flag again before returning.
 */
package app.ads.internal;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.LocaleList;
import android.security.NetworkSecurityPolicy;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.sdk.component.bcc.oa.xs;
import com.google.android.gms.internal.ads.dy;
import com.google.android.gms.internal.ads.of;
import com.google.android.gms.internal.ads.qc_2;
import com.google.android.gms.internal.ads.rc_2;
import com.google.android.gms.internal.ads.yb_2;

import java.io.File;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ApiCompat {
    public static int getMinSdkVersion(final ApplicationInfo applicationInfo) {
        return applicationInfo.minSdkVersion;
    }

    public static int getRestrictBackgroundStatus(final ConnectivityManager connectivityManager) {
        return connectivityManager.getRestrictBackgroundStatus();
    }

    public static int getDataNetworkType(final TelephonyManager telephonyManager) {
        return telephonyManager.getDataNetworkType();
    }

    public static File getDataDirectory(final Context context) {
        return context.getDataDir();
    }

    public static Object getOrThrow(final Optional<?> optional) {
        // An empty Optional throws whatever the supplier qc_2.b creates; a present one yields its
        // value.
        return optional.orElseThrow(qc_2.b);
    }

    public static LocaleList getDefaultLocaleList() {
        return LocaleList.getDefault();
    }

    public static Object getHsatFlag(final Map map) {
        // An absent key yields the String "false", not a Boolean. A key explicitly mapped to null
        // still yields null, because getOrDefault falls back only when there is no mapping.
        return map.getOrDefault("hsat", "false");
    }

    public static void touchOptional(final yb_2 value) {
        Optional.of(value);
    }

    public static void touchEmptyOptional() {
        Optional.empty();
    }

    public static void registerNetworkCallbackOnDefault(final ConnectivityManager connectivityManager, final of callback) {
        // Registers the callback to follow the system default network; the other
        // registerNetworkCallbackOnDefault variants make this same call.
        connectivityManager.registerDefaultNetworkCallback(callback);
    }

    public static void registerNetworkCallbackOnDefaultNet(final ConnectivityManager connectivityManager, final of callback) {
        connectivityManager.registerDefaultNetworkCallback(callback);
    }

    public static void registerNetworkCallbackOnDefaultAlt(final ConnectivityManager connectivityManager, final of callback) {
        connectivityManager.registerDefaultNetworkCallback(callback);
    }

    public static void deleteSharedPreferencesFile(final Context context, final String s) {
        // The boolean the platform returns, telling whether deletion succeeded, is dropped.
        context.deleteSharedPreferences(s);
    }

    public static void registerNetworkCallbackOnDefaultLast(final ConnectivityManager connectivityManager, final of callback) {
        connectivityManager.registerDefaultNetworkCallback(callback);
    }

    public static void shutdownPool(final c8.ExecutorWrapper wrapper) {
        // SDK_INT is tested first, so ForkJoinPool.commonPool() is evaluated only above API 23. On
        // those releases the common pool is never shut down, and a delegate that has already
        // terminated is left alone.
        if ((Build.VERSION.SDK_INT <= 23 || wrapper != ForkJoinPool.commonPool()) && !wrapper.delegate.isTerminated()) {
            wrapper.shutdown();
        }
    }

    // Shuts the executor down and waits until it terminates, restoring the interrupt flag afterwards.
    public static void shutdownAndAwaitExecutor(final dy executor) {
        // Same guard as shutdownPool: the common pool is exempt above API 23, and the
        // short-circuit keeps commonPool() from being called on older releases.
        if (Build.VERSION.SDK_INT <= 23 || executor != ForkJoinPool.commonPool()) {
            boolean terminated = executor.isTerminated();
            if (!terminated) {
                executor.shutdown();
                // n records whether an interrupt has arrived, so shutdownNow runs at most once
                // however many interrupts follow.
                int n = 0;
                // Waits in one-day slices; a wait that times out returns false and the loop simply
                // waits again.
                while (!terminated) {
                    try {
                        terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                    }
                    catch (InterruptedException ex) {
                        // The first interrupt escalates to shutdownNow, which interrupts running
                        // tasks, but the loop still waits for termination instead of returning
                        // early.
                        if (n == 0) {
                            executor.shutdownNow();
                            n = 1;
                        }
                    }
                }
                // Catching InterruptedException cleared the thread's interrupt status, so it is
                // set again here for callers higher up the stack.
                if (n != 0) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
    
    public static void shutdownAndAwaitService(final xs service) {
        // Same sequence as shutdownAndAwaitExecutor: shut down, wait in one-day slices, escalate
        // to shutdownNow on the first interrupt, and set the interrupt flag again on exit.
        if (Build.VERSION.SDK_INT <= 23 || service != ForkJoinPool.commonPool()) {
            boolean terminated = service.isTerminated();
            if (!terminated) {
                service.shutdown();
                int n = 0;
                while (!terminated) {
                    try {
                        terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                    }
                    catch (InterruptedException ex) {
                        if (n == 0) {
                            service.shutdownNow();
                            n = 1;
                        }
                    }
                }
                if (n != 0) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public static void touchOptionalLong(final Long value) {
        Optional.of(value);
    }

    public static void checkOptionalPresent(final Optional<?> optional) {
        optional.isPresent();
    }

    public static Optional emptyOptional() {
        return Optional.empty();
    }

    public static Optional optionalOfNullable(final rc_2 value) {
        // A null value gives an empty Optional instead of throwing.
        return Optional.ofNullable(value);
    }

    public static Optional optionalOf(final Object value) {
        // Throws NullPointerException for a null value, unlike optionalOfNullable.
        return Optional.of(value);
    }

    public static boolean isInMultiWindow(final Activity activity) {
        return activity.isInMultiWindowMode();
    }

    public static boolean isCleartextPermitted(final NetworkSecurityPolicy networkSecurityPolicy, final String s) {
        // The answer is for the given host, so per-domain network security rules apply, not only
        // the app-wide default.
        return networkSecurityPolicy.isCleartextTrafficPermitted(s);
    }

    public static boolean shouldOverrideUrl(final WebViewClient webViewClient, final WebView webView, final WebResourceRequest webResourceRequest) {
        // Calls the request-based overload; true means the client handled the URL and the WebView
        // should not load it.
        return webViewClient.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    public static boolean isOptionalPresent(final Optional<?> optional) {
        return optional.isPresent();
    }

    public static int[] getSupportedHdrTypes(final Display.HdrCapabilities hdrCapabilities) {
        // An empty array means the display reports no HDR support.
        return hdrCapabilities.getSupportedHdrTypes();
    }

    public static Display.HdrCapabilities getHdrCapabilities(final Display display) {
        return display.getHdrCapabilities();
    }
    
    public static Optional<?> asOptional(final Object o) {
        // Unchecked cast: null passes through, and any object that is not an Optional throws
        // ClassCastException.
        return (Optional<?>)o;
    }
    
    public static Object unwrapOptional(final Optional<?> optional) {
        // Throws NoSuchElementException on an empty Optional; isOptionalPresent can check first.
        return optional.get();
    }
}
