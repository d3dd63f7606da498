// Stand-in for an obfuscated internal of an ad SDK (Google Mobile Ads, renamed by the obfuscator) (not rebuilt) that an unused case of
// app.activity.SwitchRunnable names. It does nothing.
package providers;

public interface PendingResult<T> {

    T get();
}
