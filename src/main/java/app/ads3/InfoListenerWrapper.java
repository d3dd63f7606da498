/*
 * Wraps a MediaPlayer.OnInfoListener. Each info callback goes to a MediaInfoHandler first, and its
 * exceptions are logged and swallowed. The callback is then forwarded to the wrapped listener,
 * whose return value is passed back; with no wrapped listener it returns false.
 */
package app.ads3;

import android.media.MediaPlayer;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class InfoListenerWrapper extends ValueWrapper implements MediaPlayer.OnInfoListener {
    public static final String TAG = StringFog.decrypt("", "");
    public final MediaInfoHandler infoHandler;

    public InfoListenerWrapper(MediaPlayer.OnInfoListener delegate, MediaInfoHandler handler) {
        super(delegate);
        this.infoHandler = handler;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        try {
            this.infoHandler.onError(this, mp, what, extra);
        } catch (Throwable e) {
            AdUtils.logException(e, TAG, false, StringFog.decrypt("", ""));
        }
        Object delegate = this.value;
        if (delegate != null) {
            return ((MediaPlayer.OnInfoListener) delegate).onInfo(mp, what, extra);
        }
        return false;
    }
}
