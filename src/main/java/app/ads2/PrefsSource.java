package app.ads2;

import android.content.SharedPreferences;

/**
 * Hands LongPref the SharedPreferences it reads and writes.
 */
public interface PrefsSource {
    SharedPreferences getPreferences();
}
