// Stand-in for an obfuscated internal of Google Play services (not rebuilt; its package renamed by
// the obfuscator) that an unused case of app.ads.internal.ClickPreloadTask names. It does nothing.
package app.ads.tasks;

public class FutureUtils {

    public static com.google.common.util.concurrent.ListenableFuture immediate(Object value) {
        return com.google.common.util.concurrent.Futures.immediateFuture(value);
    }

    public static Object getDone(java.util.concurrent.Future future) {
        return future.isDone();
    }

    public static com.google.common.util.concurrent.ListenableFuture transformAsync(com.google.common.util.concurrent.ListenableFuture input, Object function, java.util.concurrent.Executor executor) {
        return input;
    }
}
