/*
 * Deferred task that delivers a MediaPlayer error to the delegate of a MediaErrorListenerWrapper,
 * carrying the source wrapper, the player and the two error codes captured at construction.
 */
package app.ads3;

import android.media.MediaPlayer;

public final class MediaPlayerErrorTask extends BaseTask {
    public final int errorExtra;
    public final int errorWhat;
    public final MediaPlayer player;
    public final InfoListenerWrapper source;

    public final MediaErrorListenerWrapper owner;

    public MediaPlayerErrorTask(MediaErrorListenerWrapper owner, InfoListenerWrapper source, MediaPlayer mediaPlayer, int i, int i2) {
        this.owner = owner;
        this.source = source;
        this.player = mediaPlayer;
        this.errorWhat = i;
        this.errorExtra = i2;
    }

    @Override // app.ads3.BaseTask
    public final void run() {
        // The owner's delegate is read when run executes, not when the task is built.
        MediaInfoHandler delegate = this.owner.delegate;
        delegate.onError(this.source, this.player, this.errorWhat, this.errorExtra);
    }
}
