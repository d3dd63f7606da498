/*
 * Base for holders, keeping the optional LoadCallback that startLoad registers.
 */
package ads.scar;

import scarapi.LoadCallback;

public abstract class ListenerHolder {
    public LoadCallback callback;
}
