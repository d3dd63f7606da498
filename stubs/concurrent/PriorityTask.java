// Stand-in for an obfuscated internal of an ad SDK (Google Mobile Ads, renamed by the obfuscator) (not rebuilt) that an unused case of
// app.activity.SwitchRunnable names. It does nothing.
package concurrent;

public class PriorityTask {

    public int priority;

    public android.os.StrictMode.ThreadPolicy policy;
}
