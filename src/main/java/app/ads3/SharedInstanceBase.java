/*
 * Keeps one lazily created AdConfigManager in a static field; getInstance builds it on the first
 * call under the class lock and returns that same object afterwards.
 */
package app.ads3;

import com.google.android.gms.internal.ads.jy;

public abstract class SharedInstanceBase extends jy {
    public static AdConfigManager instance;

    public SharedInstanceBase() {
        super(0);
    }

    public static synchronized AdConfigManager getInstance() {
        AdConfigManager adConfigManager;
        synchronized (SharedInstanceBase.class) {
            if (instance == null) {
                instance = new AdConfigManager();
            }
            adConfigManager = instance;
        }
        return adConfigManager;
    }
}
