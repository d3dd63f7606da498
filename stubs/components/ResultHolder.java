// Stand-in for an obfuscated internal of Firebase (not rebuilt; its package renamed by the
// obfuscator) that an unused case of app.activity.SwitchRunnable names. It does nothing.
package components;

public class ResultHolder<T> {

    public java.util.Set<T> values;

    public final java.util.Set<providers.PendingResult<T>> providers = new java.util.HashSet<>();
}
