package app.ads3;

import android.media.MediaPlayer;

/**
 * Told of a MediaPlayer's info and error events that an InfoListenerWrapper sees.
 */
public interface MediaInfoHandler {
    boolean onError(InfoListenerWrapper listener, MediaPlayer player, int what, int extra);
}
