/*
 * Wraps a MediaPlayer completion listener so that, on each completion, the stored handler is told
 * first and the wrapped listener afterwards.
 */
package app.ads3;

import android.media.MediaPlayer;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class CompletionListenerWrapper extends ValueWrapper implements MediaPlayer.OnCompletionListener {
    public static final String LOG_TAG = StringFog.decrypt("", "");
    public final MediaPlayerListener handler;

    public CompletionListenerWrapper(MediaPlayer.OnCompletionListener value, MediaPlayerListener handler) {
        super(value);
        this.handler = handler;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        try {
            // Any Throwable from the handler is caught and logged here, so it cannot stop the
            // wrapped listener from getting the callback below.
            this.handler.onMediaReady(this, mp);
        } catch (Throwable error) {
            AdUtils.logError(error, LOG_TAG, false, StringFog.decrypt("", ""));
        }
        Object value = this.value;
        // The wrapped listener may be null, and then only the handler runs.
        if (value != null) {
            ((MediaPlayer.OnCompletionListener) value).onCompletion(mp);
        }
    }
}
