// Stand-in for an obfuscated internal of Firebase (not rebuilt; its package renamed by the
// obfuscator) that an unused case of app.activity.SwitchRunnable names. It does nothing.
package components;

public class SlotHolder<T> {

    public static final Object EMPTY_DELEGATE = new Object();

    public volatile Object delegate = EMPTY_DELEGATE;

    public Object slot;
}
