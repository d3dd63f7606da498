package app.ads3;

import android.view.View;

/**
 * Told of each click a ClickListenerWrapper sees, before the wrapped listener.
 */
public interface ClickListener {
    void onClick(ClickListenerWrapper listener, View view);
}
