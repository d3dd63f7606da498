/*
 * Does not call its delegate directly: onMediaReady posts a WorkerRunnable of kind 12 to
 * TaskRunner, carrying this relay, the completion wrapper and the MediaPlayer.
 */
package app.ads3;

import android.media.MediaPlayer;

public final class PlayerEventRelay implements MediaPlayerListener {
      public final MediaPlayerListener delegate;

      public PlayerEventRelay(MediaPlayerListener mediaPlayerListener) {
            this.delegate = mediaPlayerListener;
      }

      @Override
      public final void onMediaReady(CompletionListenerWrapper completionListenerWrapper, MediaPlayer mediaPlayer) {
            TaskRunner.post(new WorkerRunnable(12, this, completionListenerWrapper, mediaPlayer));
      }
}
