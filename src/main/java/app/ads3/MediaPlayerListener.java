/*
 * Callback taking a completion-listener wrapper and its MediaPlayer; WorkerRunnable type 12 calls
 * it.
 */
package app.ads3;

import android.media.MediaPlayer;

public interface MediaPlayerListener {
    void onMediaReady(CompletionListenerWrapper completionListener, MediaPlayer mediaPlayer);
}
