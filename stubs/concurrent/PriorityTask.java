// Stand-in for an obfuscated internal of Firebase (not rebuilt; its package renamed by the
// obfuscator) that an unused case of app.activity.SwitchRunnable names. It does nothing.
package concurrent;

public class PriorityTask {

    public int priority;

    public android.os.StrictMode.ThreadPolicy policy;
}
