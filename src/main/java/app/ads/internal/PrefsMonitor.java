/*
 * Watches the SharedPreferences files named in a flag-supplied configuration. startMonitoring
 * parses that configuration into a file-to-keys map, registers one PrefChangeListener per file,
 * and appends the map as a PrefsSnapshot. The listeners later scan the snapshots to decide whether
 * a change hit a watched key. The object's own monitor guards both collections.
 */
package app.ads.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.internal.ads.ql;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class PrefsMonitor
{
    /**
     * Keeps a strong reference to each registered listener, because SharedPreferences holds
     * listeners only weakly. Keying by file name ensures each file is registered once.
     */
    public final HashMap<String, PrefChangeListener> listeners;
    public final ArrayList<PrefsSnapshot> snapshots;
    public final Context context;
    
    public PrefsMonitor(final Context context) {
        super();
        this.listeners = new HashMap<String, PrefChangeListener>();
        this.snapshots = new ArrayList<PrefsSnapshot>();
        this.context = context;
    }
    
    public final void startMonitoring() {
        // Does nothing unless flag Zb is on.
        if (!(boolean)w4.FlagConfig.instance.flags.get(ql.Zb)) {
            return;
        }
        final DebugUtils utils = v4.AdsRuntime.instance.utils;
        final HashMap<String, Set<String>> p = DebugUtils.parseKeyMap((String)w4.FlagConfig.instance.flags.get(ql.ec));
        for (final String s : p.keySet()) {
            synchronized (this) {
                if (this.listeners.containsKey(s)) {
                    continue;
                }
                // The name "__default__" selects the app's default preferences; any other name
                // opens that file in private mode (0).
                final SharedPreferences sharedPreferences = Objects.equals(s, "__default__") ? PreferenceManager.getDefaultSharedPreferences(this.context) : this.context.getSharedPreferences(s, 0);
                final PrefChangeListener prefChangeListener = new PrefChangeListener(this, s);
                this.listeners.put(s, prefChangeListener);
                sharedPreferences.registerOnSharedPreferenceChangeListener(prefChangeListener);
            }
        }
        // A snapshot is added on every call, even when all its files were already registered, so
        // repeated calls grow the list.
        this.addSnapshot(new PrefsSnapshot((HashMap<String, Set<String>>)p));
    }
    
    public final synchronized void addSnapshot(final PrefsSnapshot prefsSnapshot) {
        this.snapshots.add(prefsSnapshot);
    }
}
