/*
 * Does not call its delegate directly: each playback event is posted to TaskRunner as a
 * WorkerRunnable of kind 14 with this dispatcher, the event and the player.
 */
package app.ads3;

import android.media.MediaPlayer;

public final class PlayerEventDispatcher implements PlaybackListener {
      public final PlaybackListener delegate;

      public PlayerEventDispatcher(PlaybackListener playbackListener) {
            this.delegate = playbackListener;
      }

      @Override
      public final void onPlaybackEvent(PlaybackEvent event, MediaPlayer mediaPlayer) {
            TaskRunner.post(new WorkerRunnable(14, this, event, mediaPlayer));
      }
}
