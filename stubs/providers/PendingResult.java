// Stand-in for an obfuscated internal of Firebase (not rebuilt; its package renamed by the
// obfuscator) that an unused case of app.activity.SwitchRunnable names. It does nothing.
package providers;

public interface PendingResult<T> {

    T get();
}
