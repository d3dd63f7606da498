/*
 * Passes media player errors to a task posted through TaskRunner and returns false at once,
 * without waiting for that task.
 */
package app.ads3;

import android.media.MediaPlayer;

public final class MediaErrorListenerWrapper implements MediaInfoHandler {

    public final MediaInfoHandler delegate;

    public MediaErrorListenerWrapper(MediaInfoHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onError(InfoListenerWrapper listener, MediaPlayer player, int what, int extra) {
        TaskRunner.post(new MediaPlayerErrorTask(this, listener, player, what, extra));
        return false;
    }

}
