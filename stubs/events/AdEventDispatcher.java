// Stand-in for an obfuscated internal of Google Mobile Ads (not rebuilt; its package renamed by the
// obfuscator) that an unused case of app.activity.SwitchRunnable names. It does nothing.
package events;

public class AdEventDispatcher {

    public void dispatchEvent(Object p0, Object p1) {
    }
}
