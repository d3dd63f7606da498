/*
 * Defines a callback contract with one hook for a view being attached and one for it being
 * detached.
 */
package app.ads3;

import android.view.View;

public interface ViewLifecycleListener {
    void attachView(View view);

    void detachView(View view);
}
