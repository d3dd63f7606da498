package app.ads.internal;

import android.content.Context;
import android.media.AudioManager;

import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.ads.ql;

public final class VolumeHelper {
    public static final Object lock = new Object();
    public static volatile float cachedVolume = -1.0f;
    public static volatile long cachedVolumeTime = 0;
    public float volume = -1.0f;
    public boolean muted;

    /**
     * @param context context used to look up the audio service
     * @return current media volume as a ratio from 0.0 to 1.0
     */
    public static float getMediaVolumeRatio(Context context) {
        // With the Vf flag on, a reading is reused for Wf milliseconds. -1 means nothing is cached
        // yet.
        if (((Boolean) w4.r_2.e.c.a(ql.Vf)).booleanValue()) {
            v4.j_2.C.k.getClass();
            long l = System.currentTimeMillis();
            int v = ((Integer) w4.r_2.e.c.a(ql.Wf)).intValue();

            // The fast path reads the volatile fields without locking. The check is repeated under
            // the lock, so only one thread queries AudioManager when the cache is stale.
            if (cachedVolume != -1.0f && l - cachedVolumeTime < v) {
                return cachedVolume;
            }

            synchronized (lock) {
                v4.j_2.C.k.getClass();
                l = System.currentTimeMillis();
                if (cachedVolume != -1.0f && l - cachedVolumeTime < v) {
                    return cachedVolume;
                }
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (am == null) {
                    // A missing AudioManager is cached as 0 as well.
                    cachedVolume = 0.0f;
                    cachedVolumeTime = l;
                    return 0.0f;
                }
                int streamMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int streamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                // For example, 7 of 15 gives about 0.467. A maximum of 0 returns 0 instead of
                // dividing by zero.
                cachedVolume = streamMaxVolume != 0 ? (float) streamVolume / (float) streamMaxVolume : 0.0f;
                cachedVolumeTime = l;
                return cachedVolume;
            }
        } else {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am == null) {
                return 0.0f;
            }
            int streamMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int streamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (streamMaxVolume == 0) {
                return 0.0f;
            }
            return (float) streamVolume / (float) streamMaxVolume;
        }
    }


    /**
     * @param volume volume value; a negative value means no volume is set
     */
    public synchronized void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * @return the set volume, or 1.0 if none is set
     */
    public synchronized float getVolume() {
        return isVolumeSet() ? volume : 1.0f;
    }

    /**
     * @param muted whether audio is muted
     */
    public synchronized void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * @return whether audio is muted
     */
    public synchronized boolean isMuted() {
        return muted;
    }

    /**
     * @return if true - volume is set, if false - volume is not set
     */
    public boolean isVolumeSet() {
        float current;
        synchronized (this) {
            current = volume;
        }
        // Only a negative value means unset; 0 counts as set.
        return current >= 0;
    }
}
