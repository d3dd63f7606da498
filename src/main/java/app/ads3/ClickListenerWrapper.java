/*
 * Click listener that wraps another listener. Each click is first reported to the tracker and then
 * forwarded to the wrapped listener, which is held as the ValueWrapper value.
 */
package app.ads3;

import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ClickListenerWrapper extends ValueWrapper implements View.OnClickListener {
    public static final String TAG = StringFog.decrypt("", "");
    public final ClickListener tracker;

    public ClickListenerWrapper(View.OnClickListener onClickListener, ClickListener clickListener) {
        super(onClickListener);
        this.tracker = clickListener;
    }

    @Override
    public void onClick(View view) {
        // A failing tracker is logged and swallowed, so the wrapped listener still receives the
        // click.
        try {
            this.tracker.onClick(this, view);
        } catch (Throwable th) {
            AdUtils.logError(th, TAG, false, StringFog.decrypt("", ""));
        }
        Object listener = this.value;
        // With a null wrapped listener, only the tracker sees the click.
        if (listener != null) {
            ((View.OnClickListener) listener).onClick(view);
        }
    }
}
